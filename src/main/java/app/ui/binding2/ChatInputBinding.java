/*
 * Binds the chat_input layout, a ConstraintLayout root with eight required children: the send
 * control, the common-words container with its image and text, the text input, a right-hand
 * container, and the emoji and more icons. Callers reach it through inflate, which inflates the
 * layout detached, optionally adds it to a parent, and passes the root to bind. bind resolves all
 * eight children by id in declaration order and returns a binding only when each one is found, so
 * every public field is non-null for the binding's lifetime.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.config2.ResourceIds;

public final class ChatInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Typed as TextView despite the name. The generic findViewById result is cast to TextView in
   * bind, so a view under btn_send that is not a TextView fails with ClassCastException.
   */
  @NonNull
  public final TextView btnSend;

  @NonNull
  public final FrameLayout commonWordsLayout;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final FrameLayout flRight;

  @NonNull
  public final ImageView imageCommonWords;

  @NonNull
  public final ImageView ivEmoji;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final TextView tvCommonWords;

  private ChatInputBinding(@NonNull ConstraintLayout root, @NonNull TextView btnSend,
      @NonNull FrameLayout commonWordsLayout, @NonNull EditText etInput,
      @NonNull FrameLayout flRight, @NonNull ImageView imageCommonWords,
      @NonNull ImageView ivEmoji, @NonNull ImageView ivMore, @NonNull TextView tvCommonWords) {
    this.root = root;
    this.btnSend = btnSend;
    this.commonWordsLayout = commonWordsLayout;
    this.etInput = etInput;
    this.flRight = flRight;
    this.imageCommonWords = imageCommonWords;
    this.ivEmoji = ivEmoji;
    this.ivMore = ivMore;
    this.tvCommonWords = tvCommonWords;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ChatInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attachment, so the caller must add the returned
    // root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.layout.chat_input, parent, false);
    // A true attachToParent with a null parent fails with NullPointerException at addView, before
    // bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatInputBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // with its id, which is reported below.
    int id;
    missingId: {
      id = ResourceIds.id.btn_send;
      TextView btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = ResourceIds.id.common_words_layout;
      FrameLayout commonWordsLayout = rootView.findViewById(id);
      if (commonWordsLayout == null) {
        break missingId;
      }

      id = ResourceIds.id.et_input;
      EditText etInput = rootView.findViewById(id);
      if (etInput == null) {
        break missingId;
      }

      id = ResourceIds.id.fl_right;
      FrameLayout flRight = rootView.findViewById(id);
      if (flRight == null) {
        break missingId;
      }

      id = ResourceIds.id.image_common_words;
      ImageView imageCommonWords = rootView.findViewById(id);
      if (imageCommonWords == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_emoji;
      ImageView ivEmoji = rootView.findViewById(id);
      if (ivEmoji == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_more;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_common_words;
      TextView tvCommonWords = rootView.findViewById(id);
      if (tvCommonWords == null) {
        break missingId;
      }

      // All eight lookups have succeeded by this point; the root cast assumes the layout's top
      // element is a ConstraintLayout.
      return new ChatInputBinding((ConstraintLayout) rootView, btnSend, commonWordsLayout, etInput,
          flRight, imageCommonWords, ivEmoji, ivMore, tvCommonWords);
    }
    // If et_input is absent, say, the first two checks pass, the third breaks with id set to
    // et_input, and the message ends with that resource's full package:id/et_input name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
