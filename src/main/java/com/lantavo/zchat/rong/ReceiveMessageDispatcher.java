package com.lantavo.zchat.rong;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * The one receive listener the IM SDK takes (set by RongManager.init), handing each received
 * message on to every listener added here.
 */
public enum ReceiveMessageDispatcher implements RongIMClient.OnReceiveMessageListener {
    INSTANCE;

    private final List<RongIMClient.OnReceiveMessageListener> listeners =
            new CopyOnWriteArrayList<RongIMClient.OnReceiveMessageListener>();

    public void addListener(RongIMClient.OnReceiveMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(RongIMClient.OnReceiveMessageListener listener) {
        listeners.remove(listener);
    }

    @Override
    public boolean onReceived(Message message, int left) {
        for (RongIMClient.OnReceiveMessageListener listener : listeners) {
            listener.onReceived(message, left);
        }
        return false;
    }
}
