package com.jalvorix.thirdlibrary.log;

import c.ae.zl.s.cn;
import c.ae.zl.s.gi;

import com.jalvorix.BehaviorStatistic.LantavoLogContext;

import java.util.LinkedHashMap;

public class EventCollectionModel {
    /**
     * This goes to the info-collection logger, not the event logger, so it behaves the same as
     * InfoCollectionModel.log(String).
     */
    public static void log(final String info) {
        gi.dH().a(new gi.c_2() {
            @Override
            public void run() {
                LantavoLogContext.getInfoCollectionLogger().log(info);
            }
        });
    }

    public static void log(final String tag, final String eventId, final LinkedHashMap<String, Object> args) {
        gi.dH().a(new gi.c_2() {
            @Override
            public void run() {
                // This writes userId into the caller's own map, replacing any userId already
                // there. A null map is logged without one.
                if(args != null){
                    args.put(CustomLogArguments.USER_ID, cn.getUserId());
                }
                LantavoLogContext.getEventLogger().log(tag, eventId, args);
            }
        });
    }
}
