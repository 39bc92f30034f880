/*
 * Gives an adapter typed access to the views of one event row, built only through inflate since
 * there is no bind method. Each lookup is a plain findViewById on the row root, and the result is
 * stored as returned, so an id absent from the layout leaves its field null.
 */
package app.binding;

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

/**
 * Binds R.layout.item_event_center: an event row with its header image, status, tag, countdown
 * and the data and share buttons.
 */
public final class ItemEventCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull public final ImageView ivImage;
  @NonNull public final TextView btStatus;
  @NonNull public final TextView btTag;
  @NonNull public final TextView tvEndTime;
  /**
   * eventData and shareNow are kept as plain View, so without a cast only View members such as
   * click listeners can be used on them.
   */
  @NonNull public final View eventData;
  @NonNull public final View shareNow;

  private ItemEventCenterBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.ivImage = rootView.findViewById(R.id.iv_image);
    this.btStatus = rootView.findViewById(R.id.bt_status);
    this.btTag = rootView.findViewById(R.id.bt_tag);
    this.tvEndTime = rootView.findViewById(R.id.tv_end_time);
    this.eventData = rootView.findViewById(R.id.event_data);
    this.shareNow = rootView.findViewById(R.id.share_now);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_event_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // This cast fixes the row root to LinearLayout; any other root type throws ClassCastException
    // before the constructor runs.
    return new ItemEventCenterBinding((LinearLayout) root);
  }
}
