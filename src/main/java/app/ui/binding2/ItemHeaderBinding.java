/*
 * Binds an item_header row: bind looks up container, iv_avatar and tv_name in that order under a
 * RelativeLayout root, and the first one missing aborts with a NullPointerException carrying its
 * resource name. Both inflate forms end in bind, so every instance holds all three views.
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

public final class ItemHeaderBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final RCImageView ivAvatar;

    @NonNull
    public final TextView tvName;

    private ItemHeaderBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout container,
                              @NonNull RCImageView ivAvatar, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.container = container;
        this.ivAvatar = ivAvatar;
        this.tvName = tvName;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHeaderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ResourceIds.id.container;
            FrameLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }

            id = ResourceIds.id.iv_avatar;
            // findViewById is generic and casts on assignment, so a view of another type with this
            // id throws ClassCastException instead of being reported as missing.
            RCImageView ivAvatar = rootView.findViewById(id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = ResourceIds.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            // With no nested bindings, the only step after the lookups is the root cast, which
            // fails if the layout root is not a RelativeLayout.
            return new ItemHeaderBinding((RelativeLayout) rootView, container, ivAvatar, tvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only to build layout params. The root is attached afterwards only when
        // attachToParent is true, and in that case parent must not be null.
        View root = inflater.inflate(ResourceIds.layout.item_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
