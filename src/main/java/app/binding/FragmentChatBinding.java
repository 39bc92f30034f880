/*
 * Binds the fragment_chat layout: a LinearLayout root holding a toolbar, kept as a plain View so
 * any widget may fill that slot, and a FrameLayout container. Both inflate and bind lead to the
 * private constructor, where req fails fast and names the missing id by its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.fentetia.xbx.teacher.R;

/** View binding of layout fragment_chat. */
public final class FragmentChatBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final View toolbar;
  @NonNull public final FrameLayout container;

  private FragmentChatBinding(@NonNull View root) {
    this.rootView = (LinearLayout) root;
    this.toolbar = req(root, R.id.toolbar);
    this.container = req(root, R.id.container);
  }

  @Override @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    // With a null parent and attachToParent false, the view is inflated detached and gets no
    // layout params from a parent; with a null parent and true, addView throws.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull public static FragmentChatBinding bind(@NonNull View root) {
    return new FragmentChatBinding(root);
  }

  @SuppressWarnings("unchecked")
  static <T extends View> T req(View root, int id) {
    View view = root.findViewById(id);
    if (view == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    // The cast is unchecked, so a view of the wrong class fails with ClassCastException at the
    // field assignment in the constructor, not here.
    return (T) view;
  }
}
