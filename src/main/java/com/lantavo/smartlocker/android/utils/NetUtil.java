/*
 * Reports whether the device has an active, connected network, either for the application context
 * or for a given context that can also show an alert. Both public methods go through the same
 * ConnectivityManager lookup.
 */
package com.lantavo.smartlocker.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lantavo.smartlocker.android.presenter.BaseApplication;

/**
 * Whether the phone is online.
 */
public class NetUtil {

    public static boolean isNetworkAvailable() {
        return isConnected(BaseApplication.getContext());
    }

    /**
     * Whether a connection is up; when it is not and showAlert is set, the user is told.
     */
    public static boolean getNetWorkStatus1(Context context, boolean showAlert) {
        boolean connected = isConnected(context);
        if (!connected && showAlert) {
            Misc.alert(context, "网络不可用，请检查网络设置");
        }
        return connected;
    }

    private static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The result is null when the system gives no ConnectivityManager or there is no active
        // network, and both cases count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
