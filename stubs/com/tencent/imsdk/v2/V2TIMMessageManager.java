// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2, imsdk-plus): an in-process IM store, see IMServer.
package com.tencent.imsdk.v2;

import android.graphics.BitmapFactory;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class V2TIMMessageManager {

    /** A new message of the logged-in user, as the SDK creates it. */
    private static V2TIMMessage created(V2TIMMessage msg) {
        msg.sender = IMServer.getLoginUser();
        msg.self = true;
        return msg;
    }

    static V2TIMMessage textMessage(String text) {
        V2TIMMessage msg = new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT);
        msg.textElem = new V2TIMTextElem(text);
        return msg;
    }

    static V2TIMMessage customMessage(byte[] data) {
        V2TIMMessage msg = new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM);
        msg.customElem = new V2TIMCustomElem(data);
        return msg;
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (!IMServer.msgListeners.contains(listener)) IMServer.msgListeners.add(listener);
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        IMServer.msgListeners.remove(listener);
    }

    public V2TIMMessage createTextMessage(String text) { return created(textMessage(text)); }

    public V2TIMMessage createCustomMessage(byte[] data) { return created(customMessage(data)); }

    /** An image message of a local file; the service keeps it and serves it at a file URL. */
    public V2TIMMessage createImageMessage(String imagePath) {
        File file = new File(imagePath);
        if (!file.isFile()) throw new IllegalArgumentException("no image file: " + imagePath);
        V2TIMMessage msg = new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE);
        created(msg);
        msg.imageElem = new V2TIMImageElem(imagePath);
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, o);
        String url = file.toURI().toString();
        int[] types = {V2TIMImageElem.V2TIM_IMAGE_TYPE_ORIGIN, V2TIMImageElem.V2TIM_IMAGE_TYPE_LARGE, V2TIMImageElem.V2TIM_IMAGE_TYPE_THUMB};
        int[] limits = {Integer.MAX_VALUE, 720, 198};
        for (int i = 0; i < types.length; i++) {
            int w = Math.max(o.outWidth, 0), h = Math.max(o.outHeight, 0);
            int longer = Math.max(w, h);
            if (longer > limits[i]) {
                w = w * limits[i] / longer;
                h = h * limits[i] / longer;
            }
            msg.imageElem.imageList.add(new V2TIMImageElem.V2TIMImage(types[i], w, h, url));
        }
        return msg;
    }

    /** Sends a one-to-one (receiver) or group (groupID) message; the answer comes on the main thread. */
    public String sendMessage(final V2TIMMessage message, final String receiver, final String groupID, int priority,
                              boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo,
                              final V2TIMSendCallback<V2TIMMessage> callback) {
        // priority and offlinePushInfo are ignored in this stub, while the Tencent IM SDK uses
        // priority to choose which group messages are dropped first under rate limits and uses
        // offlinePushInfo for the push notification an offline receiver gets.
        final String me = IMServer.getLoginUser();
        if (me == null || (isEmpty(receiver) && isEmpty(groupID))) {
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
            final int code = me == null ? IMServer.ERR_SDK_NOT_LOGGED_IN : IMServer.ERR_INVALID_PARAMETERS;
            IMServer.post(() -> callback.onError(code, "send message failed"));
            return message.msgID;
        }
        if (!isEmpty(groupID)) {
            final int code = IMServer.deliverToGroup(me, groupID, message);
            if (code != 0) message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
            IMServer.post(() -> {
                if (code == 0) callback.onSuccess(message);
                else callback.onError(code, "send group message failed");
            });
            return message.msgID;
        }
        if (onlineUserOnly) {
            // Signalling: not stored, delivered only to a receiver that is online.
            synchronized (IMServer.class) {
                IMServer.stamp(message, me, "c2c_" + receiver);
                IMServer.conv(me, "c2c_" + receiver, false).messages.remove(message);
                message.userID = receiver;
                message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
            }
            IMServer.post(() -> callback.onSuccess(message));
            return message.msgID;
        }
        synchronized (IMServer.class) {
            IMServer.stamp(message, me, "c2c_" + receiver);
            message.userID = receiver;
        }
        IMServer.notifyConversationChanged("c2c_" + receiver);
        IMServer.post(() -> {
            int code = IMServer.deliverC2C(me, receiver, message);
            if (code == 0) {
                callback.onSuccess(message);
            } else {
                IMServer.notifyConversationChanged("c2c_" + receiver);
                callback.onError(code, "send message failed: no user " + receiver);
            }
        });
        return message.msgID;
    }

    /** Messages with userID older than lastMsg (or the newest ones), newest first. */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg,
                                         final V2TIMValueCallback<List<V2TIMMessage>> callback) {
        String me = IMServer.getLoginUser();
        if (me == null) {
            IMServer.post(() -> callback.onError(IMServer.ERR_SDK_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        final List<V2TIMMessage> page = new ArrayList<>();
        synchronized (IMServer.class) {
            IMServer.Conv conv = IMServer.conv(me, "c2c_" + userID, false);
            if (conv != null) {
                int end = conv.messages.size();
                if (lastMsg != null) {
                    end = 0;
                    while (end < conv.messages.size() && conv.messages.get(end).seq < lastMsg.seq) end++;
                }
                for (int i = end - 1; i >= 0 && page.size() < count; i--) page.add(conv.messages.get(i));
            }
        }
        IMServer.post(() -> callback.onSuccess(page));
    }

    /** Clears the unread count with userID and tells userID's side its messages were read. */
    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        markRead("c2c_" + userID, callback);
    }

    public void markGroupMessageAsRead(String groupID, V2TIMCallback callback) {
        markRead("group_" + groupID, callback);
    }

    private void markRead(String convId, V2TIMCallback callback) {
        String me = IMServer.getLoginUser();
        if (me == null) {
            V2TIMManager.answer(callback, IMServer.ERR_SDK_NOT_LOGGED_IN, "markAsRead");
            return;
        }
        synchronized (IMServer.class) {
            IMServer.Conv conv = IMServer.conv(me, convId, false);
            if (conv != null) {
                conv.unread = 0;
                List<V2TIMMessage> peerHistory = conv.type == V2TIMConversation.V2TIM_C2C ? IMServer.history(conv.peer, me) : null;
                for (V2TIMMessage m : conv.messages) {
                    m.read = true;
                    if (peerHistory != null && !m.self) {
                        for (V2TIMMessage theirs : peerHistory) {
                            if (theirs.msgID.equals(m.msgID)) theirs.peerRead = true;
                        }
                    }
                }
            }
        }
        IMServer.notifyConversationChanged(convId);
        V2TIMManager.answer(callback, 0, "markAsRead");
    }

    public void clearC2CHistoryMessage(String userID, V2TIMCallback callback) {
        String me = IMServer.getLoginUser();
        if (me != null) {
            synchronized (IMServer.class) {
                IMServer.Conv conv = IMServer.conv(me, "c2c_" + userID, false);
                if (conv != null) {
                    conv.messages.clear();
                    conv.unread = 0;
                }
            }
            IMServer.notifyConversationChanged("c2c_" + userID);
        }
        V2TIMManager.answer(callback, me == null ? IMServer.ERR_SDK_NOT_LOGGED_IN : 0, "clearC2CHistoryMessage");
    }

    /** Deletes messages from the logged-in user's side only. */
    public void deleteMessages(List<V2TIMMessage> messages, V2TIMCallback callback) {
        String me = IMServer.getLoginUser();
        if (me != null) {
            synchronized (IMServer.class) {
                for (V2TIMMessage m : messages) {
                    String convId = m.groupID != null ? "group_" + m.groupID : "c2c_" + m.userID;
                    IMServer.Conv conv = IMServer.conv(me, convId, false);
                    if (conv != null) conv.messages.remove(m);
                }
            }
        }
        V2TIMManager.answer(callback, me == null ? IMServer.ERR_SDK_NOT_LOGGED_IN : 0, "deleteMessages");
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    static String utf8(byte[] data) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
