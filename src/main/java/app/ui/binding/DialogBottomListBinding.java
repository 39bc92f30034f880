package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.R;

/** The views of the dialog_bottom_list layout. */
public final class DialogBottomListBinding implements ViewBinding {
  @NonNull private final LinearLayout root;
  @NonNull public final RecyclerView recyclerView;
  @NonNull public final View btnCancel;

  private DialogBottomListBinding(@NonNull LinearLayout root, @NonNull RecyclerView recyclerView,
      @NonNull View btnCancel) {
    this.root = root;
    this.recyclerView = recyclerView;
    this.btnCancel = btnCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogBottomListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bottom_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomListBinding bind(@NonNull View rootView) {
    return new DialogBottomListBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.recyclerView), rootView.findViewById(R.id.btnCancel));
  }
}
