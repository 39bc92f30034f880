package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.R;

/** The views of the actvity_image_preview layout. */
public final class ActvityImagePreviewBinding implements ViewBinding {
  @NonNull private final FrameLayout root;
  @NonNull public final View titleBar;
  @NonNull public final TextView tvTitle;
  @NonNull public final View ivBack;
  @NonNull public final ViewPager2 viewPager;

  private ActvityImagePreviewBinding(@NonNull FrameLayout root, @NonNull View titleBar,
      @NonNull TextView tvTitle, @NonNull View ivBack, @NonNull ViewPager2 viewPager) {
    this.root = root;
    this.titleBar = titleBar;
    this.tvTitle = tvTitle;
    this.ivBack = ivBack;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActvityImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActvityImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.actvity_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActvityImagePreviewBinding bind(@NonNull View rootView) {
    return new ActvityImagePreviewBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.titleBar), rootView.findViewById(R.id.tvTitle),
        rootView.findViewById(R.id.ivBack), rootView.findViewById(R.id.viewPager));
  }
}
