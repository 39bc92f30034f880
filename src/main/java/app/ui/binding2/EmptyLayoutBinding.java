/*
 * Binds the layout ResourceIds.Layout.emptyLayout, whose root is a ConstraintLayout; it exposes no
 * child views, only the root through getRoot. inflate and inflateWithParent inflate the layout
 * detached, attach it when asked, and pass the root to bind.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.config2.ResourceIds;

import java.util.Objects;

public final class EmptyLayoutBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;

    private EmptyLayoutBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmptyLayoutBinding bind(@NonNull View rootView) {
        // With no children to look up, bind has only two checks. This null test throws
        // NullPointerException with the message rootView. The cast throws ClassCastException for a
        // root that is not a ConstraintLayout.
        Objects.requireNonNull(rootView, "rootView");
        return new EmptyLayoutBinding((ConstraintLayout) rootView);
    }

    @NonNull
    public static EmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static EmptyLayoutBinding inflateWithParent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIds.Layout.emptyLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
