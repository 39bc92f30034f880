package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.R;

/** The views of the dialog_default_permission layout. */
public final class DialogDefaultPermissionBinding implements ViewBinding {
  @NonNull private final LinearLayout root;
  @NonNull public final TextView messageText;
  @NonNull public final LinearLayout permissionsLayout;
  @NonNull public final TextView positiveBtn;
  @NonNull public final View negativeLayout;
  @NonNull public final TextView negativeBtn;

  private DialogDefaultPermissionBinding(@NonNull LinearLayout root, @NonNull TextView messageText,
      @NonNull LinearLayout permissionsLayout, @NonNull TextView positiveBtn,
      @NonNull View negativeLayout, @NonNull TextView negativeBtn) {
    this.root = root;
    this.messageText = messageText;
    this.permissionsLayout = permissionsLayout;
    this.positiveBtn = positiveBtn;
    this.negativeLayout = negativeLayout;
    this.negativeBtn = negativeBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogDefaultPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDefaultPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_default_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDefaultPermissionBinding bind(@NonNull View rootView) {
    return new DialogDefaultPermissionBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.messageText), rootView.findViewById(R.id.permissionsLayout),
        rootView.findViewById(R.id.positiveBtn), rootView.findViewById(R.id.negativeLayout),
        rootView.findViewById(R.id.negativeBtn));
  }
}
