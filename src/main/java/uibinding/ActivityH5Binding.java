/*
 * Hand-written view binding: inflate() builds the layout with no parent and wraps its root, which
 * must be a FrameLayout or the cast throws ClassCastException. getRoot() returns that same view,
 * ready for setContentView.
 */
package uibinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fentetia.xbx.teacher.R;

/**
 * Binds R.layout.activity_h5: the FrameLayout (R.id.container) that holds the H5 fragment.
 */
public final class ActivityH5Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityH5Binding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityH5Binding inflate(@NonNull LayoutInflater inflater) {
    return new ActivityH5Binding((FrameLayout) inflater.inflate(R.layout.activity_h5, null, false));
  }
}
