// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2, imsdk-plus): an in-process IM store, see IMServer.
package com.tencent.imsdk.v2;

public class V2TIMSignalingInfo {
    public static final int SIGNALING_ACTION_TYPE_INVITE = 1;
    public static final int SIGNALING_ACTION_TYPE_INVITE_TIMEOUT = 5;

    String inviteID;
    String inviter;
    String data;
    int actionType;

    public String getInviteID() { return inviteID; }

    public String getInviter() { return inviter; }

    public String getData() { return data; }

    public int getActionType() { return actionType; }
}
