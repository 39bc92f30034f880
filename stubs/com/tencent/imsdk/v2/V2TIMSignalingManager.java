// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2, imsdk-plus): an in-process IM store, see IMServer.
package com.tencent.imsdk.v2;

import org.json.JSONObject;

public class V2TIMSignalingManager {

    /** The signalling carried by a custom message (JSON with businessID 1), or null. */
    public V2TIMSignalingInfo getSignalingInfo(V2TIMMessage msg) {
        if (msg == null || msg.customElem == null || msg.customElem.data == null) return null;
        try {
            JSONObject json = new JSONObject(V2TIMMessageManager.utf8(msg.customElem.data));
            if (json.optInt("businessID") != 1) return null;
            V2TIMSignalingInfo info = new V2TIMSignalingInfo();
            info.inviteID = json.optString("inviteID");
            info.inviter = json.optString("inviter", msg.sender);
            info.actionType = json.optInt("actionType");
            info.data = json.optString("data");
            return info;
        } catch (Exception e) {
            return null;
        }
    }
}
