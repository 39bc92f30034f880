/*
 * Gives typed access to the fragment_list layout's input field, list, refresh container and
 * toolbar. inflate creates the tree and passes its root to bind, which checks et_input,
 * recycler_view, refresh_layout and toolbar in that order, then wraps the toolbar view in a
 * TitleBarBinding. A missing view ends the lookup with a NullPointerException naming that view's
 * resource, so no partially filled binding is ever returned.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.config2.ResourceIds;
import app.ui.binding.TitleBarBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etInput;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final TitleBarBinding toolbar;

    private FragmentListBinding(@NonNull LinearLayout rootView, @NonNull EditText etInput,
                                @NonNull RecyclerView recyclerView,
                                @NonNull SmartRefreshLayout refreshLayout,
                                @NonNull TitleBarBinding toolbar) {
        this.rootView = rootView;
        this.etInput = etInput;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ResourceIds.id.et_input;
            // findViewById is generic, so the cast to EditText happens on assignment. A view with
            // this id but of another type throws ClassCastException instead of taking the
            // missing-view path.
            EditText etInput = rootView.findViewById(id);
            if (etInput == null) {
                break missingId;
            }

            id = ResourceIds.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ResourceIds.id.refresh_layout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = ResourceIds.id.toolbar;
            View toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }
            // In this layout the toolbar is the last lookup, so its nested binding is made only
            // after the three other views were found.
            TitleBarBinding binding_toolbar = TitleBarBinding.bind(toolbar);

            return new FragmentListBinding((LinearLayout) rootView, etInput, recyclerView,
                    refreshLayout, binding_toolbar);
        }
        // Reached only through a break, so id still holds the id of the failed lookup.
        // getResourceName turns it into a package:type/name string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentListBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIds.layout.fragment_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentListBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent: the root is neither attached nor given layout params from a
        // parent.
        return inflate(inflater, null, false);
    }
}
