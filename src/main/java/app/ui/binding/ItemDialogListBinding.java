package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.R;

/** The views of the item_dialog_list layout: one row of a bottom list dialog. */
public final class ItemDialogListBinding implements ViewBinding {
  @NonNull private final TextView root;
  @NonNull public final TextView tvText;

  private ItemDialogListBinding(@NonNull TextView root) {
    this.root = root;
    this.tvText = root;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static ItemDialogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dialog_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ItemDialogListBinding((TextView) root);
  }
}
