/*
 * Binds the item_image layout, whose root view is itself the image. bind does no id lookup, only a
 * null check and a cast to RCImageView, and stores that one object as both rootView and ivImage.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.config2.ResourceIds;

import com.fentetia.core.ui.widget.RCImageView;

public final class ItemImageBinding implements ViewBinding {
    @NonNull
    private final RCImageView rootView;

    @NonNull
    public final RCImageView ivImage;

    private ItemImageBinding(@NonNull RCImageView rootView, @NonNull RCImageView ivImage) {
        this.rootView = rootView;
        this.ivImage = ivImage;
    }

    @NonNull
    @Override
    public RCImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemImageBinding bind(@NonNull View rootView) {
        // Checked explicitly because no findViewById call runs that would fail first. A null root
        // throws NullPointerException with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Fails with ClassCastException if the given view is not an RCImageView.
        RCImageView ivImage = (RCImageView) rootView;

        return new ItemImageBinding(ivImage, ivImage);
    }

    @NonNull
    public static ItemImageBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIds.layout.item_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
