/*
 * Binds a small popup layout with a polygon image, two text actions and a RelativeLayout child.
 * inflate creates the layout and passes it to bind, which finds four ids in order. bind builds the
 * holder once all four are present. Otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.config2.ResourceIds;

import androidx.viewbinding.ViewBinding;

public final class PopupWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView imagePolygon;

  @NonNull
  public final TextView popWindowClose;

  @NonNull
  public final TextView popWindowCopy;

  /**
   * A RelativeLayout child found under the id named layout. It is separate from the root, which is
   * a LinearLayout.
   */
  @NonNull
  public final RelativeLayout layout;

  private PopupWindowBinding(@NonNull LinearLayout root, @NonNull ImageView imagePolygon,
      @NonNull TextView popWindowClose, @NonNull TextView popWindowCopy,
      @NonNull RelativeLayout layout) {
    this.root = root;
    this.imagePolygon = imagePolygon;
    this.popWindowClose = popWindowClose;
    this.popWindowCopy = popWindowCopy;
    this.layout = layout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params, and attaching is done by addView below. A true
    // attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(ResourceIds.Layout.popupWindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWindowBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = ResourceIds.Id.imagePolygon;
      ImageView imagePolygon = rootView.findViewById(id);
      if (imagePolygon == null) {
        break missingId;
      }

      id = ResourceIds.Id.popWindowClose;
      TextView popWindowClose = rootView.findViewById(id);
      if (popWindowClose == null) {
        break missingId;
      }

      id = ResourceIds.Id.popWindowCopy;
      TextView popWindowCopy = rootView.findViewById(id);
      if (popWindowCopy == null) {
        break missingId;
      }

      // This id is checked last. If the image is missing too, the image's id is the one reported
      // instead.
      id = ResourceIds.Id.layout;
      RelativeLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      // The cast requires the popup root to be a LinearLayout. Any other root type throws
      // ClassCastException here.
      return new PopupWindowBinding((LinearLayout) rootView, imagePolygon, popWindowClose,
          popWindowCopy, layout);
    }
    // id holds the last value set before the break. For example, it is popWindowCopy when the
    // image and the close text were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
