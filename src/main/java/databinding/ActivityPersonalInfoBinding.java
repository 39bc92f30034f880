/*
 * Binds the personal-info layout through one inflate that takes no parent. It reuses
 * ActivityDeviceDetectionBinding.Toolbar for the included toolbar, so that include must contain
 * tv_title and btn_back or the Toolbar constructor throws. The remaining views are read with plain
 * findViewById.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fentetia.xbx.teacher.R;

/**
 * Binds R.layout.activity_personal_info: the toolbar, the avatar row (tap to change) and the name.
 */
public final class ActivityPersonalInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull public final ActivityDeviceDetectionBinding.Toolbar toolbar;
  /**
   * Typed as View, so any widget class under tv_avatar fits without a cast error.
   */
  @NonNull public final View tvAvatar;
  @NonNull public final ImageView ivAvatar;
  @NonNull public final TextView userName;

  private ActivityPersonalInfoBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.toolbar = new ActivityDeviceDetectionBinding.Toolbar(rootView.findViewById(R.id.toolbar));
    this.tvAvatar = rootView.findViewById(R.id.tv_avatar);
    this.ivAvatar = rootView.findViewById(R.id.iv_avatar);
    this.userName = rootView.findViewById(R.id.user_name);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Cast to LinearLayout because the constructor takes that type; another root class fails here.
    return new ActivityPersonalInfoBinding(
        (LinearLayout) inflater.inflate(R.layout.activity_personal_info, null, false));
  }
}
