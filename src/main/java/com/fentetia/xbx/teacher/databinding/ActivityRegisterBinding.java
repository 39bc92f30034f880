/*
 * Holds typed references to the views of the registration layout, looked up once when the binding
 * is made. inflate creates the view tree without attaching it, adds it to the parent by hand when
 * asked, and passes it to bind. The constructor then fills every field through req, which throws
 * on the first missing id. The welcome header is an included layout, so it gets its own nested
 * class whose lookups run inside the include's root.
 */
package com.fentetia.xbx.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.fentetia.xbx.teacher.R;

/** View binding of layout activity_register. */
public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final Welcome welcome;
  @NonNull public final EditText tvName;
  @NonNull public final EditText phoneNumber;
  @NonNull public final EditText etPassword;
  @NonNull public final EditText etCode;
  @NonNull public final ImageView ivShowPassword;
  @NonNull public final TextView tvGetCode;
  @NonNull public final TextView btRegister;
  @NonNull public final TextView backToLogin;
  @NonNull public final TextView tvWarring;
  @NonNull public final TextView tvWarringName;

  private ActivityRegisterBinding(@NonNull View root) {
    this.rootView = (LinearLayout) root;
    // Welcome's lookup starts from the include's root, so welcome_title must sit inside it; an id
    // elsewhere on the screen would not be found.
    this.welcome = new Welcome(req(root, R.id.welcome));
    this.tvName = req(root, R.id.tv_name);
    this.phoneNumber = req(root, R.id.phone_number);
    this.etPassword = req(root, R.id.et_password);
    this.etCode = req(root, R.id.et_code);
    this.ivShowPassword = req(root, R.id.iv_show_password);
    this.tvGetCode = req(root, R.id.tv_get_code);
    this.btRegister = req(root, R.id.bt_register);
    this.backToLogin = req(root, R.id.back_to_login);
    this.tvWarring = req(root, R.id.tv_warring);
    this.tvWarringName = req(root, R.id.tv_warring_name);
  }

  @Override @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies LayoutParams. When attachToParent is
    // true, the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull public static ActivityRegisterBinding bind(@NonNull View root) {
    return new ActivityRegisterBinding(root);
  }

  @SuppressWarnings("unchecked")
  static <T extends View> T req(View root, int id) {
    View view = root.findViewById(id);
    // getResourceName turns the numeric id into its package:type/name form for the message.
    if (view == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    return (T) view;
  }

  /** The included layout's views. */
  public static final class Welcome {
    @NonNull public final View root;
    @NonNull public final TextView welcomeTitle;
    Welcome(View root) {
      this.root = root;
      this.welcomeTitle = req(root, R.id.welcome_title);
    }
  }
}
