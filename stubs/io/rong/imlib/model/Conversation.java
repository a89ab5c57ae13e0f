// Stand-in for the Rong IM SDK's Conversation (io.rong.imlib.model), which no registry here
// serves: one chat as RongIMClient reports it, made from the messages it keeps.
package io.rong.imlib.model;

public class Conversation {
    /**
     * Only PRIVATE exists here; the SDK's ConversationType also has GROUP, CHATROOM, SYSTEM and
     * more.
     */
    public enum ConversationType {
        PRIVATE
    }

    private final ConversationType conversationType;
    private final String targetId;
    private final int unreadMessageCount;
    private final Message latestMessage;

    public Conversation(ConversationType conversationType, String targetId, int unreadMessageCount, Message latestMessage) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.unreadMessageCount = unreadMessageCount;
        this.latestMessage = latestMessage;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    /** The other side of the conversation. */
    public String getTargetId() {
        return targetId;
    }

    /** The received messages not yet marked read. */
    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public MessageContent getLatestMessage() {
        return latestMessage.getContent();
    }

    /** The time of the latest message. */
    public long getSentTime() {
        return latestMessage.getSentTime();
    }
}
