/*
 * Binds order_detail_header: status and status-time TextViews plus cancel and pay Buttons under a
 * LinearLayout root. Both inflate overloads inflate the layout and call bind, which can also be
 * used on a view tree inflated elsewhere. bind checks the four ids in declaration order and builds
 * the binding with all of them. If one is absent, the first missing id is turned into its resource
 * name and thrown in a NullPointerException.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.R;

/**
 * Binds R.layout.order_detail_header, whose root is a LinearLayout.
 */
public final class OrderDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvOrderStatus;

  @NonNull
  public final TextView tvOrderStatusTime;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnPay;

  private OrderDetailHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView tvOrderStatus, @NonNull TextView tvOrderStatusTime, @NonNull Button btnCancel, @NonNull Button btnPay) {
    this.rootView = rootView;
    this.tvOrderStatus = tvOrderStatus;
    this.tvOrderStatusTime = tvOrderStatusTime;
    this.btnCancel = btnCancel;
    this.btnPay = btnPay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderDetailHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates against parent without attaching, so the returned view is the layout root, not the
    // parent. Attaching happens only when attachToParent is true.
    View root = inflater.inflate(R.layout.order_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderDetailHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that after a break it still names the view just
    // searched for. For example, it names btn_pay when the other three exist.
    missingId: {
      id = R.id.tv_order_status;
      TextView tvOrderStatus = rootView.findViewById(id);
      if (tvOrderStatus == null) {
        break missingId;
      }

      id = R.id.tv_order_status_time;
      TextView tvOrderStatusTime = rootView.findViewById(id);
      if (tvOrderStatusTime == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_pay;
      Button btnPay = rootView.findViewById(id);
      if (btnPay == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The root is cast to LinearLayout to match
      // the return type of getRoot.
      return new OrderDetailHeaderBinding((LinearLayout) rootView, tvOrderStatus, tvOrderStatusTime, btnCancel, btnPay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
