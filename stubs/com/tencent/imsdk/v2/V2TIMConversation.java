// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2, imsdk-plus): an in-process IM store, see IMServer.
package com.tencent.imsdk.v2;

public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;

    int type;
    String conversationID;
    String userID;
    String groupID;
    String showName;
    String faceUrl;
    V2TIMMessage lastMessage;
    int unreadCount;
    String draftText;
    long draftTimestamp;

    public int getType() { return type; }

    public String getConversationID() { return conversationID; }

    public String getUserID() { return userID; }

    public String getGroupID() { return groupID; }

    public String getShowName() { return showName; }

    public String getFaceUrl() { return faceUrl; }

    public V2TIMMessage getLastMessage() { return lastMessage; }

    public int getUnreadCount() { return unreadCount; }

    public String getDraftText() { return draftText; }

    public long getDraftTimestamp() { return draftTimestamp; }
}
