/*
 * Groups the IM library's conversations by the user id that AcccountIdentifier cuts out, and keeps
 * each group's first conversation. When a group holds more than one, that conversation is rebuilt
 * with the group's summed unread count. The same pass fills mergeUserIds, which getAllMergeUserIds
 * reads later, so that call reflects only the last list given to conversationList.
 */
package com.lantavo.zchat.rong.synchronization;

import com.lantavo.zchat.rong.UnreadCountMsg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * Shows a user who chats from several IM accounts (AcccountIdentifier) as one conversation: their
 * conversations merge into the latest one, with the unread counts added up. It remembers, from the
 * last list it merged, which accounts stand behind each user.
 */
public class ConversationListMergeHelper {

    /** Origin user id to their account ids, the latest conversation's first. */
    private final Map<String, ArrayList<String>> mergeUserIds = new LinkedHashMap<String, ArrayList<String>>();

    /**
     * One conversation per user, in the order given (the latest first).
     */
    public List<Conversation> conversationList(List<Conversation> conversations) {
        // The map is cleared before the null check, so a null list also forgets the accounts of
        // the previous list.
        mergeUserIds.clear();
        if (conversations == null) {
            return null;
        }
        // LinkedHashMap keeps each user at the place of their first conversation, so the input
        // order is kept. For example, [zchat_1001, 1002, 1001] gives group 1001 (two
        // conversations) and then group 1002.
        Map<String, List<Conversation>> byUser = new LinkedHashMap<String, List<Conversation>>();
        for (Conversation conversation : conversations) {
            String userId = AcccountIdentifier.getOriginUserId(conversation.getTargetId());
            List<Conversation> group = byUser.get(userId);
            if (group == null) {
                group = new ArrayList<Conversation>();
                byUser.put(userId, group);
                mergeUserIds.put(userId, new ArrayList<String>());
            }
            group.add(conversation);
            mergeUserIds.get(userId).add(conversation.getTargetId());
        }
        List<Conversation> merged = new ArrayList<Conversation>(byUser.size());
        for (List<Conversation> group : byUser.values()) {
            Conversation latest = group.get(0);
            // A lone conversation passes through unchanged, so only users with several accounts
            // get a new Conversation object.
            if (group.size() == 1) {
                merged.add(latest);
                continue;
            }
            // Example: unread counts 2 under zchat_1001 and 3 under 1001 give one conversation
            // with target zchat_1001 and 5 unread.
            int unread = 0;
            for (Conversation conversation : group) {
                unread += conversation.getUnreadMessageCount();
            }
            // The list shows only the latest message's content and time.
            Message latestMessage = new Message(0, latest.getConversationType(), latest.getTargetId(), latest.getTargetId(),
                    Message.MessageDirection.RECEIVE, latest.getLatestMessage(), latest.getSentTime());
            merged.add(new Conversation(latest.getConversationType(), latest.getTargetId(), unread, latestMessage));
        }
        return merged;
    }

    /**
     * The account ids of userId in the last merged list, or userId itself when it wasn't there.
     */
    public ArrayList<String> getAllMergeUserIds(String userId) {
        ArrayList<String> ids = mergeUserIds.get(userId);
        // A copy is returned, so callers can't alter the remembered list.
        return ids != null ? new ArrayList<String>(ids) : new ArrayList<String>(Collections.singletonList(userId));
    }

    /**
     * Marks read the messages from all accounts of userId.
     */
    public void clearMessagesUnreadStatus(String userId) {
        UnreadCountMsg.clearMessagesUnreadStatus(Collections.singletonList(userId));
    }
}
