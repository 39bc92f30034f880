/*
 * Wraps a layout that is a single TextView with no children. bind only checks for null and casts,
 * and getRoot returns that view.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.config2.ResourceIds;

import androidx.viewbinding.ViewBinding;

public final class TipTextBinding implements ViewBinding {
  @NonNull
  private final TextView root;

  private TipTextBinding(@NonNull TextView root) {
    this.root = root;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static TipTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used for layout params only. addView below attaches the view and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(ResourceIds.Layout.tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipTextBinding bind(@NonNull View rootView) {
    // A null cast would succeed silently, so this check keeps the binding from holding a null
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    return new TipTextBinding((TextView) rootView);
  }
}
