/*
 * Binds an item_role row under a RelativeLayout root: a FrameLayout named frame, an RCImageView
 * avatar and three TextViews for name, role and time. bind walks frame, iv_avatar, tv_name,
 * tv_role and tv_time in that order and builds the binding only when all five exist. Otherwise it
 * throws a NullPointerException naming the first id not found. Both inflate methods inflate
 * item_role and pass its root to bind.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.config2.ResourceIds;

import com.fentetia.core.ui.widget.RCImageView;

public final class ItemRoleBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final RCImageView ivAvatar;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvRole;

    @NonNull
    public final TextView tvTime;

    private ItemRoleBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout frame,
                            @NonNull RCImageView ivAvatar, @NonNull TextView tvName,
                            @NonNull TextView tvRole, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.frame = frame;
        this.ivAvatar = ivAvatar;
        this.tvName = tvName;
        this.tvRole = tvRole;
        this.tvTime = tvTime;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRoleBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block acts as an early exit: each null result breaks out with id set to the
        // id just tried, skipping the constructor call at the end.
        missingId: {
            id = ResourceIds.id.frame;
            // Lookups search the root and all its descendants. If an id repeats within the row,
            // whichever view the search reaches first is used.
            FrameLayout frame = rootView.findViewById(id);
            if (frame == null) {
                break missingId;
            }

            id = ResourceIds.id.iv_avatar;
            RCImageView ivAvatar = rootView.findViewById(id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = ResourceIds.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = ResourceIds.id.tv_role;
            TextView tvRole = rootView.findViewById(id);
            if (tvRole == null) {
                break missingId;
            }

            id = ResourceIds.id.tv_time;
            TextView tvTime = rootView.findViewById(id);
            if (tvTime == null) {
                break missingId;
            }

            return new ItemRoleBinding((RelativeLayout) rootView, frame, ivAvatar, tvName, tvRole,
                    tvTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemRoleBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the call returns the row's own root. With
        // attachToParent true, that root is then added to parent, which must not be null.
        View root = inflater.inflate(ResourceIds.layout.item_role, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRoleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
