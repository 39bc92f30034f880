package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.R;

/**
 * Holds the views of the item_conversation_common_words layout (a row of the chat's words panel).
 */
public final class ItemConversationCommonWordsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView expandableText;

  @NonNull
  public final View expandCollapse;

  private ItemConversationCommonWordsBinding(@NonNull LinearLayout root,
      @NonNull TextView expandableText, @NonNull View expandCollapse) {
    this.root = root;
    this.expandableText = expandableText;
    this.expandCollapse = expandCollapse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemConversationCommonWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_conversation_common_words, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConversationCommonWordsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.expandable_text;
      TextView expandableText = rootView.findViewById(id);
      if (expandableText == null) {
        break missingId;
      }
      id = R.id.expand_collapse;
      View expandCollapse = rootView.findViewById(id);
      if (expandCollapse == null) {
        break missingId;
      }
      return new ItemConversationCommonWordsBinding((LinearLayout) rootView, expandableText,
          expandCollapse);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
