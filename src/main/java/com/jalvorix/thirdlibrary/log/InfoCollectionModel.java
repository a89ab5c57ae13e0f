/*
 * Sends records to the info-collection logger on a pooled worker thread, so callers return before
 * the write happens. Both overloads go to the same logger, and only the three-argument form adds
 * the user id.
 */
package com.jalvorix.thirdlibrary.log;

import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.util.thread.FixedThreadPool;

import com.jalvorix.BehaviorStatistic.LantavoLogContext;

import java.util.LinkedHashMap;

public class InfoCollectionModel {
    public static void log(final String info) {
        FixedThreadPool.getInstance().execute(new FixedThreadPool.ThreadPoolRunnable() {
            @Override
            public void run() {
                LantavoLogContext.getInfoCollectionLogger().log(info);
            }
        });
    }

    public static void log(final String tag, final String eventId, final LinkedHashMap<String, Object> args) {
        FixedThreadPool.getInstance().execute(new FixedThreadPool.ThreadPoolRunnable() {
            @Override
            public void run() {
                // The caller's map is changed on the worker thread: any existing userId is
                // replaced, and a null map reaches the logger with no user id.
                if(args != null){
                    args.put(CustomLogArguments.USER_ID, UserSecretInfoUtil.getUserId());
                }
                LantavoLogContext.getInfoCollectionLogger().log(tag, eventId, args);
            }
        });
    }
}
