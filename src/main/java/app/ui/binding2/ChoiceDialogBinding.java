/*
 * Binds the choice_dialog layout, whose LinearLayout root holds seven required views: a divider
 * view, a radio group with two radio buttons, a message text, and negative and positive texts.
 * inflate produces the view tree and forwards its root to bind. bind finds each child by id in a
 * fixed order and either returns a binding with all seven set or throws NullPointerException
 * naming the first id not found.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.config2.ResourceIds;

public final class ChoiceDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Typed only as View, so a view of any type that carries the line id satisfies the lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final RadioButton rbParent;

  @NonNull
  public final RadioButton rbUser;

  /**
   * Looked up separately from rbParent and rbUser; bind only checks that each id exists under the
   * root, not that the buttons sit inside this group.
   */
  @NonNull
  public final RadioGroup rgWho;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvNegative;

  @NonNull
  public final TextView tvPositive;

  private ChoiceDialogBinding(@NonNull LinearLayout root, @NonNull View line,
      @NonNull RadioButton rbParent, @NonNull RadioButton rbUser, @NonNull RadioGroup rgWho,
      @NonNull TextView tvMessage, @NonNull TextView tvNegative, @NonNull TextView tvPositive) {
    this.root = root;
    this.line = line;
    this.rbParent = rbParent;
    this.rbUser = rbUser;
    this.rgWho = rgWho;
    this.tvMessage = tvMessage;
    this.tvNegative = tvNegative;
    this.tvPositive = tvPositive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout passed to the constructor; with attachToParent false it has no
    // parent until the caller adds it.
    return root;
  }

  @NonNull
  public static ChoiceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.layout.choice_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceDialogBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // with its id, which is reported below.
    int id;
    missingId: {
      id = ResourceIds.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = ResourceIds.id.rb_parent;
      RadioButton rbParent = rootView.findViewById(id);
      if (rbParent == null) {
        break missingId;
      }

      id = ResourceIds.id.rb_user;
      RadioButton rbUser = rootView.findViewById(id);
      if (rbUser == null) {
        break missingId;
      }

      id = ResourceIds.id.rg_who;
      RadioGroup rgWho = rootView.findViewById(id);
      if (rgWho == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_message;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_negative;
      TextView tvNegative = rootView.findViewById(id);
      if (tvNegative == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_positive;
      TextView tvPositive = rootView.findViewById(id);
      if (tvPositive == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; any other root type throws
      // ClassCastException here instead.
      return new ChoiceDialogBinding((LinearLayout) rootView, line, rbParent, rbUser, rgWho,
          tvMessage, tvNegative, tvPositive);
    }
    // If rg_who is missing, the first three checks pass, the fourth breaks, and the reported name
    // is that of rg_who; the three text views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
