// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2, imsdk-plus): an in-process IM store, see IMServer.
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberInfo {
    String userID;

    public String getUserID() { return userID; }
}
