// Stand-in for the Rong IM SDK's RongIM (io.rong.imkit), which no registry here serves: the kit's
// entry point over RongIMClient (see there). It exists once init has run, and hands out the
// client only while a user is connected.
package io.rong.imkit;

import android.content.Context;

import io.rong.imlib.RongIMClient;

public class RongIM {
    private static RongIM instance;

    private RongIM() {
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new RongIM();
        }
    }

    /** Null before init. */
    public static synchronized RongIM getInstance() {
        return instance;
    }

    public static RongIMClient connect(String token, RongIMClient.ConnectCallback callback) {
        return RongIMClient.connect(token, callback);
    }

    /** Null while nobody is connected. */
    public RongIMClient getRongIMClient() {
        return RongIMClient.getInstance().getCurrentUserId() == null ? null : RongIMClient.getInstance();
    }
}
