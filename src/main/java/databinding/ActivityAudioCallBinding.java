/*
 * Binds the audio-call layout, with every view required. It has no req or bind of its own. Lookups
 * go through ActivityVideoCallBinding.req in the same package, and inflate calls the constructor
 * directly, so the only way in is inflating a fresh view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.fentetia.xbx.teacher.R;

/** View binding of layout activity_audio_call. */
public final class ActivityAudioCallBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;
  @NonNull public final ImageView ivAvatar;
  @NonNull public final TextView tvName;
  @NonNull public final FrameLayout callPageContainer;

  private ActivityAudioCallBinding(@NonNull View root) {
    this.rootView = (FrameLayout) root;
    // Borrowing the video-call helper keeps the same rule: a missing id throws a
    // NullPointerException naming the resource.
    this.ivAvatar = ActivityVideoCallBinding.req(root, R.id.ivAvatar);
    this.tvName = ActivityVideoCallBinding.req(root, R.id.tvName);
    this.callPageContainer = ActivityVideoCallBinding.req(root, R.id.call_page_container);
  }

  @Override @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull public static ActivityAudioCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull public static ActivityAudioCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_audio_call, parent, false);
    if (attachToParent) parent.addView(root);
    return new ActivityAudioCallBinding(root);
  }
}
