/*
 * Binds the layout ResourceIds.Layout.imagePicker, whose RelativeLayout root contains a
 * FrameLayout, a LinearLayout and an RCImageView, exposed as addImageLayout, imagesLayout and
 * imageView. Both inflate methods produce the root and always finish by calling bind. bind
 * resolves the three children by id in that order and throws on the first one that is absent.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fentetia.core.ui.widget.RCImageView;

import app.config2.ResourceIds;

public final class ImagePickerBinding implements ViewBinding {
    @NonNull private final RelativeLayout rootView;

    @NonNull public final FrameLayout addImageLayout;

    @NonNull public final LinearLayout imagesLayout;

    @NonNull public final RCImageView imageView;

    private ImagePickerBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flAddImage,
            @NonNull LinearLayout layoutImages, @NonNull RCImageView ivImage) {
        this.rootView = rootView;
        // Constructor parameter names differ from field names: flAddImage becomes addImageLayout,
        // layoutImages becomes imagesLayout, and ivImage becomes imageView.
        this.addImageLayout = flAddImage;
        this.imagesLayout = layoutImages;
        this.imageView = ivImage;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImagePickerBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        missingId: {
            id = ResourceIds.Id.flAddImage;
            FrameLayout flAddImage = rootView.findViewById(id);
            if (flAddImage == null) {
                break missingId;
            }

            id = ResourceIds.Id.layoutImages;
            LinearLayout layoutImages = rootView.findViewById(id);
            if (layoutImages == null) {
                break missingId;
            }

            id = ResourceIds.Id.ivImage;
            RCImageView ivImage = rootView.findViewById(id);
            if (ivImage == null) {
                break missingId;
            }

            // The RelativeLayout cast runs only after all three lookups succeed. A root of another
            // type then throws ClassCastException, not the missing-view NullPointerException
            // below.
            return new ImagePickerBinding((RelativeLayout) rootView, flAddImage, layoutImages,
                    ivImage);
        }
        // id still holds the constant of the lookup that broke out of the block, so
        // getResourceName yields that view's package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ImagePickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static ImagePickerBinding inflateWithParent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIds.Layout.imagePicker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
