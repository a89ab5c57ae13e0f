/*
 * Forwards info-collection events to LantavoLogContext's info-collection logger, stamping each
 * tagged event with the current user id; plain messages pass through unchanged.
 */
package com.lantavo.smartlocker.android.model.behaviorstatistic;

import com.lantavo.user.UserSecretInfoUtil;
import com.jalvorix.BehaviorStatistic.LantavoLogContext;

import java.util.LinkedHashMap;

public class InfoCollectionModel {


    public static void log(String tag, String eventId,
                           LinkedHashMap<String, Object> args) {
        // A null map is replaced so the user id can still be added; a caller's own map is changed
        // in place, and any userId entry already in it is overwritten.
        if (args == null) {
            args = new LinkedHashMap<>();
        }
        args.put(CustomLogArguments.USER_ID, UserSecretInfoUtil.getUserId());
        LantavoLogContext.getInfoCollectionLogger().log(tag, eventId, args);
    }

    public static void log(String message) {
        LantavoLogContext.getInfoCollectionLogger().log(message);
    }
}
