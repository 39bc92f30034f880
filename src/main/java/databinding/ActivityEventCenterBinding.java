/*
 * Binds the event-center layout through a single inflate that takes no parent. The title bar
 * include is wrapped by TitleBarBinding.bind, while the tab layout and the pager are read by plain
 * findViewById calls, unlike the req-based bindings in this package.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.ui.binding.TitleBarBinding;
import com.angcyo.tablayout.DslTabLayout;
import com.fentetia.xbx.teacher.R;

/**
 * Binds R.layout.activity_event_center: the title bar, the status tabs and their pager.
 */
public final class ActivityEventCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull public final TitleBarBinding toolbar;
  @NonNull public final DslTabLayout tabLayout;
  @NonNull public final ViewPager2 viewPager;

  private ActivityEventCenterBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.toolbar = TitleBarBinding.bind(rootView.findViewById(R.id.toolbar));
    this.tabLayout = rootView.findViewById(R.id.tab_layout);
    this.viewPager = rootView.findViewById(R.id.view_pager);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams during inflation, and the cast assumes a
    // LinearLayout root.
    return new ActivityEventCenterBinding(
        (LinearLayout) inflater.inflate(R.layout.activity_event_center, null, false));
  }
}
