/*
 * Carries the chat user info answer: the status from StatusInfo plus the user, which FriendModel
 * keeps on the device as JSON.
 */
package com.lantavo.zchat.entity;

import com.lantavo.network.bean.StatusInfo;

/**
 * The answer of the chat user info request.
 */
public class ZChatUserInfo extends StatusInfo {

    /**
     * Null when the answer holds no user; FriendModel keeps only answers where it is set, and
     * ConversationActivity shows only those.
     */
    private ZChatFriend friendInfo;

    public ZChatFriend getFriendInfo() {
        return friendInfo;
    }

    public void setFriendInfo(ZChatFriend friendInfo) {
        this.friendInfo = friendInfo;
    }
}
