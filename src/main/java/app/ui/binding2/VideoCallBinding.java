/*
 * Binds the layout ResourceIds.Layout.videoCall: a ConstraintLayout root holding two ImageViews, a
 * MovableFrameLayout, a TextView and two TXCloudVideoView children. It looks up the same
 * movableLayout, videoViewFull and videoViewSmall ids as FullVideoBinding, plus ivEnd, ivSwitch
 * and tvTime. Every path goes through bind, which finds the six children by id and throws on the
 * first one absent. Otherwise bind wraps them in a binding whose fields never change and whose
 * root getRoot returns.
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

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.fentetia.core.ui.widget.MovableFrameLayout;

import app.config2.ResourceIds;

public final class VideoCallBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final ImageView endIcon;

    @NonNull public final ImageView switchIcon;

    @NonNull public final MovableFrameLayout movableLayout;

    @NonNull public final TextView timeText;

    @NonNull public final TXCloudVideoView fullVideoView;

    @NonNull public final TXCloudVideoView smallVideoView;

    private VideoCallBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivEnd,
            @NonNull ImageView ivSwitch, @NonNull MovableFrameLayout movableLayout,
            @NonNull TextView tvTime, @NonNull TXCloudVideoView videoViewFull,
            @NonNull TXCloudVideoView videoViewSmall) {
        this.rootView = rootView;
        this.endIcon = ivEnd;
        this.switchIcon = ivSwitch;
        // ivEnd is stored as endIcon, ivSwitch as switchIcon, tvTime as timeText, videoViewFull as
        // fullVideoView and videoViewSmall as smallVideoView; movableLayout keeps its name.
        this.movableLayout = movableLayout;
        this.timeText = tvTime;
        this.fullVideoView = videoViewFull;
        this.smallVideoView = videoViewSmall;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoCallBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        // Lookups run in this order: ivEnd, ivSwitch, movableLayout, tvTime, videoViewFull,
        // videoViewSmall. If only videoViewSmall is missing, five lookups succeed, the sixth
        // breaks out, and the message names ResourceIds.Id.videoViewSmall.
        missingId: {
            id = ResourceIds.Id.ivEnd;
            ImageView ivEnd = rootView.findViewById(id);
            if (ivEnd == null) {
                break missingId;
            }

            id = ResourceIds.Id.ivSwitch;
            ImageView ivSwitch = rootView.findViewById(id);
            if (ivSwitch == null) {
                break missingId;
            }

            id = ResourceIds.Id.movableLayout;
            MovableFrameLayout movableLayout = rootView.findViewById(id);
            if (movableLayout == null) {
                break missingId;
            }

            id = ResourceIds.Id.tvTime;
            TextView tvTime = rootView.findViewById(id);
            if (tvTime == null) {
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

            return new VideoCallBinding((ConstraintLayout) rootView, ivEnd, ivSwitch, movableLayout,
                    tvTime, videoViewFull, videoViewSmall);
        }
        // getResourceName resolves the id through the root's Resources, so the message shows the
        // resource entry name rather than the raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static VideoCallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static VideoCallBinding inflateWithParent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true requires a non-null parent, since addView is called on it. The view
        // is added only after inflation, so bind still receives the layout's own root.
        View root = inflater.inflate(ResourceIds.Layout.videoCall, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
