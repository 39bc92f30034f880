/*
 * Binds the management layout: a RelativeLayout root with five required children, namely a
 * LinearLayout, an EmptyView, two FrameLayouts and a RecyclerView. inflate inflates the layout
 * without attaching it, adds it to the parent only on request, then calls bind. bind finds each
 * child by id in declaration order and builds the binding only when all five are present;
 * otherwise it throws NullPointerException with the resource name of the first missing id.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.config2.ResourceIds;

import com.fentetia.core.ui.widget.EmptyView;

public final class ManagementBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final LinearLayout addNewlyAdded;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final FrameLayout layoutAdd;

  @NonNull
  public final FrameLayout layoutManagment;

  /**
   * Holds the view only; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private ManagementBinding(@NonNull RelativeLayout root, @NonNull LinearLayout addNewlyAdded,
      @NonNull EmptyView emptyView, @NonNull FrameLayout layoutAdd,
      @NonNull FrameLayout layoutManagment, @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.addNewlyAdded = addNewlyAdded;
    this.emptyView = emptyView;
    this.layoutAdd = layoutAdd;
    this.layoutManagment = layoutManagment;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so no parent layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, and attaching is done with addView instead.
    // The parent still shapes the layout params, and the inflate call returns the new root itself
    // rather than the parent.
    View root = inflater.inflate(ResourceIds.layout.management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManagementBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // with its id, which is reported below.
    int id;
    missingId: {
      id = ResourceIds.id.add_newly_added;
      LinearLayout addNewlyAdded = rootView.findViewById(id);
      if (addNewlyAdded == null) {
        break missingId;
      }

      id = ResourceIds.id.empty_view;
      EmptyView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = ResourceIds.id.layout_add;
      FrameLayout layoutAdd = rootView.findViewById(id);
      if (layoutAdd == null) {
        break missingId;
      }

      id = ResourceIds.id.layout_managment;
      FrameLayout layoutManagment = rootView.findViewById(id);
      if (layoutManagment == null) {
        break missingId;
      }

      id = ResourceIds.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ManagementBinding((RelativeLayout) rootView, addNewlyAdded, emptyView, layoutAdd,
          layoutManagment, recyclerView);
    }
    // For example, with add_newly_added and empty_view found but layout_add absent, id holds
    // layout_add here and the last two views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
