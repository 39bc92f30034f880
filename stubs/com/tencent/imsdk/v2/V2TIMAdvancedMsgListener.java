// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2, imsdk-plus): an in-process IM store, see IMServer.
package com.tencent.imsdk.v2;

import java.util.List;

public abstract class V2TIMAdvancedMsgListener {
    public void onRecvNewMessage(V2TIMMessage msg) {}

    public void onRecvMessageRevoked(String msgID) {}

    public void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> receiptList) {}
}
