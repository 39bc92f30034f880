// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2, imsdk-plus): an in-process IM store, see IMServer.
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_NONE = 0;
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;

    public static final int V2TIM_MSG_STATUS_SENDING = 1;
    public static final int V2TIM_MSG_STATUS_SEND_SUCC = 2;
    public static final int V2TIM_MSG_STATUS_SEND_FAIL = 3;

    public static final int V2TIM_PRIORITY_DEFAULT = 0;
    public static final int V2TIM_PRIORITY_HIGH = 1;
    public static final int V2TIM_PRIORITY_NORMAL = 2;

    String msgID;
    long seq;
    long timestamp;
    String sender;
    String nickName;
    String faceUrl;
    /** The other party of a one-to-one message, seen from the owner of this copy. */
    String userID;
    String groupID;
    boolean self;
    boolean read;
    boolean peerRead;
    int status = V2TIM_MSG_STATUS_SENDING;
    final int elemType;
    V2TIMTextElem textElem;
    V2TIMCustomElem customElem;
    V2TIMImageElem imageElem;
    String localCustomData;

    V2TIMMessage(int elemType) { this.elemType = elemType; }

    public String getMsgID() { return msgID; }

    /** Seconds since the epoch, set by the server when the message is sent. */
    public long getTimestamp() { return timestamp; }

    public String getSender() { return sender; }

    public String getNickName() { return nickName; }

    public String getFaceUrl() { return faceUrl; }

    public String getUserID() { return userID; }

    public String getGroupID() { return groupID; }

    public boolean isSelf() { return self; }

    public boolean isRead() { return read; }

    public boolean isPeerRead() { return peerRead; }

    public int getStatus() { return status; }

    public int getElemType() { return elemType; }

    public V2TIMTextElem getTextElem() { return textElem; }

    public V2TIMCustomElem getCustomElem() { return customElem; }

    public V2TIMImageElem getImageElem() { return imageElem; }

    public String getLocalCustomData() { return localCustomData; }

    /**
     * Unlike the real SDK, which saves local custom data to local storage for later loads of the
     * message, this stub only sets the field on this one object. copyFor does not carry the field
     * over to new copies either.
     */
    public void setLocalCustomData(String data) { this.localCustomData = data; }

    /** The receiver's copy of a sent message. */
    V2TIMMessage copyFor(String owner) {
        V2TIMMessage c = new V2TIMMessage(elemType);
        c.msgID = msgID;
        c.seq = seq;
        c.timestamp = timestamp;
        c.sender = sender;
        c.nickName = nickName;
        c.faceUrl = faceUrl;
        c.userID = sender;
        c.self = owner.equals(sender);
        c.status = status;
        c.textElem = textElem;
        c.customElem = customElem;
        c.imageElem = imageElem;
        return c;
    }

    @Override
    public String toString() {
        return "V2TIMMessage{" + msgID + ", from " + sender + ", type " + elemType + "}";
    }
}
