/*
 * Binds a call_item layout: its ConstraintLayout root and three required children, the answer and
 * end icons and the name text, all kept as non-null final fields. inflate builds the view tree and
 * delegates to bind. bind looks the children up by id and constructs the binding only when all
 * three exist; otherwise it throws with the name of the first missing id.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.config2.ResourceIds;

public final class CallItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView ivAnswer;

  @NonNull
  public final ImageView ivEnd;

  @NonNull
  public final TextView tvName;

  private CallItemBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivAnswer,
      @NonNull ImageView ivEnd, @NonNull TextView tvName) {
    this.root = root;
    this.ivAnswer = ivAnswer;
    this.ivEnd = ivEnd;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CallItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.layout.call_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // with its id, which is reported below.
    int id;
    missingId: {
      id = ResourceIds.id.iv_answer;
      ImageView ivAnswer = rootView.findViewById(id);
      if (ivAnswer == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_end;
      ImageView ivEnd = rootView.findViewById(id);
      if (ivEnd == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type fails here
      // with ClassCastException rather than with the missing-view error.
      return new CallItemBinding((ConstraintLayout) rootView, ivAnswer, ivEnd, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, with iv_answer present but iv_end absent, the second check breaks, id still
    // holds iv_end, and tv_name is never examined.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
