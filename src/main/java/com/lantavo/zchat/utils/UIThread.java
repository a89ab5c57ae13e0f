/*
 * Compares the caller's Looper with the main Looper. A thread without a Looper gets null, so the
 * result is false.
 */
package com.lantavo.zchat.utils;

import android.os.Looper;

public class UIThread {

    /**
     * True on the main (UI) thread.
     */
    public static boolean isUIThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
