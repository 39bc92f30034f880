/*
 * Binds the layout ResourceIds.Layout.videoItem: a ConstraintLayout root with an RCImageView, an
 * ImageView, two TextViews and one TXCloudVideoView. Its first four lookups use the same ids as
 * ItemAnswerBinding apart from ivAnswer, and the fifth finds the video view. inflate and
 * inflateWithParent inflate the layout, optionally attach it, and return bind's result, so a
 * binding exists only when all five children were found.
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
import com.fentetia.core.ui.widget.RCImageView;

import app.config2.ResourceIds;

public final class VideoItemBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final RCImageView avatarImage;

    @NonNull public final ImageView endIcon;

    @NonNull public final TextView nameText;

    @NonNull public final TextView statusText;

    @NonNull public final TXCloudVideoView videoView;

    private VideoItemBinding(@NonNull ConstraintLayout rootView, @NonNull RCImageView ivAvatar,
            @NonNull ImageView ivEnd, @NonNull TextView tvName, @NonNull TextView tvStatus,
            @NonNull TXCloudVideoView videoView) {
        this.rootView = rootView;
        this.avatarImage = ivAvatar;
        this.endIcon = ivEnd;
        this.nameText = tvName;
        this.statusText = tvStatus;
        // videoView is the only field that keeps its lookup name; ivAvatar, ivEnd, tvName and
        // tvStatus become avatarImage, endIcon, nameText and statusText.
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoItemBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        // id is written before each findViewById, so a break always leaves it at the id that
        // returned null. When all five views are found, the block returns and the throw is never
        // reached.
        missingId: {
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

            id = ResourceIds.Id.videoView;
            TXCloudVideoView videoView = rootView.findViewById(id);
            if (videoView == null) {
                break missingId;
            }

            // The cast comes last: a root that is not a ConstraintLayout throws ClassCastException
            // only after all five lookups succeed.
            return new VideoItemBinding((ConstraintLayout) rootView, ivAvatar, ivEnd, tvName,
                    tvStatus, videoView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static VideoItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static VideoItemBinding inflateWithParent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // If attachToParent is true and parent is null, addView throws NullPointerException. With
        // a parent, the detached inflate still returns the layout root that bind needs.
        View root = inflater.inflate(ResourceIds.Layout.videoItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
