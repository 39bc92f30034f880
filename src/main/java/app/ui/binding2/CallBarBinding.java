/*
 * Wraps one inflated call_bar layout, a ConstraintLayout root with four required children, and
 * exposes each as a non-null final field. Callers get an instance through inflate, which inflates
 * the layout and hands its root to bind, or they call bind directly on a root they already hold.
 * bind resolves the children by resource id in a fixed order and either builds the object or
 * throws NullPointerException naming the first id it could not find, so a returned binding always
 * has every field set.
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

public final class CallBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView ivEnd;

  @NonNull
  public final ImageView ivMic;

  @NonNull
  public final ImageView ivMute;

  @NonNull
  public final TextView tvTime;

  private CallBarBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivEnd,
      @NonNull ImageView ivMic, @NonNull ImageView ivMute, @NonNull TextView tvTime) {
    this.root = root;
    this.ivEnd = ivEnd;
    this.ivMic = ivMic;
    this.ivMute = ivMute;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CallBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is always inflated detached. A given parent only supplies layout params, and
    // attaching is done by hand below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(ResourceIds.layout.call_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallBarBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // with its id, which is reported below.
    int id;
    missingId: {
      id = ResourceIds.id.iv_end;
      ImageView ivEnd = rootView.findViewById(id);
      if (ivEnd == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_mic;
      ImageView ivMic = rootView.findViewById(id);
      if (ivMic == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_mute;
      ImageView ivMute = rootView.findViewById(id);
      if (ivMute == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      return new CallBarBinding((ConstraintLayout) rootView, ivEnd, ivMic, ivMute, tvTime);
    }
    // getResourceName yields the full package:type/entry form. If iv_mic is missing, for example,
    // id still holds iv_mic when the break fires, so the message ends in id/iv_mic.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
