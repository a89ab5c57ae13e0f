/*
 * Adds Misc.getChannelValue() under ChannelId to a caller's exception log arguments; args must be
 * non-null.
 */
package com.lantavo.smartlocker.android.model.behaviorstatistic;

import com.lantavo.smartlocker.android.utils.Misc;

import java.util.LinkedHashMap;

public class ExceptionModel {

    public static void log(Thread thread, Throwable ex,
                           LinkedHashMap<String, Object> args) {
        args.put(CustomLogArguments.CHANNEL_ID, Misc.getChannelValue());
    }
}
