/*
 * Binds the chat screen layout: a title bar, a refreshable message list, and an input row with a
 * panel switch and two panel views. inflate creates the layout and hands its root to bind, which
 * resolves eight ids in a fixed order. For the input and toolbar subtrees, bind calls
 * ChatInputBinding.bind and TitleBarBinding.bind, so those two fields hold nested bindings rather
 * than raw views. The holder is built only after every lookup succeeds. The first id that is not
 * found ends the block and is reported by its resource name in a NullPointerException.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.config2.ResourceIds;

import com.effective.android.panel.view.PanelSwitchLayout;
import com.effective.android.panel.view.content.RelativeContentContainer;
import com.effective.android.panel.view.panel.PanelView;
import com.fentetia.im.widget.AutoHidePanelRecyclerView;

import androidx.viewbinding.ViewBinding;

public final class ChatPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RelativeContentContainer container;

  /**
   * A nested binding over the view found under ResourceIds.Id.input, not that view itself. Its
   * inner views come from ChatInputBinding.bind.
   */
  @NonNull
  public final ChatInputBinding input;

  @NonNull
  public final PanelView panelMore;

  @NonNull
  public final PanelSwitchLayout panelSwitch;

  @NonNull
  public final PanelView panelWords;

  @NonNull
  public final AutoHidePanelRecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TitleBarBinding toolbar;

  private ChatPanelBinding(@NonNull LinearLayout root, @NonNull RelativeContentContainer container,
      @NonNull ChatInputBinding input, @NonNull PanelView panelMore,
      @NonNull PanelSwitchLayout panelSwitch, @NonNull PanelView panelWords,
      @NonNull AutoHidePanelRecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull TitleBarBinding toolbar) {
    this.root = root;
    this.container = container;
    this.input = input;
    this.panelMore = panelMore;
    this.panelSwitch = panelSwitch;
    this.panelWords = panelWords;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ChatPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation, and attaching is done by addView
    // below. Passing attachToParent as true with a null parent throws there.
    View root = inflater.inflate(ResourceIds.Layout.chatPanel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatPanelBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // This field is filled from the contentView id, so the field name container and the id name
      // differ. Search for contentView when changing the layout.
      id = ResourceIds.Id.contentView;
      RelativeContentContainer container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.Id.input;
      View input = rootView.findViewById(id);
      if (input == null) {
        break missingId;
      }
      // ChatInputBinding.bind runs before the remaining lookups. An exception from the input
      // subtree therefore appears first, even when a later id such as panelMore is also missing.
      ChatInputBinding binding_input = ChatInputBinding.bind(input);

      id = ResourceIds.Id.panelMore;
      PanelView panelMore = rootView.findViewById(id);
      if (panelMore == null) {
        break missingId;
      }

      id = ResourceIds.Id.panelSwitch;
      PanelSwitchLayout panelSwitch = rootView.findViewById(id);
      if (panelSwitch == null) {
        break missingId;
      }

      id = ResourceIds.Id.panelWords;
      PanelView panelWords = rootView.findViewById(id);
      if (panelWords == null) {
        break missingId;
      }

      id = ResourceIds.Id.recyclerView;
      // The lookup needs this exact widget class. findViewById casts to the declared type, so a
      // plain RecyclerView under this id would throw ClassCastException instead of reaching the
      // missing-id path.
      AutoHidePanelRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.Id.refreshLayout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.toolbar;
      // As with input, the title bar's inner views are bound by TitleBarBinding.bind. An
      // exception from it comes ahead of the missing-id message below.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      TitleBarBinding binding_toolbar = TitleBarBinding.bind(toolbar);

      // The cast requires the layout root to be a LinearLayout. The nested bindings are already
      // built at this point, so a wrong root type fails only after all of that work.
      return new ChatPanelBinding((LinearLayout) rootView, container, binding_input, panelMore,
          panelSwitch, panelWords, recyclerView, refreshLayout, binding_toolbar);
    }
    // getResourceName turns the int id held at the break into a readable package:type/name string
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
