/*
 * Holds typed references to the views of the password login layout. Both inflate overloads end in
 * bind, and the constructor fills each field through req, so a layout lacking any id fails when
 * the binding is made rather than at first use. The root is cast to LinearLayout, so a layout with
 * another root type fails there with a ClassCastException.
 */
package com.fentetia.xbx.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.fentetia.xbx.teacher.R;

/** View binding of layout activity_login_by_password. */
public final class ActivityLoginByPasswordBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final EditText etPhone;
  @NonNull public final EditText etPassword;
  @NonNull public final TextView tvPasswordWarring;
  @NonNull public final TextView btnGetCode;
  @NonNull public final TextView tvRegister;
  @NonNull public final LinearLayout container;
  @NonNull public final CheckBox cbPrivacy;

  private ActivityLoginByPasswordBinding(@NonNull View root) {
    this.rootView = (LinearLayout) root;
    this.etPhone = req(root, R.id.et_phone);
    this.etPassword = req(root, R.id.et_password);
    this.tvPasswordWarring = req(root, R.id.tv_password_warring);
    this.btnGetCode = req(root, R.id.btn_get_code);
    this.tvRegister = req(root, R.id.tv_register);
    this.container = req(root, R.id.container);
    this.cbPrivacy = req(root, R.id.cb_privacy);
  }

  @Override @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull public static ActivityLoginByPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no LayoutParams from one, so its own layout_ attributes are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull public static ActivityLoginByPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login_by_password, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull public static ActivityLoginByPasswordBinding bind(@NonNull View root) {
    return new ActivityLoginByPasswordBinding(root);
  }

  @SuppressWarnings("unchecked")
  static <T extends View> T req(View root, int id) {
    View view = root.findViewById(id);
    if (view == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    return (T) view;
  }
}
