/*
 * Wraps the layout ResourceIds.Layout.commentItem, whose root is a LinearLayout, and holds typed
 * references to six of its child views. inflate delegates to inflateWithParent, which inflates the
 * layout detached, adds it to a parent if asked, and hands the root to bind. bind looks up every
 * child by id and builds the binding only when all six are present. Instances cannot change once
 * built, so callers read the public fields directly.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fentetia.core.ui.widget.ExpandableTextView;

import app.config2.ResourceIds;

public final class CommentItemBinding implements ViewBinding {
    /**
     * getRoot returns this field. bind casts the view it receives to LinearLayout, so this is that
     * same view object, not a new wrapper.
     */
    @NonNull private final LinearLayout rootView;

    @NonNull public final ImageButton expandToggle;

    @NonNull public final ExpandableTextView expandableText;

    @NonNull public final TextView expandableLabel;

    @NonNull public final TextView setToTopText;

    @NonNull public final TextView deleteText;

    @NonNull public final TextView editText;

    private CommentItemBinding(@NonNull LinearLayout rootView,
            @NonNull ImageButton expandCollapse, @NonNull ExpandableTextView expandTextView,
            @NonNull TextView expandableText, @NonNull TextView setToTop,
            @NonNull TextView tvDelete, @NonNull TextView tvEdit) {
        this.rootView = rootView;
        this.expandToggle = expandCollapse;
        this.expandableText = expandTextView;
        // The constructor parameter named expandableText is the TextView found under
        // ResourceIds.Id.expandableLabel, and it is stored here. The ExpandableTextView goes to
        // the field expandableText.
        this.expandableLabel = expandableText;
        this.setToTopText = setToTop;
        this.deleteText = tvDelete;
        this.editText = tvEdit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommentItemBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        // Each lookup overwrites id before searching. When a break leaves this block, id still
        // names the view that was not found, and the code after the block relies on that.
        missingId: {
            id = ResourceIds.Id.expandToggle;
            ImageButton expandToggle = rootView.findViewById(id);
            if (expandToggle == null) {
                break missingId;
            }

            id = ResourceIds.Id.expandableText;
            ExpandableTextView expandableText = rootView.findViewById(id);
            if (expandableText == null) {
                break missingId;
            }

            id = ResourceIds.Id.expandableLabel;
            TextView expandableLabel = rootView.findViewById(id);
            if (expandableLabel == null) {
                break missingId;
            }

            id = ResourceIds.Id.setToTop;
            TextView setToTop = rootView.findViewById(id);
            if (setToTop == null) {
                break missingId;
            }

            id = ResourceIds.Id.tvDelete;
            TextView tvDelete = rootView.findViewById(id);
            if (tvDelete == null) {
                break missingId;
            }

            id = ResourceIds.Id.tvEdit;
            TextView tvEdit = rootView.findViewById(id);
            if (tvEdit == null) {
                break missingId;
            }

            // Reached only when all six lookups returned non-null. The cast to LinearLayout comes
            // last, so a root of another type fails with ClassCastException only after every child
            // was found.
            return new CommentItemBinding((LinearLayout) rootView, expandToggle, expandableText,
                    expandableLabel, setToTop, tvDelete, tvEdit);
        }
        // getResourceName turns the int id into its package:type/entry name for the message.
        // Throwing here means no binding is ever built with a null field.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CommentItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a parent and is not
        // attached anywhere.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static CommentItemBinding inflateWithParent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false and adds the view afterwards. With attachToRoot
        // true, inflate would return the parent rather than the layout's own root, and bind needs
        // the root.
        View root = inflater.inflate(ResourceIds.Layout.commentItem, parent, false);
        // When attachToParent is true, parent must be non-null; with a null parent, addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
