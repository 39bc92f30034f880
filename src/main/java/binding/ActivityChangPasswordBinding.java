/*
 * Holds typed references to the views of layout activity_chang_password, all looked up once when
 * the binding is made. Both inflate overloads end in bind, which runs the constructor. The
 * constructor fills every field through req, so a layout missing any of these ids fails at once
 * instead of leaving a null field. The toolbar is an included layout, wrapped in the nested
 * Toolbar class, which looks up its own child inside it.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.fentetia.xbx.teacher.R;

/** View binding of layout activity_chang_password. */
public final class ActivityChangPasswordBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final Toolbar toolbar;
  @NonNull public final ImageView imageIsShowPassword;
  @NonNull public final TextView confirmModification;
  @NonNull public final EditText phoneNumber;
  @NonNull public final EditText etPassword;
  @NonNull public final EditText etCode;
  @NonNull public final TextView tvGetCode;
  @NonNull public final TextView tvError;

  private ActivityChangPasswordBinding(@NonNull View root) {
    this.rootView = (LinearLayout) root;
    // The include's root is found first, and Toolbar then searches only inside it for the back
    // button.
    this.toolbar = new Toolbar(req(root, R.id.toolbar));
    this.imageIsShowPassword = req(root, R.id.image_is_show_password);
    this.confirmModification = req(root, R.id.confirm_modification);
    this.phoneNumber = req(root, R.id.phone_number);
    this.etPassword = req(root, R.id.et_password);
    this.etCode = req(root, R.id.et_code);
    this.tvGetCode = req(root, R.id.tv_get_code);
    this.tvError = req(root, R.id.tv_error);
  }

  @Override @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull public static ActivityChangPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull public static ActivityChangPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the parent supply LayoutParams for the root;
    // attaching is done by hand afterwards.
    View root = inflater.inflate(R.layout.activity_chang_password, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull public static ActivityChangPasswordBinding bind(@NonNull View root) {
    return new ActivityChangPasswordBinding(root);
  }

  @SuppressWarnings("unchecked")
  static <T extends View> T req(View root, int id) {
    View view = root.findViewById(id);
    // The message names the id by its resource name, taken from the root's resources, so the
    // missing view can be traced.
    if (view == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    return (T) view;
  }

  /** The included layout's views. */
  public static final class Toolbar {
    @NonNull public final View root;
    @NonNull public final ImageView back;
    Toolbar(View root) {
      this.root = root;
      this.back = req(root, R.id.back);
    }
  }
}
