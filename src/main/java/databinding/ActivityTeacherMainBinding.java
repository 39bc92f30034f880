/*
 * Holds typed references to the views of the teacher main layout, all required. Both inflate
 * overloads end in bind, and the constructor fills every field through req, so a missing id fails
 * immediately with a NullPointerException that names it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.fentetia.xbx.teacher.R;

/** View binding of layout activity_teacher_main. */
public final class ActivityTeacherMainBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView tvChat;
  @NonNull public final TextView tvUser;
  /**
   * Typed only as View, so the marker can be any widget class in the layout.
   */
  @NonNull public final View imUnread;
  @NonNull public final FrameLayout containerMain;

  private ActivityTeacherMainBinding(@NonNull View root) {
    this.rootView = (LinearLayout) root;
    this.tvChat = req(root, R.id.tv_chat);
    this.tvUser = req(root, R.id.tv_user);
    this.imUnread = req(root, R.id.im_unread);
    this.containerMain = req(root, R.id.containerMain);
  }

  @Override @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull public static ActivityTeacherMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull public static ActivityTeacherMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_teacher_main, parent, false);
    // Needs a non-null parent when attachToParent is true; otherwise the view is returned
    // unattached for the caller to add.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull public static ActivityTeacherMainBinding bind(@NonNull View root) {
    return new ActivityTeacherMainBinding(root);
  }

  @SuppressWarnings("unchecked")
  static <T extends View> T req(View root, int id) {
    View view = root.findViewById(id);
    // The cast is unchecked, so a mismatched class fails at the assignment in the constructor.
    if (view == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    return (T) view;
  }
}
