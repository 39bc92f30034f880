/*
 * Gives typed access to the evaluation and detail TextViews of item_order_paid under a
 * LinearLayout root. The inflate overloads inflate the layout and pass its root to bind, which
 * finds both views by id and builds the instance. If either view is missing, bind throws rather
 * than returning a partial binding.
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
 * Binds R.layout.item_order_paid, whose root is a LinearLayout.
 */
public final class ItemOrderPaidBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEvaluation;

  @NonNull
  public final TextView tvDetail;

  private ItemOrderPaidBinding(@NonNull LinearLayout rootView, @NonNull TextView tvEvaluation, @NonNull TextView tvDetail) {
    this.rootView = rootView;
    this.tvEvaluation = tvEvaluation;
    this.tvDetail = tvDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderPaidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderPaidBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the layout take parent's layout params while root stays the
    // inflated view, which bind needs. addView then attaches it only when asked.
    View root = inflater.inflate(R.layout.item_order_paid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderPaidBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_evaluation;
      TextView tvEvaluation = rootView.findViewById(id);
      if (tvEvaluation == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = rootView.findViewById(id);
      if (tvDetail == null) {
        break missingId;
      }

      return new ItemOrderPaidBinding((LinearLayout) rootView, tvEvaluation, tvDetail);
    }
    // This is reached only by a break, with id holding the first view not found (tv_evaluation is
    // checked before tv_detail). Its resource name goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
