// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2, imsdk-plus): an in-process IM store, see IMServer.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversationManager {

    public void addConversationListener(V2TIMConversationListener listener) {
        if (!IMServer.convListeners.contains(listener)) IMServer.convListeners.add(listener);
    }

    public void removeConversationListener(V2TIMConversationListener listener) {
        IMServer.convListeners.remove(listener);
    }

    /** The logged-in user's conversations, last active first, from index nextSeq. */
    public void getConversationList(long nextSeq, int count, final V2TIMValueCallback<V2TIMConversationResult> callback) {
        String me = IMServer.getLoginUser();
        if (me == null) {
            IMServer.post(() -> callback.onError(IMServer.ERR_SDK_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        final V2TIMConversationResult result;
        synchronized (IMServer.class) {
            List<IMServer.Conv> all = IMServer.convsOf(me);
            List<V2TIMConversation> page = new ArrayList<>();
            int from = (int) Math.min(nextSeq, all.size());
            int to = Math.min(from + count, all.size());
            for (int i = from; i < to; i++) page.add(IMServer.snapshot(all.get(i)));
            result = new V2TIMConversationResult(to, to >= all.size(), page);
        }
        IMServer.post(() -> callback.onSuccess(result));
    }

    public void getConversation(String conversationID, final V2TIMValueCallback<V2TIMConversation> callback) {
        String me = IMServer.getLoginUser();
        if (me == null || !(conversationID.startsWith("c2c_") || conversationID.startsWith("group_"))) {
            final int code = me == null ? IMServer.ERR_SDK_NOT_LOGGED_IN : IMServer.ERR_INVALID_PARAMETERS;
            IMServer.post(() -> callback.onError(code, "getConversation failed"));
            return;
        }
        final V2TIMConversation conv;
        synchronized (IMServer.class) {
            IMServer.Conv c = IMServer.conv(me, conversationID, false);
            if (c == null) {
                c = IMServer.conv(me, conversationID, true);
                conv = IMServer.snapshot(c);
                IMServer.removeConv(me, conversationID);
            } else {
                conv = IMServer.snapshot(c);
            }
        }
        IMServer.post(() -> callback.onSuccess(conv));
    }

    public void getTotalUnreadMessageCount(final V2TIMValueCallback<Long> callback) {
        final String me = IMServer.getLoginUser();
        if (me == null) {
            IMServer.post(() -> callback.onError(IMServer.ERR_SDK_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        final long total = IMServer.totalUnread(me);
        IMServer.post(() -> callback.onSuccess(total));
    }

    /** Keeps a draft on the conversation; null or empty text removes it. */
    public void setConversationDraft(String conversationID, String draftText, V2TIMCallback callback) {
        String me = IMServer.getLoginUser();
        if (me != null) {
            synchronized (IMServer.class) {
                IMServer.Conv conv = IMServer.conv(me, conversationID, true);
                boolean empty = draftText == null || draftText.isEmpty();
                conv.draft = empty ? null : draftText;
                conv.draftTime = empty ? 0 : System.currentTimeMillis() / 1000;
                if (!empty) conv.orderSeq = IMServer.nextSeq();
            }
            IMServer.notifyConversationChanged(conversationID);
        }
        V2TIMManager.answer(callback, me == null ? IMServer.ERR_SDK_NOT_LOGGED_IN : 0, "setConversationDraft");
    }

    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        String me = IMServer.getLoginUser();
        if (me != null) {
            IMServer.removeConv(me, conversationID);
            final long total = IMServer.totalUnread(me);
            IMServer.post(() -> {
                for (V2TIMConversationListener l : IMServer.convListeners) l.onTotalUnreadMessageCountChanged(total);
            });
        }
        V2TIMManager.answer(callback, me == null ? IMServer.ERR_SDK_NOT_LOGGED_IN : 0, "deleteConversation");
    }
}
