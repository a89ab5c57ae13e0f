/*
 * Holds three process-wide LantavoLogger instances, one per LogCategory, created when the class
 * first loads and returned by static getters. Every caller of a getter shares the same logger for
 * that category.
 */
package com.jalvorix.BehaviorStatistic;

import com.lantavo.BehaviorStatistic.LantavoLogger;
import com.lantavo.BehaviorStatistic.builder.LogCategory;

/**
 * Where the behaviour loggers are reached: one for events, one for collected information and one
 * for page views, each writing its own files that are reported to the log server.
 */
public class LantavoLogContext {
    private static final LantavoLogger EVENT_LOGGER = new LantavoLogger(LogCategory.EVENT);
    private static final LantavoLogger INFO_COLLECTION_LOGGER = new LantavoLogger(LogCategory.INFOCOLLECTION);
    private static final LantavoLogger PAGE_VIEW_LOGGER = new LantavoLogger(LogCategory.PAGE_VIEW);

    public static LantavoLogger getEventLogger() {
        return EVENT_LOGGER;
    }

    public static LantavoLogger getInfoCollectionLogger() {
        return INFO_COLLECTION_LOGGER;
    }

    public static LantavoLogger getPageViewLogger() {
        return PAGE_VIEW_LOGGER;
    }
}
