/*
 * Binds the pay layout: a LinearLayout root with a Button, a RecyclerView and a toolbar wrapped as
 * TitleBarBinding. Both inflate overloads end in bind, which checks each child by ID in order. It
 * either builds the binding through the private constructor or throws, naming the first missing
 * view.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.TitleBarBinding;

import app.R;

import androidx.viewbinding.ViewBinding;

public final class PayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Nested binding made from the view with ID toolbar, so the toolbar's own children are reached
   * through it.
   */
  @NonNull
  public final TitleBarBinding toolbar;

  private PayBinding(@NonNull LinearLayout rootView, @NonNull Button btnPay,
      @NonNull RecyclerView recyclerView, @NonNull TitleBarBinding toolbar) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below.
    int id;
    // Lookups go btn_pay, recycler_view, toolbar; with btn_pay present and recycler_view absent,
    // id still holds R.id.recycler_view at the break and the message names it.
    missingId: {
      id = R.id.btn_pay;
      Button btnPay = rootView.findViewById(id);
      if (btnPay == null) {
        break missingId;
      }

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

      // The cast assumes the layout root is a LinearLayout; another root type throws
      // ClassCastException.
      return new PayBinding((LinearLayout) rootView, btnPay, recyclerView, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
