/*
 * Gives typed access to one row of the item_event_data layout, created only through inflate. The
 * constructor looks each view up once by id under the row root and stores whatever findViewById
 * returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fentetia.xbx.teacher.R;

/**
 * Binds R.layout.item_event_data: one sign-up with name, mobile, follow-up label and the phone
 * button.
 */
public final class ItemEventDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull public final TextView tvUsername;
  @NonNull public final TextView tvMobile;
  @NonNull public final TextView tvFollowUpStatus;
  /**
   * tvPhone is declared as View whatever its XML type, so callers can use only View members on it,
   * such as a click listener.
   */
  @NonNull public final View tvPhone;

  private ItemEventDataBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.tvUsername = rootView.findViewById(R.id.tv_username);
    this.tvMobile = rootView.findViewById(R.id.tv_mobile);
    this.tvFollowUpStatus = rootView.findViewById(R.id.tv_follow_up_status);
    this.tvPhone = rootView.findViewById(R.id.tv_phone);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent must stay false for a RecyclerView parent, which adds its rows itself; the
    // parent is still used here for layout params.
    View root = inflater.inflate(R.layout.item_event_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ItemEventDataBinding((LinearLayout) root);
  }
}
