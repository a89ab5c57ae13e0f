package com.lantavo.zchat.rong;

import android.content.Context;

import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.util.info.android.Logger;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * The app's use of the IM (Rong) SDK: set up once at start, the user's session with the chat
 * token, and the client while a user is connected.
 */
public class RongManager {

    private static final String TAG = "RongManager";

    private static volatile boolean sConnected;

    /**
     * Sets the SDK up and sends every received message to ReceiveMessageDispatcher.
     */
    public static void init(Context context) {
        RongIM.init(context);
        RongIMClient.setOnReceiveMessageListener(ReceiveMessageDispatcher.INSTANCE);
    }

    /**
     * Connects with the chat token. Once connected the unread count is read; a token the service
     * refuses is dropped, so that the next connect asks the server for a new one.
     */
    public static void connect(String token) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                Logger.i(TAG, "connected as " + userId);
                sConnected = true;
                UnreadCountMsg.refresh();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Logger.e(TAG, "connect failed: " + errorCode);
            }

            @Override
            public void onTokenIncorrect() {
                Logger.e(TAG, "chat token refused");
                UserSecretInfoUtil.setRongyunToken("");
            }
        });
    }

    /**
     * Ends the user's session; the unread count drops to 0.
     */
    public static void disconnect() {
        sConnected = false;
        RongIMClient.getInstance().disconnect();
        UnreadCountMsg.refresh();
    }

    /**
     * The client while a user is connected, else null.
     */
    public static RongIMClient getClient() {
        return !sConnected || RongIM.getInstance() == null ? null : RongIM.getInstance().getRongIMClient();
    }

    public static boolean isConnected() {
        return getClient() != null;
    }
}
