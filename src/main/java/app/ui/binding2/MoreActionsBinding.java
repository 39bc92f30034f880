/*
 * Binds a panel of five action entries, each exposed as a LinearLayout. inflate creates the layout
 * and passes it to bind, which finds the five ids in a fixed order. bind builds the holder only
 * when every entry is present. Otherwise it throws a NullPointerException naming the first missing
 * id by its resource name.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.config2.ResourceIds;

import androidx.viewbinding.ViewBinding;

public final class MoreActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout audioCall;

  @NonNull
  public final LinearLayout recommendTeacher;

  @NonNull
  public final LinearLayout sendPhoto;

  @NonNull
  public final LinearLayout shareCard;

  @NonNull
  public final LinearLayout videoCall;

  private MoreActionsBinding(@NonNull LinearLayout root, @NonNull LinearLayout audioCall,
      @NonNull LinearLayout recommendTeacher, @NonNull LinearLayout sendPhoto,
      @NonNull LinearLayout shareCard, @NonNull LinearLayout videoCall) {
    this.root = root;
    this.audioCall = audioCall;
    this.recommendTeacher = recommendTeacher;
    this.sendPhoto = sendPhoto;
    this.shareCard = shareCard;
    this.videoCall = videoCall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static MoreActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is a separate addView call, which throws
    // when attachToParent is true and the parent is null.
    View root = inflater.inflate(ResourceIds.Layout.moreActions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreActionsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = ResourceIds.Id.audioCall;
      // Each entry must be a LinearLayout. Changing one to another view type in the layout makes
      // findViewById throw ClassCastException here rather than reporting a missing id.
      LinearLayout audioCall = rootView.findViewById(id);
      if (audioCall == null) {
        break missingId;
      }

      id = ResourceIds.Id.recommendTeacher;
      LinearLayout recommendTeacher = rootView.findViewById(id);
      if (recommendTeacher == null) {
        break missingId;
      }

      id = ResourceIds.Id.sendPhoto;
      LinearLayout sendPhoto = rootView.findViewById(id);
      if (sendPhoto == null) {
        break missingId;
      }

      id = ResourceIds.Id.shareCard;
      LinearLayout shareCard = rootView.findViewById(id);
      if (shareCard == null) {
        break missingId;
      }

      // videoCall is checked last. If both audioCall and videoCall are absent, only audioCall is
      // reported.
      id = ResourceIds.Id.videoCall;
      LinearLayout videoCall = rootView.findViewById(id);
      if (videoCall == null) {
        break missingId;
      }

      // The cast requires the panel's root to be a LinearLayout.
      return new MoreActionsBinding((LinearLayout) rootView, audioCall, recommendTeacher,
          sendPhoto, shareCard, videoCall);
    }
    // getResourceName turns the id from the break into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
