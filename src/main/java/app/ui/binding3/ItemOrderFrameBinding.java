/*
 * Holds typed references to the four TextViews of the item_order_frame layout under its
 * LinearLayout root. Both inflate overloads funnel into bind, which looks up each view by id in a
 * fixed order and passes them to the private constructor. Every instance therefore holds all four
 * views, and a root that lacks any of them makes bind throw instead.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.R;

/**
 * Binds R.layout.item_order_frame, whose root is a LinearLayout.
 */
public final class ItemOrderFrameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvOrderTradeNo;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvPrice;

  private ItemOrderFrameBinding(@NonNull LinearLayout rootView, @NonNull TextView tvOrderTradeNo, @NonNull TextView tvName, @NonNull TextView tvTime, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.tvOrderTradeNo = tvOrderTradeNo;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderFrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater gets parent but false, so parent only supplies layout params and the returned
    // view is the layout's own root rather than the parent. Attaching happens separately below.
    View root = inflater.inflate(R.layout.item_order_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderFrameBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first view not
    // found. For example, a root without tv_time passes two checks, stops at the third and reports
    // tv_time.
    missingId: {
      id = R.id.tv_order_trade_no;
      TextView tvOrderTradeNo = rootView.findViewById(id);
      if (tvOrderTradeNo == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      return new ItemOrderFrameBinding((LinearLayout) rootView, tvOrderTradeNo, tvName, tvTime, tvPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
