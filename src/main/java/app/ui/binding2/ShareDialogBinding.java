/*
 * Binds the share_dialog layout, a RelativeLayout root with eight required children: a text input,
 * an RCImageView avatar, a divider view and five text views. inflate inflates the layout detached,
 * optionally adds it to a parent, and delegates to bind, which resolves the children by id in a
 * fixed order. A binding is built only when all eight are found. Otherwise bind throws
 * NullPointerException carrying the full resource name of the first missing id, so every public
 * field of a returned binding is non-null.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.config2.ResourceIds;

import com.fentetia.core.ui.widget.RCImageView;

public final class ShareDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final EditText etInput;

  /**
   * Typed as the RCImageView widget; a plain ImageView under iv_to_avatar would fail the implicit
   * cast in bind with ClassCastException.
   */
  @NonNull
  public final RCImageView ivToAvatar;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tvCardNickname;

  @NonNull
  public final TextView tvNegative;

  @NonNull
  public final TextView tvPositive;

  @NonNull
  public final TextView tvShareTo;

  @NonNull
  public final TextView tvToNickname;

  private ShareDialogBinding(@NonNull RelativeLayout root, @NonNull EditText etInput,
      @NonNull RCImageView ivToAvatar, @NonNull View line, @NonNull TextView tvCardNickname,
      @NonNull TextView tvNegative, @NonNull TextView tvPositive, @NonNull TextView tvShareTo,
      @NonNull TextView tvToNickname) {
    this.root = root;
    this.etInput = etInput;
    this.ivToAvatar = ivToAvatar;
    this.line = line;
    this.tvCardNickname = tvCardNickname;
    this.tvNegative = tvNegative;
    this.tvPositive = tvPositive;
    this.tvShareTo = tvShareTo;
    this.tvToNickname = tvToNickname;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.layout.share_dialog, parent, false);
    // Needs a non-null parent whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareDialogBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // with its id, which is reported below.
    int id;
    missingId: {
      id = ResourceIds.id.et_input;
      EditText etInput = rootView.findViewById(id);
      if (etInput == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_to_avatar;
      RCImageView ivToAvatar = rootView.findViewById(id);
      if (ivToAvatar == null) {
        break missingId;
      }

      id = ResourceIds.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_card_nickname;
      TextView tvCardNickname = rootView.findViewById(id);
      if (tvCardNickname == null) {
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

      id = ResourceIds.id.tv_share_to;
      TextView tvShareTo = rootView.findViewById(id);
      if (tvShareTo == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_to_nickname;
      TextView tvToNickname = rootView.findViewById(id);
      if (tvToNickname == null) {
        break missingId;
      }

      // The root cast assumes the top element of share_dialog is a RelativeLayout.
      return new ShareDialogBinding((RelativeLayout) rootView, etInput, ivToAvatar, line,
          tvCardNickname, tvNegative, tvPositive, tvShareTo, tvToNickname);
    }
    // If only tv_to_nickname is missing, all seven earlier checks pass, the eighth breaks, and
    // this lookup resolves the name of tv_to_nickname.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
