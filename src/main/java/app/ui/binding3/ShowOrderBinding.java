/*
 * Binds the show_order layout: a LinearLayout root with a toolbar exposed as TitleBarBinding and a
 * TextView with ID tv_show_order. inflate builds the tree and calls bind. bind finds both children
 * by ID, toolbar first, and throws naming the first one missing.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.binding.TitleBarBinding;

import app.R;

import androidx.viewbinding.ViewBinding;

public final class ShowOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding built from the view with ID toolbar rather than the view itself.
   */
  @NonNull
  public final TitleBarBinding toolbar;

  @NonNull
  public final TextView tvShowOrder;

  private ShowOrderBinding(@NonNull LinearLayout rootView, @NonNull TitleBarBinding toolbar,
      @NonNull TextView tvShowOrder) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvShowOrder = tvShowOrder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.show_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowOrderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below.
    int id;
    missingId: {
      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is bound before tv_show_order is looked up, so TitleBarBinding.bind runs even
      // if that later lookup fails.
      TitleBarBinding binding_toolbar = TitleBarBinding.bind(toolbar);

      id = R.id.tv_show_order;
      TextView tvShowOrder = rootView.findViewById(id);
      if (tvShowOrder == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other type throws ClassCastException.
      return new ShowOrderBinding((LinearLayout) rootView, binding_toolbar, tvShowOrder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
