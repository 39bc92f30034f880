/*
 * Binds an item_user row whose RelativeLayout root also serves as the background field, plus an
 * RCImageView avatar, a View named line and three TextViews. bind casts the root first, then looks
 * up iv_avatar, line, tv_card, tv_nickname and tv_role in that order. On the first missing one it
 * breaks out with the failing id, and the NullPointerException it then throws names that view.
 * inflate always passes the freshly inflated root to bind.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.config2.ResourceIds;

import com.fentetia.core.ui.widget.RCImageView;

public final class ItemUserBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout background;

    @NonNull
    public final RCImageView ivAvatar;

    @NonNull
    public final View line;

    @NonNull
    public final TextView tvCard;

    @NonNull
    public final TextView tvNickname;

    @NonNull
    public final TextView tvRole;

    private ItemUserBinding(@NonNull RelativeLayout rootView,
                            @NonNull RelativeLayout background, @NonNull RCImageView ivAvatar,
                            @NonNull View line, @NonNull TextView tvCard,
                            @NonNull TextView tvNickname, @NonNull TextView tvRole) {
        this.rootView = rootView;
        this.background = background;
        this.ivAvatar = ivAvatar;
        this.line = line;
        this.tvCard = tvCard;
        this.tvNickname = tvNickname;
        this.tvRole = tvRole;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemUserBinding bind(@NonNull View rootView) {
        int id;
        // The root cast below runs before any lookup, so a root of another type fails with
        // ClassCastException before any child id is checked.
        missingId: {
            // The root view itself serves as the background.
            RelativeLayout background = (RelativeLayout) rootView;

            id = ResourceIds.id.iv_avatar;
            RCImageView ivAvatar = rootView.findViewById(id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = ResourceIds.id.line;
            // line is read as a plain View, so a view of any type carrying this id is accepted.
            View line = rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }

            id = ResourceIds.id.tv_card;
            TextView tvCard = rootView.findViewById(id);
            if (tvCard == null) {
                break missingId;
            }

            id = ResourceIds.id.tv_nickname;
            TextView tvNickname = rootView.findViewById(id);
            if (tvNickname == null) {
                break missingId;
            }

            id = ResourceIds.id.tv_role;
            TextView tvRole = rootView.findViewById(id);
            if (tvRole == null) {
                break missingId;
            }

            // background and rootView end up as the same object; this second cast repeats the one
            // made before the lookups.
            return new ItemUserBinding((RelativeLayout) rootView, background, ivAvatar, line,
                    tvCard, tvNickname, tvRole);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemUserBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the item's own root, which bind needs. Attaching is a
        // separate addView call that requires a non-null parent.
        View root = inflater.inflate(ResourceIds.layout.item_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemUserBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no parent-derived layout params and no attachment.
        return inflate(inflater, null, false);
    }
}
