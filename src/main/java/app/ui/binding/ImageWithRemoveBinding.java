/*
 * Wraps the image_with_remove layout: a FrameLayout root holding an RCImageView and an ImageView,
 * which bind finds by ID. The inflate methods create the tree, optionally add it to a parent, then
 * bind it; bind throws a NullPointerException naming the first missing ID, checking image before
 * imageRemove.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fentetia.core.ui.widget.RCImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.R;
import androidx.viewbinding.ViewBinding;

public final class ImageWithRemoveBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RCImageView image;

  @NonNull
  public final ImageView imageRemove;

  private ImageWithRemoveBinding(@NonNull FrameLayout rootView, @NonNull RCImageView image,
      @NonNull ImageView imageRemove) {
    this.rootView = rootView;
    this.image = image;
    this.imageRemove = imageRemove;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageWithRemoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageWithRemoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root; when attachToParent is true the
    // root is added explicitly below, and the binding wraps the same root in either case.
    View root = inflater.inflate(R.layout.image_with_remove, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageWithRemoveBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can name it.
    int id;
    missingId: {
      id = R.id.image;
      RCImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageRemove;
      ImageView imageRemove = rootView.findViewById(id);
      if (imageRemove == null) {
        break missingId;
      }

      return new ImageWithRemoveBinding((FrameLayout) rootView, image, imageRemove);
    }
    // Reached only after a break; if image is missing, imageRemove is never looked up and id still
    // holds R.id.image, whose resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
