// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2, imsdk-plus): an in-process IM store, see IMServer.
package com.tencent.imsdk.v2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class V2TIMManager {
    private static final V2TIMManager instance = new V2TIMManager();
    private static final V2TIMMessageManager messageManager = new V2TIMMessageManager();
    private static final V2TIMConversationManager conversationManager = new V2TIMConversationManager();
    private static final V2TIMGroupManager groupManager = new V2TIMGroupManager();
    private static final V2TIMSignalingManager signalingManager = new V2TIMSignalingManager();
    private static final V2TIMOfflinePushManager offlinePushManager = new V2TIMOfflinePushManager();

    public static V2TIMManager getInstance() { return instance; }

    public static V2TIMMessageManager getMessageManager() { return messageManager; }

    public static V2TIMConversationManager getConversationManager() { return conversationManager; }

    public static V2TIMGroupManager getGroupManager() { return groupManager; }

    public static V2TIMSignalingManager getSignalingManager() { return signalingManager; }

    public static V2TIMOfflinePushManager getOfflinePushManager() { return offlinePushManager; }

    /** Starts the SDK for an app id and connects to the (in-process) IM service. */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, final V2TIMSDKListener listener) {
        // config is ignored in this stub, while in the Tencent IM SDK it sets options such as the
        // log level.
        if (context == null || sdkAppID <= 0) return false;
        synchronized (IMServer.class) {
            IMServer.sdkAppId = sdkAppID;
            IMServer.sdkListener = listener;
        }
        if (listener != null) {
            // Both callbacks are posted at once with no network step, while the Tencent IM SDK
            // calls onConnectSuccess only after it has reached its servers.
            IMServer.post(listener::onConnecting);
            IMServer.post(listener::onConnectSuccess);
        }
        return true;
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        int code;
        synchronized (IMServer.class) {
            if (IMServer.sdkAppId == 0) {
                code = IMServer.ERR_SDK_NOT_INITIALIZED;
            } else if (userID == null || userID.isEmpty()) {
                code = IMServer.ERR_INVALID_PARAMETERS;
            } else {
                code = IMServer.checkUserSig(IMServer.sdkAppId, userID, userSig);
            }
            if (code == 0) {
                IMServer.profile(userID);
                IMServer.loginUser = userID;
            }
        }
        answer(callback, code, "login");
    }

    public void logout(V2TIMCallback callback) {
        int code;
        synchronized (IMServer.class) {
            code = IMServer.loginUser == null ? IMServer.ERR_SDK_NOT_LOGGED_IN : 0;
            IMServer.loginUser = null;
        }
        answer(callback, code, "logout");
    }

    public String getLoginUser() { return IMServer.getLoginUser(); }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        final V2TIMUserFullInfo updated;
        synchronized (IMServer.class) {
            String me = IMServer.loginUser;
            if (me == null) {
                updated = null;
            } else {
                V2TIMUserFullInfo mine = IMServer.profile(me);
                if (info.nickName != null) mine.nickName = info.nickName;
                if (info.faceUrl != null) mine.faceUrl = info.faceUrl;
                if (info.gender != 0) mine.gender = info.gender;
                updated = mine.copy();
            }
        }
        answer(callback, updated == null ? IMServer.ERR_SDK_NOT_LOGGED_IN : 0, "setSelfInfo");
        final V2TIMSDKListener listener = IMServer.sdkListener;
        if (updated != null && listener != null) IMServer.post(() -> listener.onSelfInfoUpdated(updated));
    }

    public void getUsersInfo(List<String> userIDList, final V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        final List<V2TIMUserFullInfo> found = new ArrayList<>();
        synchronized (IMServer.class) {
            for (String id : userIDList) {
                if (IMServer.userExists(id)) found.add(IMServer.profile(id).copy());
            }
        }
        if (found.isEmpty()) {
            IMServer.post(() -> callback.onError(IMServer.ERR_USER_NOT_FOUND, "no such user"));
        } else {
            IMServer.post(() -> callback.onSuccess(found));
        }
    }

    /**
     * The message argument is ignored in this stub, while in the Tencent IM SDK it is the request
     * text that group admins see when joining needs approval.
     */
    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        int code;
        synchronized (IMServer.class) {
            String me = IMServer.loginUser;
            java.util.Set<String> members = IMServer.groupMembers(groupID);
            if (me == null) code = IMServer.ERR_SDK_NOT_LOGGED_IN;
            else if (members == null) code = IMServer.ERR_GROUP_NOT_FOUND;
            else if (!members.add(me)) code = IMServer.ERR_ALREADY_GROUP_MEMBER;
            else code = 0;
        }
        answer(callback, code, "joinGroup");
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        int code;
        synchronized (IMServer.class) {
            java.util.Set<String> members = IMServer.groupMembers(groupID);
            if (members == null) code = IMServer.ERR_GROUP_NOT_FOUND;
            else code = members.remove(IMServer.loginUser) ? 0 : IMServer.ERR_NOT_GROUP_MEMBER;
        }
        answer(callback, code, "quitGroup");
    }

    public void addGroupListener(V2TIMGroupListener listener) {
        IMServer.groupListeners.add(listener);
    }

    public void removeGroupListener(V2TIMGroupListener listener) {
        IMServer.groupListeners.remove(listener);
    }

    /**
     * priority is ignored in this stub, while the Tencent IM SDK uses it to choose which group
     * messages are dropped first when the group's message rate is limited.
     */
    public String sendGroupTextMessage(String text, String groupID, int priority, final V2TIMValueCallback<V2TIMMessage> callback) {
        final V2TIMMessage msg = V2TIMMessageManager.textMessage(text);
        String me = IMServer.getLoginUser();
        final int code = me == null ? IMServer.ERR_SDK_NOT_LOGGED_IN : IMServer.deliverToGroup(me, groupID, msg);
        if (code == 0) IMServer.post(() -> callback.onSuccess(msg));
        else IMServer.post(() -> callback.onError(code, "send group message failed"));
        return msg.msgID;
    }

    static void answer(final V2TIMCallback callback, final int code, final String what) {
        if (callback == null) return;
        if (code == 0) IMServer.post(callback::onSuccess);
        else IMServer.post(() -> callback.onError(code, what + " failed: " + code));
    }
}
