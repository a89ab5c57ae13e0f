// Stand-in for the Rong IM SDK's RongIMClient (io.rong.imlib), which no registry here serves: an
// IM service. No IM server can be had here, so the client keeps, for each signed-in user, the
// messages the app sends and the messages it receives, and answers every question from them.
// With no server the token is the only thing known of the user, so connect takes it as the
// user id. A message from another user reaches the client only through receiveMessage (the
// way in that a server would use); it counts as unread and goes to the receive listener.
// Answers reach their callbacks on the main looper, as the SDK's do.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RongIMClient {
    /**
     * Only NOT_CONNECTED is given here; the SDK's ErrorCode has many more, for network and server
     * failures.
     */
    public enum ErrorCode {
        NOT_CONNECTED
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public interface OnReceiveMessageListener {
        /** left: how many received messages are still to come. */
        boolean onReceived(Message message, int left);
    }

    /** One signed-in user's messages, by conversation, and the unread counts. */
    private static class Store {
        final Map<String, List<Message>> messages = new LinkedHashMap<String, List<Message>>();
        final Map<String, Integer> unread = new HashMap<String, Integer>();
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static OnReceiveMessageListener receiveMessageListener;

    /**
     * Messages live only in this map, so they are gone when the process ends; the SDK keeps them
     * in a local database.
     */
    private final Map<String, Store> stores = new HashMap<String, Store>();
    private String currentUserId;
    private int lastMessageId;

    private RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                // Only an empty token fails here, and at once; any other is taken unchecked,
                // whereas the SDK has the server check the token and calls onTokenIncorrect when
                // it is rejected.
                if (TextUtils.isEmpty(token)) {
                    if (callback != null) {
                        callback.onTokenIncorrect();
                    }
                    return;
                }
                synchronized (INSTANCE) {
                    INSTANCE.currentUserId = token;
                }
                if (callback != null) {
                    callback.onSuccess(token);
                }
            }
        });
        return INSTANCE;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    /** Signs the user out; their messages stay for their next connect. */
    public synchronized void disconnect() {
        currentUserId = null;
    }

    public synchronized String getCurrentUserId() {
        return currentUserId;
    }

    /** The user's conversations of the given types, the latest first. */
    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        List<Conversation> conversations = new ArrayList<Conversation>();
        synchronized (this) {
            Store store = store();
            if (store == null) {
                answerError(callback);
                return;
            }
            List<Conversation.ConversationType> wanted = Arrays.asList(types);
            for (Map.Entry<String, List<Message>> entry : store.messages.entrySet()) {
                List<Message> list = entry.getValue();
                Message latest = list.get(list.size() - 1);
                if (wanted.isEmpty() || wanted.contains(latest.getConversationType())) {
                    conversations.add(new Conversation(latest.getConversationType(), latest.getTargetId(),
                            unread(store, entry.getKey()), latest));
                }
            }
        }
        Collections.sort(conversations, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return Long.compare(b.getSentTime(), a.getSentTime());
            }
        });
        answer(callback, conversations);
    }

    /** Up to count of the latest messages of one conversation, the oldest first. */
    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count, ResultCallback<List<Message>> callback) {
        List<Message> result;
        synchronized (this) {
            Store store = store();
            if (store == null) {
                answerError(callback);
                return;
            }
            List<Message> list = store.messages.get(key(type, targetId));
            result = list == null ? new ArrayList<Message>()
                    : new ArrayList<Message>(list.subList(Math.max(0, list.size() - count), list.size()));
        }
        answer(callback, result);
    }

    public void getTotalUnreadCount(ResultCallback<Integer> callback) {
        int total = 0;
        synchronized (this) {
            Store store = store();
            if (store == null) {
                answerError(callback);
                return;
            }
            for (Integer count : store.unread.values()) {
                total += count;
            }
        }
        answer(callback, total);
    }

    public void getUnreadCount(Conversation.ConversationType type, String targetId, ResultCallback<Integer> callback) {
        int count;
        synchronized (this) {
            Store store = store();
            if (store == null) {
                answerError(callback);
                return;
            }
            count = unread(store, key(type, targetId));
        }
        answer(callback, count);
    }

    /** Marks every received message of the conversation read. */
    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (this) {
            Store store = store();
            if (store == null) {
                answerError(callback);
                return;
            }
            store.unread.remove(key(type, targetId));
        }
        answer(callback, true);
    }

    /** Keeps a message the user sends to targetId and answers it. */
    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content, ResultCallback<Message> callback) {
        Message message;
        synchronized (this) {
            Store store = store();
            if (store == null) {
                answerError(callback);
                return;
            }
            // Nothing is delivered here, so targetId never gets the message, unlike the SDK, which
            // sends it through the IM server.
            message = new Message(++lastMessageId, type, targetId, currentUserId, Message.MessageDirection.SEND,
                    content, System.currentTimeMillis());
            add(store, message);
        }
        answer(callback, message);
    }

    /**
     * A message from targetId reaches the signed-in user: kept as unread and handed to the
     * receive listener. Returns it, or null when nobody is signed in to receive it.
     */
    public Message receiveMessage(Conversation.ConversationType type, String targetId, MessageContent content) {
        final Message message;
        synchronized (this) {
            Store store = store();
            if (store == null) {
                return null;
            }
            message = new Message(++lastMessageId, type, targetId, targetId, Message.MessageDirection.RECEIVE,
                    content, System.currentTimeMillis());
            add(store, message);
            String key = key(type, targetId);
            store.unread.put(key, unread(store, key) + 1);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (receiveMessageListener != null) {
                    receiveMessageListener.onReceived(message, 0);
                }
            }
        });
        return message;
    }

    private Store store() {
        if (currentUserId == null) {
            return null;
        }
        Store store = stores.get(currentUserId);
        if (store == null) {
            store = new Store();
            stores.put(currentUserId, store);
        }
        return store;
    }

    private static void add(Store store, Message message) {
        String key = key(message.getConversationType(), message.getTargetId());
        List<Message> list = store.messages.get(key);
        if (list == null) {
            list = new ArrayList<Message>();
            store.messages.put(key, list);
        }
        list.add(message);
    }

    private static int unread(Store store, String key) {
        Integer count = store.unread.get(key);
        return count == null ? 0 : count;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + "/" + targetId;
    }

    private static <T> void answer(final ResultCallback<T> callback, final T result) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(result);
                }
            });
        }
    }

    private static void answerError(final ResultCallback<?> callback) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(ErrorCode.NOT_CONNECTED);
                }
            });
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
