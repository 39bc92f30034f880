/*
 * Binds the device-detection layout, which needs only its included toolbar. bind runs the
 * constructor, which finds the include and hands it to Toolbar; Toolbar looks up the title and
 * back button inside it through req. ActivityPersonalInfoBinding reuses this Toolbar class, so its
 * layout's toolbar must hold the same two ids.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.fentetia.xbx.teacher.R;

/** View binding of layout activity_device_detection. */
public final class ActivityDeviceDetectionBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final Toolbar toolbar;

  private ActivityDeviceDetectionBinding(@NonNull View root) {
    this.rootView = (LinearLayout) root;
    // req throws if the include is missing; Toolbar then throws if tv_title or btn_back is missing
    // inside it.
    this.toolbar = new Toolbar(req(root, R.id.toolbar));
  }

  @Override @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull public static ActivityDeviceDetectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull public static ActivityDeviceDetectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's LayoutParams until the root is added by hand
    // below.
    View root = inflater.inflate(R.layout.activity_device_detection, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull public static ActivityDeviceDetectionBinding bind(@NonNull View root) {
    return new ActivityDeviceDetectionBinding(root);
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
     * Package-private, so only bindings in this package can build it from a view.
     */
    Toolbar(View root) {
      this.root = root;
      this.tvTitle = req(root, R.id.tv_title);
      this.btnBack = req(root, R.id.btn_back);
    }
  }
}
