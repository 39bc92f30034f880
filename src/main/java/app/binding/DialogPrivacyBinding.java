/*
 * Wraps an inflated dialog_privacy layout and exposes its hint and its negative and positive views
 * as typed fields. Every factory ends in bind, which runs the private constructor. The constructor
 * resolves each child through req, so a binding either holds all three views or is never built. A
 * root that is not a LinearLayout fails the constructor's cast with ClassCastException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.fentetia.xbx.teacher.R;

/** View binding of layout dialog_privacy. */
public final class DialogPrivacyBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView tvPrivacyHint;
  @NonNull public final TextView tvNegative;
  @NonNull public final TextView tvPositive;

  private DialogPrivacyBinding(@NonNull View root) {
    this.rootView = (LinearLayout) root;
    this.tvPrivacyHint = req(root, R.id.tv_privacy_hint);
    this.tvNegative = req(root, R.id.tv_negative);
    this.tvPositive = req(root, R.id.tv_positive);
  }

  @Override @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets the parent supply layout params, and attaching
    // is then done by hand. A true attachToParent therefore needs a non-null parent, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_privacy, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull public static DialogPrivacyBinding bind(@NonNull View root) {
    return new DialogPrivacyBinding(root);
  }

  @SuppressWarnings("unchecked")
  static <T extends View> T req(View root, int id) {
    View view = root.findViewById(id);
    if (view == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    return (T) view;
  }
}
