package com.lantavo.zchat.rong;

import android.os.Handler;
import android.os.Looper;

import com.lantavo.zchat.rong.synchronization.AcccountIdentifier;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * The user's count of unread chat messages, kept up to date from the IM service: read again on
 * connect, on each received message and when messages are marked read; 0 while nobody is
 * connected. Listeners hear each new count on the main thread.
 */
public class UnreadCountMsg {

    public interface OnUnreadCountChangedListener {
        void onUnreadCountChanged(int count);
    }

    private static final AtomicBoolean initialized = new AtomicBoolean(false);
    private static final List<OnUnreadCountChangedListener> listeners = new CopyOnWriteArrayList<OnUnreadCountChangedListener>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static volatile int unreadCount;

    private static final RongIMClient.OnReceiveMessageListener receiveListener = new RongIMClient.OnReceiveMessageListener() {
        @Override
        public boolean onReceived(Message message, int left) {
            // Only once the last of a batch is in.
            if (left == 0) {
                refresh();
            }
            return false;
        }
    };

    /**
     * Starts following received messages, once, and reads the count. Any thread.
     */
    public static void initIfNot() {
        if (initialized.compareAndSet(false, true)) {
            ReceiveMessageDispatcher.INSTANCE.addListener(receiveListener);
        }
        refresh();
    }

    /**
     * Reads the count from the IM service again. Any thread.
     */
    public static void refresh() {
        RongIMClient client = RongManager.getClient();
        if (client == null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    setUnreadCount(0);
                }
            });
            return;
        }
        client.getTotalUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                setUnreadCount(count == null ? 0 : count);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                setUnreadCount(0);
            }
        });
    }

    /**
     * Marks read every message from the given users (origin user ids, AcccountIdentifier), under
     * whichever of their accounts it came, then reads the count again.
     */
    public static void clearMessagesUnreadStatus(final List<String> userIds) {
        final RongIMClient client = RongManager.getClient();
        if (client == null || userIds.isEmpty()) {
            return;
        }
        client.getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                for (Conversation conversation : conversations) {
                    if (conversation.getUnreadMessageCount() > 0
                            && userIds.contains(AcccountIdentifier.getOriginUserId(conversation.getTargetId()))) {
                        client.clearMessagesUnreadStatus(conversation.getConversationType(), conversation.getTargetId(), null);
                    }
                }
                refresh();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, Conversation.ConversationType.PRIVATE);
    }

    public static int getUnreadCount() {
        return unreadCount;
    }

    public static void addListener(OnUnreadCountChangedListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(OnUnreadCountChangedListener listener) {
        listeners.remove(listener);
    }

    private static void setUnreadCount(int count) {
        unreadCount = count;
        for (OnUnreadCountChangedListener listener : listeners) {
            listener.onUnreadCountChanged(count);
        }
    }
}
