/*
 * Binds the three TextViews of item_order_unpay (left time, cancel and pay) under a LinearLayout
 * root. inflate builds the view tree and defers to bind, which resolves the ids in order and hands
 * the views to the private constructor. Callers get either a binding whose three views are all
 * non-null or a NullPointerException naming the first absent id.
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
 * Binds R.layout.item_order_unpay, whose root is a LinearLayout.
 */
public final class ItemOrderUnpayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLeftTime;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvPay;

  private ItemOrderUnpayBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLeftTime, @NonNull TextView tvCancel, @NonNull TextView tvPay) {
    this.rootView = rootView;
    this.tvLeftTime = tvLeftTime;
    this.tvCancel = tvCancel;
    this.tvPay = tvPay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderUnpayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and never attaches, so the root gets no layout params generated from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderUnpayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_order_unpay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderUnpayBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup leave by one break to the shared error path
    // below, with id already set to the id that failed.
    missingId: {
      id = R.id.tv_left_time;
      TextView tvLeftTime = rootView.findViewById(id);
      if (tvLeftTime == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      TextView tvPay = rootView.findViewById(id);
      if (tvPay == null) {
        break missingId;
      }

      return new ItemOrderUnpayBinding((LinearLayout) rootView, tvLeftTime, tvCancel, tvPay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
