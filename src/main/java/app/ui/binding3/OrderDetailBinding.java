/*
 * Binds the order_detail layout, a LinearLayout root with an included header, a RecyclerView and a
 * toolbar. inflate builds the tree and calls bind, which finds each child by ID in a fixed order.
 * It wraps the header and the toolbar in their own bindings and throws, naming the first missing
 * ID, instead of returning a partial binding.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.TitleBarBinding;

import app.R;

import androidx.viewbinding.ViewBinding;

public final class OrderDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the view with ID item_order_detail_header; its contents are bound by
   * OrderDetailHeaderBinding.bind, not here.
   */
  @NonNull
  public final OrderDetailHeaderBinding itemOrderDetailHeader;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleBarBinding toolbar;

  private OrderDetailBinding(@NonNull LinearLayout rootView,
      @NonNull OrderDetailHeaderBinding itemOrderDetailHeader,
      @NonNull RecyclerView recyclerView, @NonNull TitleBarBinding toolbar) {
    this.rootView = rootView;
    this.itemOrderDetailHeader = itemOrderDetailHeader;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; addView below attaches the root and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below.
    int id;
    missingId: {
      id = R.id.item_order_detail_header;
      View itemOrderDetailHeader = rootView.findViewById(id);
      if (itemOrderDetailHeader == null) {
        break missingId;
      }
      // The header is bound as soon as it is found, so OrderDetailHeaderBinding.bind runs even
      // when recycler_view or toolbar later turns out to be missing.
      OrderDetailHeaderBinding binding_itemOrderDetailHeader = OrderDetailHeaderBinding.bind(itemOrderDetailHeader);

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      TitleBarBinding binding_toolbar = TitleBarBinding.bind(toolbar);

      return new OrderDetailBinding((LinearLayout) rootView, binding_itemOrderDetailHeader,
          recyclerView, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
