/*
 * Pairs an IM conversation with the chat user on its other side for one row of the conversation
 * list. It keeps the row's own unread count apart from the conversation's, so the row can be set
 * to 0 without touching the IM conversation.
 */
package com.lantavo.zchat.entity;

import io.rong.imlib.model.Conversation;

/**
 * A row of the conversation list: the IM conversation and the chat user on its other side. The
 * unread count starts as the conversation's and drops to 0 once the row's messages are marked
 * read.
 */
public class ZChatConversation {

    private final Conversation conversation;
    private final ZChatFriend zChatFriend;
    private int unreadMessageCount;

    public ZChatConversation(Conversation conversation, ZChatFriend zChatFriend) {
        this.conversation = conversation;
        this.zChatFriend = zChatFriend;
        // Copied once, so later changes to the conversation's own count do not reach this row; a
        // null conversation fails here.
        this.unreadMessageCount = conversation.getUnreadMessageCount();
    }

    public Conversation getConversation() {
        return conversation;
    }

    public ZChatFriend getzChatFriend() {
        return zChatFriend;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }
}
