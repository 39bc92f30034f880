/*
 * Binds the layout ResourceIds.Layout.listPage, whose LinearLayout root holds a FrameLayout, an
 * ImageView, a LoadingLayout, a RecyclerView, a SmartRefreshLayout and a TextView. Callers get an
 * instance from inflate, inflateWithParent or bind. The two inflate methods inflate the layout and
 * then delegate to bind, so every path runs the same six id lookups. bind returns a binding only
 * when all six views exist, and the private constructor only stores them; any setup of the list,
 * refresh and loading views is left to whoever holds the binding.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.fentetia.core.ui.widget.LoadingLayout;

import app.config2.ResourceIds;

public final class ListPageBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;

    /**
     * Set from the view found under ResourceIds.Id.flNotification. Likewise, closeHintIcon comes
     * from ivCloseHint and statusText from tvStatus; the other three fields keep their lookup
     * names.
     */
    @NonNull public final FrameLayout notificationLayout;

    @NonNull public final ImageView closeHintIcon;

    @NonNull public final LoadingLayout loadingLayout;

    @NonNull public final RecyclerView recyclerView;

    @NonNull public final SmartRefreshLayout refreshLayout;

    @NonNull public final TextView statusText;

    private ListPageBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flNotification,
            @NonNull ImageView ivCloseHint, @NonNull LoadingLayout loadingLayout,
            @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
            @NonNull TextView tvStatus) {
        this.rootView = rootView;
        this.notificationLayout = flNotification;
        this.closeHintIcon = ivCloseHint;
        this.loadingLayout = loadingLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.statusText = tvStatus;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListPageBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        // Six lookups run in a fixed order: flNotification, ivCloseHint, loadingLayout,
        // recyclerView, refreshLayout, tvStatus. The first null ends the block, so later views are
        // not searched and at most one missing id is reported per call.
        missingId: {
            id = ResourceIds.Id.flNotification;
            FrameLayout flNotification = rootView.findViewById(id);
            if (flNotification == null) {
                break missingId;
            }

            id = ResourceIds.Id.ivCloseHint;
            ImageView ivCloseHint = rootView.findViewById(id);
            if (ivCloseHint == null) {
                break missingId;
            }

            id = ResourceIds.Id.loadingLayout;
            LoadingLayout loadingLayout = rootView.findViewById(id);
            if (loadingLayout == null) {
                break missingId;
            }

            id = ResourceIds.Id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ResourceIds.Id.refreshLayout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = ResourceIds.Id.tvStatus;
            TextView tvStatus = rootView.findViewById(id);
            if (tvStatus == null) {
                break missingId;
            }

            // The root's type is not checked until this cast. A root of another ViewGroup type
            // passes all six lookups and then throws ClassCastException.
            return new ListPageBinding((LinearLayout) rootView, flNotification, ivCloseHint,
                    loadingLayout, recyclerView, refreshLayout, tvStatus);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ListPageBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflateWithParent with a null parent and no attaching, so the root gets no
        // layout params from a parent.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static ListPageBinding inflateWithParent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIds.Layout.listPage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
