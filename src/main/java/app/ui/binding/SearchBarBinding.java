/*
 * Wraps the search_bar layout: a FrameLayout root containing a LinearLayout, an EditText and two
 * ImageViews, looked up by ID in bind. Unlike the children, baseFrameLayout is not looked up; it
 * is the root itself, so it and getRoot return the same object. Inflate creates the tree,
 * optionally adds it to the given parent, then binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.R;
import androidx.viewbinding.ViewBinding;

public final class SearchBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout baseFrameLayout;

  @NonNull
  public final LinearLayout edLinearLayout;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView imageDelete;

  @NonNull
  public final ImageView imageSearchIcon;

  private SearchBarBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout baseFrameLayout,
      @NonNull LinearLayout edLinearLayout, @NonNull EditText editText,
      @NonNull ImageView imageDelete, @NonNull ImageView imageSearchIcon) {
    this.rootView = rootView;
    this.baseFrameLayout = baseFrameLayout;
    this.edLinearLayout = edLinearLayout;
    this.editText = editText;
    this.imageDelete = imageDelete;
    this.imageSearchIcon = imageSearchIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBarBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can name it.
    int id;
    missingId: {
      // Casting here, before any lookup, means a root that is not a FrameLayout fails with a
      // ClassCastException even when all four child IDs are present.
      FrameLayout baseFrameLayout = (FrameLayout) rootView;

      id = R.id.edLinearLayout;
      LinearLayout edLinearLayout = rootView.findViewById(id);
      if (edLinearLayout == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.imageDelete;
      ImageView imageDelete = rootView.findViewById(id);
      if (imageDelete == null) {
        break missingId;
      }

      id = R.id.imageSearchIcon;
      ImageView imageSearchIcon = rootView.findViewById(id);
      if (imageSearchIcon == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as baseFrameLayout, so both fields
      // refer to the view handed to bind.
      return new SearchBarBinding((FrameLayout) rootView, baseFrameLayout, edLinearLayout, editText,
          imageDelete, imageSearchIcon);
    }
    // Reached only through a break; for example, a layout lacking imageDelete leaves id at
    // R.id.imageDelete, so imageSearchIcon is never checked and the message names the imageDelete
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
