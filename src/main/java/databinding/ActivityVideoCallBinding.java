/*
 * Binds the video-call layout to its two containers, both required. Its package-private req helper
 * also serves ActivityAudioCallBinding, so changing its behavior changes both bindings. There is
 * no bind method; inflate is the only way in and always builds a fresh view tree.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.fentetia.xbx.teacher.R;

/** View binding of layout activity_video_call. */
public final class ActivityVideoCallBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;
  @NonNull public final FrameLayout videoContainer;
  @NonNull public final FrameLayout callPageContainer;

  private ActivityVideoCallBinding(@NonNull View root) {
    this.rootView = (FrameLayout) root;
    this.videoContainer = req(root, R.id.video_container);
    this.callPageContainer = req(root, R.id.call_page_container);
  }

  @Override @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull public static ActivityVideoCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull public static ActivityVideoCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_call, parent, false);
    if (attachToParent) parent.addView(root);
    // Constructed directly from the new root; the constructor casts it to FrameLayout and throws
    // on a missing container.
    return new ActivityVideoCallBinding(root);
  }

  @SuppressWarnings("unchecked")
  static <T extends View> T req(View root, int id) {
    View view = root.findViewById(id);
    // The resource name in the message comes from the root's resources.
    if (view == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    return (T) view;
  }
}
