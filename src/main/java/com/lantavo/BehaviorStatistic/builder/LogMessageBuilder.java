/*
 * Assembles a log line in two halves. A caller can build the head and body separately and join
 * them with joinLog, or build both at once through buildLog. Every field is separated by exactly
 * one tab. The head's time has millisecond precision in a fixed US-locale pattern. A null action
 * or label becomes empty text, and null params become {}.
 */
package com.lantavo.BehaviorStatistic.builder;

import com.alibaba.fastjson.JSON;
import com.lantavo.BehaviorStatistic.LogLevel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Builds one log line: a head (time, level, category, log action) and a body (action, label and
 * the params as a JSON object, in their order), joined by tabs. JSON escapes line breaks, so a
 * line never spans two.
 */
public class LogMessageBuilder {
    private static final String SEPARATOR = "\t";

    public static String buildLog(LogLevel level, LogCategory category, LogAction logAction, String action, String label, LinkedHashMap<String, String> params) {
        return joinLog(buildHead(level, category, logAction), body(action, label, params));
    }

    public static String buildHead(LogLevel level, LogCategory category, LogAction logAction) {
        // The category and log action print by enum name, so the head ends in, for example, a tab,
        // EVENT, a tab and BEGIN_LOG.
        return formatTime(new Date()) + SEPARATOR + level + SEPARATOR + category + SEPARATOR + logAction;
    }

    /**
     * keyvalues alternate key and value; a key left without a value gets an empty one.
     */
    public static String buildBody(String action, String label, Object... keyvalues) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        if (keyvalues != null) {
            for (int i = 0; i < keyvalues.length; i += 2) {
                // Example: ("id", 5, "tag") gives {"id":"5","tag":""}. A repeated key keeps its
                // first position but takes the later value. A null key or value becomes the text
                // "null" through String.valueOf.
                params.put(String.valueOf(keyvalues[i]), i + 1 < keyvalues.length ? String.valueOf(keyvalues[i + 1]) : "");
            }
        }
        return body(action, label, params);
    }

    public static String joinLog(String logHead, String logBody) {
        return logHead + SEPARATOR + logBody;
    }

    public static String formatTime(Date date) {
        // A new formatter is made on each call because SimpleDateFormat keeps mutable state and is
        // not thread-safe, so concurrent callers never share one.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(date);
    }

    private static String body(String action, String label, LinkedHashMap<String, String> params) {
        return (action == null ? "" : action) + SEPARATOR + (label == null ? "" : label) + SEPARATOR
                + JSON.toJSONString(params == null ? new LinkedHashMap<String, String>() : params);
    }
}
