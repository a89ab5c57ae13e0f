/*
 * Sends every call, by the category fixed at construction, to the static Event, InfoCollection or
 * PageView logger. Any category other than EVENT and INFOCOLLECTION goes to PageView. Construction
 * initialises that logger first, so log and report rely on the instance having been built.
 * Arguments become an ordered string map before they are handed on.
 */
package com.lantavo.BehaviorStatistic;

import com.lantavo.BehaviorStatistic.builder.LogCategory;
import com.lantavo.BehaviorStatistic.builder.LogMessageBuilder;
import com.lantavo.BehaviorStatistic.exception.LogNotFoundException;
import com.lantavo.BehaviorStatistic.exception.PackLogException;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The public face of one log category (event, info collection or page view) for code outside
 * this package, which LantavoLogContext hands out. It creates the category's loggers and logs an
 * id (the action) with a tag (the label) and arguments, whose values are written as text.
 */
public class LantavoLogger {
    private final LogCategory category;

    public LantavoLogger(LogCategory category) {
        this.category = category;
        switch (category) {
            case EVENT:
                Event.initLoggerInstance();
                break;
            case INFOCOLLECTION:
                InfoCollection.initLoggerInstance();
                break;
            default:
                PageView.initLoggerInstance();
        }
    }

    /**
     * The info collection writes the message as it is; the other categories log it as an action.
     */
    public void log(String message) {
        if (category == LogCategory.INFOCOLLECTION) {
            InfoCollection.log(message);
        } else {
            // For non-info categories the message is logged at INFO as the id, with an empty tag
            // and no arguments.
            log(LogLevel.INFO, "", message, null);
        }
    }

    public void log(String tag, String id, LinkedHashMap<String, Object> args) {
        // This overload takes the tag before the id; the four-argument form passes the id before
        // the tag to the category loggers.
        log(LogLevel.INFO, tag, id, args);
    }

    public void log(LogLevel level, String tag, String id, LinkedHashMap<String, Object> args) {
        // A LinkedHashMap keeps the caller's key order in the written line.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        if (args != null) {
            for (Map.Entry<String, Object> entry : args.entrySet()) {
                Object value = entry.getValue();
                // Null becomes an empty string, a Date is formatted by
                // LogMessageBuilder.formatTime, and anything else goes through String.valueOf. For
                // example, {count=3, at=null} becomes {count="3", at=""}.
                params.put(entry.getKey(), value == null ? "" : value instanceof Date
                        ? LogMessageBuilder.formatTime((Date) value) : String.valueOf(value));
            }
        }
        switch (category) {
            case EVENT:
                Event.log(level, id, tag, params);
                break;
            case INFOCOLLECTION:
                InfoCollection.log(level, id, tag, params);
                break;
            default:
                PageView.log(level, id, tag, params);
        }
    }

    /**
     * Packs this category's log files and sends them to the log server; the handler (may be null)
     * hears how it ended.
     */
    public void report(String authToken, ReportHander reportHander) throws LogNotFoundException, PackLogException {
        // A LogNotFoundException or PackLogException from the category logger is not caught here
        // and reaches the caller unchanged.
        switch (category) {
            case EVENT:
                Event.report(authToken, reportHander);
                break;
            case INFOCOLLECTION:
                InfoCollection.report(authToken, reportHander);
                break;
            default:
                PageView.report(authToken, reportHander);
        }
    }
}
