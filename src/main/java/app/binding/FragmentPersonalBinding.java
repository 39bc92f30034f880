/*
 * Binds the fragment_personal layout, whose FrameLayout root holds a FrameLayout container, the
 * only child it exposes. The constructor casts the root and then resolves container through req. A
 * missing container aborts the bind with NullPointerException, and a root of another type aborts
 * it with ClassCastException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.fentetia.xbx.teacher.R;

/** View binding of layout fragment_personal. */
public final class FragmentPersonalBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;
  @NonNull public final FrameLayout container;

  private FragmentPersonalBinding(@NonNull View root) {
    this.rootView = (FrameLayout) root;
    this.container = req(root, R.id.container);
  }

  @Override @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull public static FragmentPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload never attaches and inflates with no parent, so the layout params written on
    // the XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull public static FragmentPersonalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_personal, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull public static FragmentPersonalBinding bind(@NonNull View root) {
    return new FragmentPersonalBinding(root);
  }

  @SuppressWarnings("unchecked")
  static <T extends View> T req(View root, int id) {
    View view = root.findViewById(id);
    if (view == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    return (T) view;
  }
}
