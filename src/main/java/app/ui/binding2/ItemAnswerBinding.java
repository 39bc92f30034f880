/*
 * Binds the layout ResourceIds.Layout.itemAnswer: a ConstraintLayout root with two ImageViews, an
 * RCImageView and two TextViews, exposed as public final fields. inflate forwards to
 * inflateWithParent with no parent. inflateWithParent inflates detached, attaches on request, and
 * calls bind, which finds the five children by id and constructs the binding only when none is
 * missing. Every field is final and set once in the private constructor, so a binding always
 * refers to the single view tree it was built from.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fentetia.core.ui.widget.RCImageView;

import app.config2.ResourceIds;

public final class ItemAnswerBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final ImageView answerIcon;

    @NonNull public final RCImageView avatarImage;

    @NonNull public final ImageView endIcon;

    @NonNull public final TextView nameText;

    @NonNull public final TextView statusText;

    private ItemAnswerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAnswer,
            @NonNull RCImageView ivAvatar, @NonNull ImageView ivEnd, @NonNull TextView tvName,
            @NonNull TextView tvStatus) {
        this.rootView = rootView;
        // The parameters ivAnswer, ivAvatar, ivEnd, tvName and tvStatus are stored in answerIcon,
        // avatarImage, endIcon, nameText and statusText, in that order.
        this.answerIcon = ivAnswer;
        this.avatarImage = ivAvatar;
        this.endIcon = ivEnd;
        this.nameText = tvName;
        this.statusText = tvStatus;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAnswerBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        // A break skips the return and reaches the throw with id set to the failing lookup. For
        // example, a layout lacking ResourceIds.Id.ivEnd fails on the third lookup with that id's
        // name, and tvName and tvStatus are never searched.
        missingId: {
            id = ResourceIds.Id.ivAnswer;
            ImageView ivAnswer = rootView.findViewById(id);
            if (ivAnswer == null) {
                break missingId;
            }

            id = ResourceIds.Id.ivAvatar;
            RCImageView ivAvatar = rootView.findViewById(id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = ResourceIds.Id.ivEnd;
            ImageView ivEnd = rootView.findViewById(id);
            if (ivEnd == null) {
                break missingId;
            }

            id = ResourceIds.Id.tvName;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = ResourceIds.Id.tvStatus;
            TextView tvStatus = rootView.findViewById(id);
            if (tvStatus == null) {
                break missingId;
            }

            return new ItemAnswerBinding((ConstraintLayout) rootView, ivAnswer, ivAvatar, ivEnd,
                    tvName, tvStatus);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemAnswerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static ItemAnswerBinding inflateWithParent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // If attachToParent is true and parent is null, addView throws NullPointerException after
        // inflation has already run.
        View root = inflater.inflate(ResourceIds.Layout.itemAnswer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
