package app.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.social.R;

/**
 * Binds R.layout.dialog_share: the title, the four platform buttons, web share and cancel.
 */
public final class DialogShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull public final TextView tvItile;
  @NonNull public final View btnSharePrimary;
  @NonNull public final View btnShareSecondary;
  @NonNull public final View btnShareTertiary;
  @NonNull public final View btnShareQuaternary;
  @NonNull public final View btnWebShare;
  @NonNull public final View btnCancel;

  private DialogShareBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.tvItile = rootView.findViewById(R.id.tv_itile);
    this.btnSharePrimary = rootView.findViewById(R.id.btn_share_primary);
    this.btnShareSecondary = rootView.findViewById(R.id.btn_share_secondary);
    this.btnShareTertiary = rootView.findViewById(R.id.btn_share_tertiary);
    this.btnShareQuaternary = rootView.findViewById(R.id.btn_share_quaternary);
    this.btnWebShare = rootView.findViewById(R.id.btn_web_share);
    this.btnCancel = rootView.findViewById(R.id.btn_cancel);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    return new DialogShareBinding((LinearLayout) inflater.inflate(R.layout.dialog_share, null, false));
  }
}
