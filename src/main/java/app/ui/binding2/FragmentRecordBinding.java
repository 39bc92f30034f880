/*
 * Binds the fragment_record layout, a RelativeLayout holding an add_newly_added LinearLayout, an
 * empty view, a list, a toolbar and a tv_newly_added label, to final fields. bind checks those ids
 * in that order and throws on the first one absent. inflate produces the tree and always routes
 * its root through bind.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.config2.ResourceIds;
import app.ui.binding.TitleBarBinding;

import com.fentetia.core.ui.widget.EmptyView;

public final class FragmentRecordBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout addNewlyAdded;

    @NonNull
    public final EmptyView emptyView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TitleBarBinding toolbar;

    @NonNull
    public final TextView tvNewlyAdded;

    private FragmentRecordBinding(@NonNull RelativeLayout rootView,
                                  @NonNull LinearLayout addNewlyAdded,
                                  @NonNull EmptyView emptyView,
                                  @NonNull RecyclerView recyclerView,
                                  @NonNull TitleBarBinding toolbar,
                                  @NonNull TextView tvNewlyAdded) {
        this.rootView = rootView;
        this.addNewlyAdded = addNewlyAdded;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.tvNewlyAdded = tvNewlyAdded;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRecordBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ResourceIds.id.add_newly_added;
            // Here add_newly_added is read as a LinearLayout, while FragmentEditBinding reads the
            // same id name as a RelativeLayout. Each layout decides the type, and a mismatch
            // throws ClassCastException at this assignment.
            LinearLayout addNewlyAdded = rootView.findViewById(id);
            if (addNewlyAdded == null) {
                break missingId;
            }

            id = ResourceIds.id.empty_view;
            EmptyView emptyView = rootView.findViewById(id);
            if (emptyView == null) {
                break missingId;
            }

            id = ResourceIds.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ResourceIds.id.toolbar;
            View toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }
            // The toolbar is found as a plain View and wrapped by TitleBarBinding.bind, which runs
            // before tv_newly_added is checked.
            TitleBarBinding binding_toolbar = TitleBarBinding.bind(toolbar);

            id = ResourceIds.id.tv_newly_added;
            TextView tvNewlyAdded = rootView.findViewById(id);
            if (tvNewlyAdded == null) {
                break missingId;
            }

            return new FragmentRecordBinding((RelativeLayout) rootView, addNewlyAdded, emptyView,
                    recyclerView, binding_toolbar, tvNewlyAdded);
        }
        // Example: if empty_view is missing, id still holds ResourceIds.id.empty_view from its
        // lookup. The message then names empty_view, and the later views are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false and calling addView only on request makes the inflater return the
        // new root rather than the parent, so bind searches the right subtree.
        View root = inflater.inflate(ResourceIds.layout.fragment_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
