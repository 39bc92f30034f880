/*
 * Binds the item_event_top_data row in two steps. The root is kept, and the view under
 * R.id.top_header is handed to TopHeader, which looks its three text views up beneath that header
 * only. Because the search is scoped to the header, the same ids used elsewhere in the row are not
 * picked up.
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

/**
 * Binds R.layout.item_event_top_data, whose included R.id.top_header holds the three figures.
 */
public final class ItemEventTopDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull public final TopHeader topHeader;

  private ItemEventTopDataBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // If the layout lacks R.id.top_header, findViewById yields null and TopHeader's constructor
    // throws NullPointerException on its first lookup.
    this.topHeader = new TopHeader(rootView.findViewById(R.id.top_header));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventTopDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_event_top_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ItemEventTopDataBinding((LinearLayout) root);
  }

  /** The included header's views. */
  public static final class TopHeader {
    @NonNull public final TextView tvNumberOfPeople;
    @NonNull public final TextView tvMyCommission;
    @NonNull public final TextView tvShareActivityViews;

    /**
     * This constructor is package-private, so only code in this package, such as this binding,
     * creates a TopHeader.
     */
    TopHeader(@NonNull View root) {
      this.tvNumberOfPeople = root.findViewById(R.id.tv_number_of_people);
      this.tvMyCommission = root.findViewById(R.id.tv_my_commission);
      this.tvShareActivityViews = root.findViewById(R.id.tv_share_activity_views);
    }
  }
}
