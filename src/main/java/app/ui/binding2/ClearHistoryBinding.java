/*
 * Binds the clear-history screen: a title bar, an avatar, a name, a report area and a
 * clear-history entry. inflate creates the layout and passes it to bind. bind finds five ids in
 * order and wraps the toolbar subtree in a nested TitleBarBinding from the app.ui.binding package.
 * The holder exists only when all lookups succeed. Otherwise the first missing id is named in a
 * NullPointerException.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.config2.ResourceIds;
import app.ui.binding.TitleBarBinding;

import com.fentetia.core.ui.widget.RCImageView;

import androidx.viewbinding.ViewBinding;

public final class ClearHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final FrameLayout report;

  @NonNull
  public final RCImageView avatar;

  /**
   * This nested binding comes from app.ui.binding, not from the binding2 package that holds this
   * class.
   */
  @NonNull
  public final TitleBarBinding toolbar;

  @NonNull
  public final TextView clearHistory;

  @NonNull
  public final TextView name;

  private ClearHistoryBinding(@NonNull LinearLayout root, @NonNull FrameLayout report,
      @NonNull RCImageView avatar, @NonNull TitleBarBinding toolbar,
      @NonNull TextView clearHistory, @NonNull TextView name) {
    this.root = root;
    this.report = report;
    this.avatar = avatar;
    this.toolbar = toolbar;
    this.clearHistory = clearHistory;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ClearHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClearHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then attaches manually. The parent is still passed so that
    // the root's layout params match the container.
    View root = inflater.inflate(ResourceIds.Layout.clearHistory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClearHistoryBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = ResourceIds.Id.report;
      FrameLayout report = rootView.findViewById(id);
      if (report == null) {
        break missingId;
      }

      id = ResourceIds.Id.avatar;
      RCImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = ResourceIds.Id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // TitleBarBinding.bind runs between the avatar and clearHistory lookups. A failure inside
      // the title bar is therefore raised before clearHistory and name are ever checked.
      TitleBarBinding binding_toolbar = TitleBarBinding.bind(toolbar);

      id = ResourceIds.Id.clearHistory;
      TextView clearHistory = rootView.findViewById(id);
      if (clearHistory == null) {
        break missingId;
      }

      id = ResourceIds.Id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. Any other root throws ClassCastException after all
      // the lookups have already passed.
      return new ClearHistoryBinding((LinearLayout) rootView, report, avatar, binding_toolbar,
          clearHistory, name);
    }
    // When avatar is missing, for example, id is still ResourceIds.Id.avatar at this point, and
    // that is the name the message shows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
