/*
 * Binds a FrameLayout root that holds two FrameLayout children, container and videoLayer. inflate
 * creates the layout and passes it to bind, which finds both ids in order. bind builds the holder
 * only when both are present. Otherwise it throws a NullPointerException naming the first missing
 * id.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.config2.ResourceIds;

import androidx.viewbinding.ViewBinding;

public final class VideoContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout videoLayer;

  private VideoContainerBinding(@NonNull FrameLayout root, @NonNull FrameLayout container,
      @NonNull FrameLayout videoLayer) {
    this.root = root;
    this.container = container;
    this.videoLayer = videoLayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static VideoContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params only. Attaching is a separate addView call, so
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(ResourceIds.Layout.videoContainer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoContainerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = ResourceIds.Id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      // This is checked only after container is found. When both are missing, container is the id
      // reported.
      id = ResourceIds.Id.videoLayer;
      FrameLayout videoLayer = rootView.findViewById(id);
      if (videoLayer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new VideoContainerBinding((FrameLayout) rootView, container, videoLayer);
    }
    // id still holds whichever of the two ids failed, and getResourceName turns it into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
