/*
 * Holds typed references to the views of the settings layout, all looked up once when the binding
 * is made. Both inflate overloads go through bind into the constructor, which fills each field
 * through req and throws on the first missing id. The included toolbar is wrapped in its own
 * nested class, which searches only inside the include. This Toolbar class is separate from
 * ActivityDeviceDetectionBinding.Toolbar, though both hold the same two ids.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.fentetia.xbx.teacher.R;

/** View binding of layout activity_settings. */
public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final Toolbar toolbar;
  @NonNull public final TextView tvVersion;
  @NonNull public final TextView tvLogout;
  @NonNull public final TextView tvChangePassword;
  @NonNull public final TextView tvAboutUs;
  @NonNull public final TextView tvAppUpgrade;
  /**
   * Typed as FrameLayout, so a layout that changes the class under fl_upload_log fails with a
   * ClassCastException at this field.
   */
  @NonNull public final FrameLayout flUploadLog;

  private ActivitySettingsBinding(@NonNull View root) {
    this.rootView = (LinearLayout) root;
    this.toolbar = new Toolbar(req(root, R.id.toolbar));
    this.tvVersion = req(root, R.id.tv_version);
    this.tvLogout = req(root, R.id.tv_logout);
    this.tvChangePassword = req(root, R.id.tv_change_password);
    this.tvAboutUs = req(root, R.id.tv_about_us);
    this.tvAppUpgrade = req(root, R.id.tv_app_upgrade);
    this.flUploadLog = req(root, R.id.fl_upload_log);
  }

  @Override @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached; the parent, if given, only supplies LayoutParams until
    // addView below.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull public static ActivitySettingsBinding bind(@NonNull View root) {
    return new ActivitySettingsBinding(root);
  }

  @SuppressWarnings("unchecked")
  static <T extends View> T req(View root, int id) {
    View view = root.findViewById(id);
    if (view == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    return (T) view;
  }

  /** The included layout's views. */
  public static final class Toolbar {
    @NonNull public final View root;
    @NonNull public final TextView tvTitle;
    @NonNull public final ImageView btnBack;
    /**
     * Its req calls are the outer class's, so a missing id inside the include gives the same
     * NullPointerException.
     */
    Toolbar(View root) {
      this.root = root;
      this.tvTitle = req(root, R.id.tv_title);
      this.btnBack = req(root, R.id.btn_back);
    }
  }
}
