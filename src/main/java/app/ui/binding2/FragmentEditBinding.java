/*
 * Connects the views of the fragment_edit layout to typed final fields. inflate builds the view
 * tree and hands its root to bind, which looks up each required child by id and wraps the included
 * toolbar in a TitleBarBinding. bind stops at the first id it cannot find and throws, so callers
 * get either a complete binding or an exception. getRoot returns the RelativeLayout that bind was
 * given.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.config2.ResourceIds;
import app.ui.binding.TitleBarBinding;

public final class FragmentEditBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout addNewlyAdded;

    @NonNull
    public final EditText edCommon;

    @NonNull
    public final TitleBarBinding toolbar;

    @NonNull
    public final TextView tvEval;

    @NonNull
    public final TextView tvTips;

    private FragmentEditBinding(@NonNull RelativeLayout rootView,
                                @NonNull RelativeLayout addNewlyAdded, @NonNull EditText edCommon,
                                @NonNull TitleBarBinding toolbar, @NonNull TextView tvEval,
                                @NonNull TextView tvTips) {
        this.rootView = rootView;
        this.addNewlyAdded = addNewlyAdded;
        this.edCommon = edCommon;
        this.toolbar = toolbar;
        this.tvEval = tvEval;
        this.tvTips = tvTips;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEditBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id in id, so a break out of this labeled block leaves id
        // naming the missing view. Ids are tried in the order written, and only the first missing
        // one is reported.
        missingId: {
            id = ResourceIds.id.add_newly_added;
            RelativeLayout addNewlyAdded = rootView.findViewById(id);
            if (addNewlyAdded == null) {
                break missingId;
            }

            id = ResourceIds.id.ed_common;
            EditText edCommon = rootView.findViewById(id);
            if (edCommon == null) {
                break missingId;
            }

            id = ResourceIds.id.toolbar;
            View toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }
            // The toolbar's own binding is built here, before tv_eval and tv_tips are checked, so
            // anything TitleBarBinding.bind throws comes ahead of a missing-view error for those
            // two.
            TitleBarBinding binding_toolbar = TitleBarBinding.bind(toolbar);

            id = ResourceIds.id.tv_eval;
            TextView tvEval = rootView.findViewById(id);
            if (tvEval == null) {
                break missingId;
            }

            id = ResourceIds.id.tv_tips;
            TextView tvTips = rootView.findViewById(id);
            if (tvTips == null) {
                break missingId;
            }

            return new FragmentEditBinding((RelativeLayout) rootView, addNewlyAdded, edCommon,
                    binding_toolbar, tvEval, tvTips);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentEditBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build the root's layout params from the
        // parent without attaching it. Attaching separately means bind always receives the
        // inflated root rather than the parent. A null parent with attachToParent true fails at
        // addView.
        View root = inflater.inflate(ResourceIds.layout.fragment_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
