package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.config2.R;

/**
 * Typed references to the item_conversation layout (one row of the conversation list).
 */
public final class ItemConversationBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvMessage;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvUnreadCount;

    private ItemConversationBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAvatar,
                                    @NonNull TextView tvName, @NonNull TextView tvMessage,
                                    @NonNull TextView tvTime, @NonNull TextView tvUnreadCount) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.tvName = tvName;
        this.tvMessage = tvMessage;
        this.tvTime = tvTime;
        this.tvUnreadCount = tvUnreadCount;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemConversationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_conversation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemConversationBinding bind(@NonNull View rootView) {
        return new ItemConversationBinding((RelativeLayout) rootView,
                rootView.findViewById(R.id.iv_avatar), rootView.findViewById(R.id.tv_name),
                rootView.findViewById(R.id.tv_message), rootView.findViewById(R.id.tv_time),
                rootView.findViewById(R.id.tv_unread_count));
    }
}
