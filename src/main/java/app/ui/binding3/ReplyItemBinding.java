/*
 * Binds the reply_item layout, a RelativeLayout root with an avatar image, a RecyclerView, a
 * LinearLayout group and five TextViews. inflate creates the tree and hands it to bind, which
 * looks each child up by ID in a fixed order. The binding is constructed only once every lookup
 * succeeds; otherwise bind throws, naming the first missing ID. The root and all eight child
 * references are final and fixed at construction.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.fentetia.core.ui.widget.RCImageView;

import app.R;

import androidx.viewbinding.ViewBinding;

public final class ReplyItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout groupReply;

  /**
   * Typed as RCImageView, so the view with ID iv_avatar must be that class or a subclass, or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final RCImageView ivAvatar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvEval;

  @NonNull
  public final TextView tvEvalLevel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvReply;

  @NonNull
  public final TextView tvTime;

  private ReplyItemBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout groupReply,
      @NonNull RCImageView ivAvatar, @NonNull RecyclerView recyclerView, @NonNull TextView tvEval,
      @NonNull TextView tvEvalLevel, @NonNull TextView tvName, @NonNull TextView tvReply,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.groupReply = groupReply;
    this.ivAvatar = ivAvatar;
    this.recyclerView = recyclerView;
    this.tvEval = tvEval;
    this.tvEvalLevel = tvEvalLevel;
    this.tvName = tvName;
    this.tvReply = tvReply;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReplyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; addView below attaches the root and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.reply_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReplyItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below.
    int id;
    // There are no nested bindings here, so every lookup is a plain findViewById and nothing is
    // built until all eight checks pass.
    missingId: {
      id = R.id.group_reply;
      LinearLayout groupReply = rootView.findViewById(id);
      if (groupReply == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      RCImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_eval;
      TextView tvEval = rootView.findViewById(id);
      if (tvEval == null) {
        break missingId;
      }

      id = R.id.tv_eval_level;
      TextView tvEvalLevel = rootView.findViewById(id);
      if (tvEvalLevel == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_reply;
      TextView tvReply = rootView.findViewById(id);
      if (tvReply == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; another type throws
      // ClassCastException.
      return new ReplyItemBinding((RelativeLayout) rootView, groupReply, ivAvatar, recyclerView,
          tvEval, tvEvalLevel, tvName, tvReply, tvTime);
    }
    // Reached only via a break, with id left at the view that was not found; getResourceName gives
    // its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
