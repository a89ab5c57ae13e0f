/*
 * A toast helper for the chat screens.
 */
package com.lantavo.zchat.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class MiscUtil {

    /**
     * Shows msg as a short toast; nothing for an empty message or no context.
     */
    public static void alert(Context context, String msg) {
        if (context != null && !TextUtils.isEmpty(msg)) {
            // The application context is used, so the toast holds no reference to the caller's
            // activity.
            Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
