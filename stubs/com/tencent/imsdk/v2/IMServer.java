// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2, imsdk-plus): the IM service itself, kept in
// memory in this process. It holds the users' profiles, every user's conversations and messages, and
// the one session of this device (app id, listeners, the logged-in user); the V2TIM* managers work on
// it and call the app's listeners on the main thread, as the SDK does. The public static members are
// the stand-in's own API for tests: other users send messages with them.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class IMServer {
    public static final int ERR_SDK_NOT_INITIALIZED = 6013;
    public static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    public static final int ERR_INVALID_PARAMETERS = 6017;
    public static final int ERR_USER_SIG_EXPIRED = 70001;
    public static final int ERR_USER_SIG_INVALID = 70003;
    public static final int ERR_USER_NOT_FOUND = 20003;
    public static final int ERR_GROUP_NOT_FOUND = 10010;
    public static final int ERR_NOT_GROUP_MEMBER = 10007;
    public static final int ERR_ALREADY_GROUP_MEMBER = 10013;

    static final class Conv {
        final String id;
        final int type;
        final String peer;
        final List<V2TIMMessage> messages = new ArrayList<>();
        int unread;
        String draft;
        long draftTime;
        long orderSeq;

        Conv(String id, int type, String peer) {
            this.id = id;
            this.type = type;
            this.peer = peer;
        }
    }

    private static final Map<String, V2TIMUserFullInfo> users = new HashMap<>();
    private static final Map<String, Map<String, Conv>> convs = new HashMap<>();
    private static final Map<String, Set<String>> groups = new HashMap<>();
    private static long seq;

    // The session of this device.
    static int sdkAppId;
    static V2TIMSDKListener sdkListener;
    static String loginUser;
    static final List<V2TIMAdvancedMsgListener> msgListeners = new CopyOnWriteArrayList<>();
    static final List<V2TIMConversationListener> convListeners = new CopyOnWriteArrayList<>();
    static final List<V2TIMGroupListener> groupListeners = new CopyOnWriteArrayList<>();
    static boolean foreground = true;
    static int backgroundUnread;
    static V2TIMOfflinePushConfig pushConfig;

    private IMServer() {}

    // ---- the stand-in's API for tests ----

    /** Forgets every user, message and the login; the app's listeners stay registered. */
    public static synchronized void reset() {
        users.clear();
        convs.clear();
        groups.clear();
        sdkAppId = 0;
        loginUser = null;
        foreground = true;
        backgroundUnread = 0;
        pushConfig = null;
    }

    /** Imports an account with its profile, as the backend does for each registered user. */
    public static synchronized void registerUser(String userId, String nickname, String faceUrl) {
        V2TIMUserFullInfo info = profile(userId);
        info.nickName = nickname;
        info.faceUrl = faceUrl;
    }

    /** Imports an account with its profile and its role (kept in the profile, as the IM service does). */
    public static synchronized void registerUser(String userId, String nickname, String faceUrl, int role) {
        registerUser(userId, nickname, faceUrl);
        profile(userId).role = role;
    }

    /** userId sends a text message to toUserId. */
    public static V2TIMMessage sendTextAs(String userId, String toUserId, String text) {
        return sendAs(userId, toUserId, V2TIMMessageManager.textMessage(text));
    }

    /** userId sends a custom message (the JSON the app puts in custom elements) to toUserId. */
    public static V2TIMMessage sendCustomAs(String userId, String toUserId, String data) {
        return sendAs(userId, toUserId, V2TIMMessageManager.customMessage(data.getBytes(StandardCharsets.UTF_8)));
    }

    /** Creates a group with these members. */
    public static synchronized void createGroup(String groupId, String... members) {
        Set<String> set = new LinkedHashSet<>();
        Collections.addAll(set, members);
        groups.put(groupId, set);
    }

    /** userId sends a text message into a group. */
    public static V2TIMMessage sendGroupTextAs(String userId, String groupId, String text) {
        V2TIMMessage msg = V2TIMMessageManager.textMessage(text);
        int code = deliverToGroup(userId, groupId, msg);
        if (code != 0) throw new IllegalStateException("group send failed: " + code);
        return msg;
    }

    /** The group's owner dismisses it: this device's group listeners hear it if its user was a member. */
    public static void dismissGroup(final String groupId) {
        synchronized (IMServer.class) {
            Set<String> members = groups.remove(groupId);
            if (members == null || !members.contains(loginUser)) return;
        }
        for (final V2TIMGroupListener listener : groupListeners) post(() -> listener.onGroupDismissed(groupId, null));
    }

    /** The service finds this device's user signature expired: the session ends and the SDK says so. */
    public static void expireUserSig() {
        endSession(V2TIMSDKListener::onUserSigExpired);
    }

    /** The account logs in on another device: this device is kicked offline. */
    public static void kickOffline() {
        endSession(V2TIMSDKListener::onKickedOffline);
    }

    private static void endSession(final java.util.function.Consumer<V2TIMSDKListener> tell) {
        final V2TIMSDKListener listener = sdkListener;
        synchronized (IMServer.class) {
            if (loginUser == null) return;
            loginUser = null;
        }
        if (listener != null) post(() -> tell.accept(listener));
    }

    public static synchronized String getLoginUser() { return loginUser; }

    public static synchronized int getSdkAppId() { return sdkAppId; }

    /** Whether the app told the SDK it runs in the foreground (offline push off). */
    public static synchronized boolean isForeground() { return foreground; }

    /** The unread count the app gave when it went to the background. */
    public static synchronized int getBackgroundUnread() { return backgroundUnread; }

    /** The offline push token and business id the app set, or null. */
    public static synchronized V2TIMOfflinePushConfig getPushConfig() { return pushConfig; }

    /** The user's messages with peerId, oldest first, as the server stores them. */
    public static synchronized List<V2TIMMessage> history(String userId, String peerId) {
        Conv conv = conv(userId, "c2c_" + peerId, false);
        return conv == null ? new ArrayList<>() : new ArrayList<>(conv.messages);
    }

    // ---- user signature ----

    /**
     * Checks a user signature for this app id and user. The scheme is the one the backend stand-in
     * issues (see stubs/ backend server).
     */
    static int checkUserSig(int appId, String userId, String userSig) {
        return UserSigCheck.check(appId, userId, userSig);
    }

    // ---- store ----

    static synchronized V2TIMUserFullInfo profile(String userId) {
        V2TIMUserFullInfo info = users.get(userId);
        if (info == null) {
            info = new V2TIMUserFullInfo();
            info.userID = userId;
            users.put(userId, info);
        }
        return info;
    }

    static synchronized boolean userExists(String userId) {
        return users.containsKey(userId);
    }

    static synchronized Conv conv(String owner, String convId, boolean create) {
        Map<String, Conv> map = convs.get(owner);
        if (map == null) {
            if (!create) return null;
            map = new LinkedHashMap<>();
            convs.put(owner, map);
        }
        Conv conv = map.get(convId);
        if (conv == null && create) {
            boolean c2c = convId.startsWith("c2c_");
            conv = new Conv(convId, c2c ? V2TIMConversation.V2TIM_C2C : V2TIMConversation.V2TIM_GROUP,
                    convId.substring(c2c ? 4 : 6));
            map.put(convId, conv);
        }
        return conv;
    }

    static synchronized List<Conv> convsOf(String owner) {
        Map<String, Conv> map = convs.get(owner);
        List<Conv> list = new ArrayList<>();
        if (map == null) return list;
        for (Conv c : map.values()) {
            if (!c.messages.isEmpty() || c.draft != null) list.add(c);
        }
        list.sort((a, b) -> Long.compare(b.orderSeq, a.orderSeq));
        return list;
    }

    static synchronized void removeConv(String owner, String convId) {
        Map<String, Conv> map = convs.get(owner);
        if (map != null) map.remove(convId);
    }

    static synchronized long nextSeq() { return ++seq; }

    static synchronized long totalUnread(String owner) {
        long total = 0;
        Map<String, Conv> map = convs.get(owner);
        if (map != null) for (Conv c : map.values()) total += c.unread;
        return total;
    }

    static synchronized V2TIMConversation snapshot(Conv c) {
        V2TIMConversation v = new V2TIMConversation();
        v.type = c.type;
        v.conversationID = c.id;
        if (c.type == V2TIMConversation.V2TIM_C2C) {
            v.userID = c.peer;
            V2TIMUserFullInfo info = users.get(c.peer);
            v.showName = info != null && info.nickName != null && !info.nickName.isEmpty() ? info.nickName : c.peer;
            v.faceUrl = info != null ? info.faceUrl : null;
        } else {
            v.groupID = c.peer;
            // Group conversations take the group ID as their name here, while the IM SDK shows the
            // group's name.
            v.showName = c.peer;
        }
        v.lastMessage = c.messages.isEmpty() ? null : c.messages.get(c.messages.size() - 1);
        v.unreadCount = c.unread;
        v.draftText = c.draft;
        v.draftTimestamp = c.draftTime;
        return v;
    }

    static synchronized Set<String> groupMembers(String groupId) {
        return groups.get(groupId);
    }

    // ---- sending ----

    /** Stamps a new message of userId and stores the sender's copy. */
    static synchronized void stamp(V2TIMMessage msg, String from, String convId) {
        if (msg.msgID == null) msg.msgID = "msg-" + nextSeq();
        msg.seq = nextSeq();
        msg.timestamp = System.currentTimeMillis() / 1000;
        msg.sender = from;
        V2TIMUserFullInfo info = profile(from);
        msg.nickName = info.nickName;
        msg.faceUrl = info.faceUrl;
        msg.self = true;
        msg.status = V2TIMMessage.V2TIM_MSG_STATUS_SENDING;
        Conv conv = conv(from, convId, true);
        conv.messages.remove(msg);
        conv.messages.add(msg);
        conv.orderSeq = msg.seq;
    }

    private static V2TIMMessage sendAs(String from, String to, V2TIMMessage msg) {
        synchronized (IMServer.class) {
            profile(from);
            stamp(msg, from, "c2c_" + to);
            msg.userID = to;
        }
        int code = deliverC2C(from, to, msg);
        if (code != 0) throw new IllegalStateException("send failed: " + code);
        return msg;
    }

    /** Puts a stamped message into the receiver's conversation; 0 or an error code. */
    static int deliverC2C(String from, String to, V2TIMMessage msg) {
        V2TIMMessage copy;
        synchronized (IMServer.class) {
            if (!userExists(to)) {
                msg.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
                return ERR_USER_NOT_FOUND;
            }
            msg.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
            copy = msg.copyFor(to);
            Conv conv = conv(to, "c2c_" + from, true);
            conv.messages.add(copy);
            conv.unread++;
            conv.orderSeq = copy.seq;
        }
        if (to.equals(getLoginUser())) notifyNewMessage(copy, "c2c_" + from);
        if (from.equals(getLoginUser())) notifyConversationChanged("c2c_" + to);
        return 0;
    }

    static int deliverToGroup(String from, String groupId, V2TIMMessage msg) {
        List<V2TIMMessage> mine = new ArrayList<>();
        synchronized (IMServer.class) {
            Set<String> members = groups.get(groupId);
            if (members == null) return ERR_GROUP_NOT_FOUND;
            if (!members.contains(from)) return ERR_NOT_GROUP_MEMBER;
            stamp(msg, from, "group_" + groupId);
            msg.groupID = groupId;
            msg.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
            for (String member : members) {
                if (member.equals(from)) continue;
                V2TIMMessage copy = msg.copyFor(member);
                copy.userID = null;
                copy.groupID = groupId;
                Conv conv = conv(member, "group_" + groupId, true);
                conv.messages.add(copy);
                conv.unread++;
                conv.orderSeq = copy.seq;
                if (member.equals(loginUser)) mine.add(copy);
            }
        }
        for (V2TIMMessage copy : mine) notifyNewMessage(copy, "group_" + groupId);
        if (from.equals(getLoginUser())) notifyConversationChanged("group_" + groupId);
        return 0;
    }

    // ---- callbacks to the app ----

    private static Handler handler;

    static void post(Runnable r) {
        synchronized (IMServer.class) {
            if (handler == null) handler = new Handler(Looper.getMainLooper());
        }
        handler.post(r);
    }

    static void notifyNewMessage(final V2TIMMessage msg, String convId) {
        post(() -> {
            for (V2TIMAdvancedMsgListener l : msgListeners) l.onRecvNewMessage(msg);
        });
        notifyConversationChanged(convId);
    }

    static void notifyConversationChanged(String convId) {
        final String owner = getLoginUser();
        if (owner == null) return;
        final V2TIMConversation snapshot;
        final long total;
        synchronized (IMServer.class) {
            Conv conv = conv(owner, convId, false);
            snapshot = conv == null ? null : snapshot(conv);
            total = totalUnread(owner);
        }
        post(() -> {
            for (V2TIMConversationListener l : convListeners) {
                if (snapshot != null) l.onConversationChanged(Collections.singletonList(snapshot));
                l.onTotalUnreadMessageCountChanged(total);
            }
        });
    }
}
