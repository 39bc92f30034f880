/*
 * Wraps the toast layout, a LinearLayout root holding one TextView that bind finds by ID; inflate
 * creates the tree, adds it to a parent if asked, then binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.R;
import androidx.viewbinding.ViewBinding;

public final class ToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView toast;

  private ToastBinding(@NonNull LinearLayout root, @NonNull TextView toast) {
    this.root = root;
    this.toast = toast;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing attachToRoot as true would make inflate return the parent instead of the layout
    // root; keeping it false gives bind the root, and addView below does the attaching.
    View root = inflater.inflate(R.layout.toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can name it.
    int id;
    missingId: {
      id = R.id.toast;
      TextView toast = rootView.findViewById(id);
      if (toast == null) {
        break missingId;
      }

      // The single lookup has succeeded here; if the root is not a LinearLayout the cast throws a
      // ClassCastException.
      return new ToastBinding((LinearLayout) rootView, toast);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
