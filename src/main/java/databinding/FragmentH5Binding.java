/*
 * Binds layout fragment_h5 through a single inflate that takes a parent. The root is created
 * unattached, added by hand only when attachToParent is true, then cast to FrameLayout. The
 * constructor reads every field with plain findViewById.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fentetia.core.ui.h5.XBXWebView;
import com.fentetia.xbx.teacher.R;

/**
 * Binds R.layout.fragment_h5: the web view under a toolbar that holds the title bar (back, close,
 * title, share).
 */
public final class FragmentH5Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull public final XBXWebView webView;
  @NonNull public final View toolbar;
  @NonNull public final View titleBar;
  /**
   * backButton and ivBack are separate ids, one typed View and one ImageView, so each may be a
   * different node in the title bar.
   */
  @NonNull public final View backButton;
  @NonNull public final ImageView ivBack;
  @NonNull public final View closeButton;
  @NonNull public final TextView tvTitle;
  @NonNull public final ImageView ivShare;

  private FragmentH5Binding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.webView = rootView.findViewById(R.id.web_view);
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.titleBar = rootView.findViewById(R.id.title_bar);
    this.backButton = rootView.findViewById(R.id.back_button);
    this.ivBack = rootView.findViewById(R.id.iv_back);
    this.closeButton = rootView.findViewById(R.id.close_button);
    this.tvTitle = rootView.findViewById(R.id.tv_title);
    this.ivShare = rootView.findViewById(R.id.iv_share);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_h5, parent, false);
    // With attachToParent true the parent must be non-null; false leaves adding the root to the
    // caller.
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentH5Binding((FrameLayout) root);
  }
}
