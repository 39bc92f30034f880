/*
 * Holds typed references to the five child views of a chat list row, so callers look each one up
 * only once. Either inflate overload builds the row from its layout and passes the new root to
 * bind. bind finds each child by id in a fixed order and creates the holder only when all five are
 * found. If one is absent, it throws a NullPointerException that names the first missing id.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.config2.ResourceIds;

import com.fentetia.core.ui.widget.RCImageView;

import androidx.viewbinding.ViewBinding;

public final class ChatListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final RCImageView avatar;

  @NonNull
  public final ImageView status;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView time;

  private ChatListItemBinding(@NonNull RelativeLayout root, @NonNull FrameLayout frame,
      @NonNull RCImageView avatar, @NonNull ImageView status, @NonNull TextView name,
      @NonNull TextView time) {
    this.root = root;
    this.frame = frame;
    this.avatar = avatar;
    this.status = status;
    this.name = name;
    this.time = time;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ChatListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it, and attaching
    // happens separately below. A true attachToParent therefore needs a non-null parent, or
    // addView throws.
    View root = inflater.inflate(ResourceIds.Layout.chatListItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatListItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = ResourceIds.Id.frame;
      FrameLayout frame = rootView.findViewById(id);
      if (frame == null) {
        break missingId;
      }

      id = ResourceIds.Id.avatar;
      RCImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = ResourceIds.Id.status;
      ImageView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      id = ResourceIds.Id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = ResourceIds.Id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout. Any other root type throws
      // ClassCastException here, even after every lookup has succeeded.
      return new ChatListItemBinding((RelativeLayout) rootView, frame, avatar, status, name, time);
    }
    // id still holds the last value set before the break. For example, it is ResourceIds.Id.status
    // when frame and avatar were found but status was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
