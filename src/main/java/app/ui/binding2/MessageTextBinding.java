/*
 * Wraps a layout whose root is itself a TextView, so there are no child lookups. bind checks for
 * null, casts the root, and exposes that same view both as the root and as message.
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

public final class MessageTextBinding implements ViewBinding {
  @NonNull
  private final TextView root;

  @NonNull
  public final TextView message;

  private MessageTextBinding(@NonNull TextView root, @NonNull TextView message) {
    this.root = root;
    this.message = message;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static MessageTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.Layout.messageText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageTextBinding bind(@NonNull View rootView) {
    // Casting null succeeds silently in Java. Without this check, bind would build a binding whose
    // fields are both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView message = (TextView) rootView;

    // message and root refer to the same object, so setting text through either one changes the
    // single view.
    return new MessageTextBinding((TextView) rootView, message);
  }
}
