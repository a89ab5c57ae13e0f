/*
 * Two static entry points that both pass the tag and message to Logger.d unchanged.
 */
package cn.ab.xz.zc;

import com.lantavo.util.info.android.Logger;

/**
 * Debug logging of the older screens, written through the app's Logger (so only in debug builds).
 */
public class Logger2 {

    public static void log(String tag, String msg) {
        Logger.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Logger.d(tag, msg);
    }
}
