/*
 * Binds the layout ResourceIds.Layout.fullVideo: a FrameLayout root holding a MovableFrameLayout
 * and two TXCloudVideoView children, exposed as fullVideoView and smallVideoView. inflate and
 * inflateWithParent inflate the layout, optionally attach it to a parent, and pass the root to
 * bind. bind finds all three children by id before it constructs the binding. A missing child, or
 * a root that is not a FrameLayout, makes bind throw, so no partial binding is returned.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.fentetia.core.ui.widget.MovableFrameLayout;

import app.config2.ResourceIds;

public final class FullVideoBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;

    @NonNull public final MovableFrameLayout movableLayout;

    @NonNull public final TXCloudVideoView fullVideoView;

    @NonNull public final TXCloudVideoView smallVideoView;

    private FullVideoBinding(@NonNull FrameLayout rootView,
            @NonNull MovableFrameLayout movableLayout, @NonNull TXCloudVideoView videoViewFull,
            @NonNull TXCloudVideoView videoViewSmall) {
        this.rootView = rootView;
        this.movableLayout = movableLayout;
        // The view found under ResourceIds.Id.videoViewFull is stored as fullVideoView, and the
        // one under videoViewSmall as smallVideoView. Both have the type TXCloudVideoView, so
        // swapping the two constructor arguments would still compile.
        this.fullVideoView = videoViewFull;
        this.smallVideoView = videoViewSmall;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FullVideoBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        // Lookups run in the order movableLayout, videoViewFull, videoViewSmall, and id is
        // reassigned before each one. For example, if both movableLayout and videoViewSmall are
        // missing, the message names only movableLayout.
        missingId: {
            id = ResourceIds.Id.movableLayout;
            MovableFrameLayout movableLayout = rootView.findViewById(id);
            if (movableLayout == null) {
                break missingId;
            }

            id = ResourceIds.Id.videoViewFull;
            TXCloudVideoView videoViewFull = rootView.findViewById(id);
            if (videoViewFull == null) {
                break missingId;
            }

            id = ResourceIds.Id.videoViewSmall;
            TXCloudVideoView videoViewSmall = rootView.findViewById(id);
            if (videoViewSmall == null) {
                break missingId;
            }

            return new FullVideoBinding((FrameLayout) rootView, movableLayout, videoViewFull,
                    videoViewSmall);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FullVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static FullVideoBinding inflateWithParent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is never attached during inflation, so the returned view is the layout root
        // that bind expects. It is added to parent afterwards only when attachToParent is true,
        // which then requires a non-null parent.
        View root = inflater.inflate(ResourceIds.Layout.fullVideo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
