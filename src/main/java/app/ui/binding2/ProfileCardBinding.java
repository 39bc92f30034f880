/*
 * Binds the layout ResourceIds.Layout.profileCard, whose root is a ShadowLayout holding an
 * RCImageView and five TextViews, and exposes those children as final fields. inflateWithParent
 * inflates the layout with attachToRoot false, adds it to a parent only on request, and passes the
 * root to bind; inflate makes the same call with no parent. bind searches for all six children and
 * constructs the binding only if each is found; otherwise it throws with the missing id's name.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fentetia.core.ui.widget.RCImageView;
import com.fentetia.core.ui.widget.ShadowLayout;

import app.config2.ResourceIds;

public final class ProfileCardBinding implements ViewBinding {
    @NonNull private final ShadowLayout rootView;

    @NonNull public final RCImageView avatarImage;

    @NonNull public final TextView goodAtText;

    @NonNull public final TextView goodAtHintText;

    @NonNull public final TextView nameText;

    @NonNull public final TextView scopeText;

    @NonNull public final TextView scopeHintText;

    private ProfileCardBinding(@NonNull ShadowLayout rootView, @NonNull RCImageView ivAvatar,
            @NonNull TextView tvGoodAt, @NonNull TextView tvGoodAtHint, @NonNull TextView tvName,
            @NonNull TextView tvScope, @NonNull TextView tvScopeHint) {
        this.rootView = rootView;
        this.avatarImage = ivAvatar;
        // Field names differ from the lookup ids: ivAvatar becomes avatarImage, tvGoodAt
        // goodAtText, tvGoodAtHint goodAtHintText, tvName nameText, tvScope scopeText and
        // tvScopeHint scopeHintText.
        this.goodAtText = tvGoodAt;
        this.goodAtHintText = tvGoodAtHint;
        this.nameText = tvName;
        this.scopeText = tvScope;
        this.scopeHintText = tvScopeHint;
    }

    @Override
    @NonNull
    public ShadowLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileCardBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        // The labeled block lets any of the six null checks jump past the return to the throw
        // below, with id left at the value of the failing lookup.
        missingId: {
            id = ResourceIds.Id.ivAvatar;
            RCImageView ivAvatar = rootView.findViewById(id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = ResourceIds.Id.tvGoodAt;
            TextView tvGoodAt = rootView.findViewById(id);
            if (tvGoodAt == null) {
                break missingId;
            }

            id = ResourceIds.Id.tvGoodAtHint;
            TextView tvGoodAtHint = rootView.findViewById(id);
            if (tvGoodAtHint == null) {
                break missingId;
            }

            id = ResourceIds.Id.tvName;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = ResourceIds.Id.tvScope;
            TextView tvScope = rootView.findViewById(id);
            if (tvScope == null) {
                break missingId;
            }

            id = ResourceIds.Id.tvScopeHint;
            TextView tvScopeHint = rootView.findViewById(id);
            if (tvScopeHint == null) {
                break missingId;
            }

            // The ShadowLayout cast runs only after all six views are found, so a wrong root type
            // produces ClassCastException, not the missing-view message.
            return new ProfileCardBinding((ShadowLayout) rootView, ivAvatar, tvGoodAt, tvGoodAtHint,
                    tvName, tvScope, tvScopeHint);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ProfileCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static ProfileCardBinding inflateWithParent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToRoot is false lets the inflater build layout params for the
        // root from the parent without attaching it.
        View root = inflater.inflate(ResourceIds.Layout.profileCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
