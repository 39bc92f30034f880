// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2, imsdk-plus): an in-process IM store, see IMServer.
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushManager {

    /**
     * The config is only stored in the in-process store here; the SDK sends the token to its
     * server for offline push.
     */
    public void setOfflinePushConfig(V2TIMOfflinePushConfig config, V2TIMCallback callback) {
        int code = IMServer.getLoginUser() == null ? IMServer.ERR_SDK_NOT_LOGGED_IN : 0;
        if (code == 0) {
            synchronized (IMServer.class) {
                IMServer.pushConfig = config;
            }
        }
        V2TIMManager.answer(callback, code, "setOfflinePushConfig");
    }

    public void doBackground(int unreadCount, V2TIMCallback callback) {
        synchronized (IMServer.class) {
            IMServer.foreground = false;
            IMServer.backgroundUnread = unreadCount;
        }
        V2TIMManager.answer(callback, 0, "doBackground");
    }

    public void doForeground(V2TIMCallback callback) {
        synchronized (IMServer.class) {
            IMServer.foreground = true;
        }
        V2TIMManager.answer(callback, 0, "doForeground");
    }
}
