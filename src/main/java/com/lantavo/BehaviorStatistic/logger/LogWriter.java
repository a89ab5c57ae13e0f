/*
 * Appends behaviour log lines to per-day files, with one folder per log category; as an
 * alternative, it forwards a line to its slf4j logger at the matching level. writeLog picks the
 * folder from the last dot-separated part of the logger's name, so a logger whose name ends in
 * .Event writes under LOG_ROOT/event. Writing holds the LogWriter class lock. LogSender takes the
 * same lock while it renames files for upload, so a line is never appended to a file in the middle
 * of a rename.
 */
package com.lantavo.BehaviorStatistic.logger;

import android.util.Log;

import com.lantavo.BehaviorStatistic.LogLevel;

import org.slf4j.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Writes the lines of the behaviour loggers. writeLog appends to the day's file of the logger's
 * category under the app's log folder, which its report packs and sends; writeOrgLog hands the
 * original line to the slf4j logger itself. A null logger (not yet created) writes nothing.
 */
public class LogWriter {
    private static final String TAG = "LogWriter";
    public static final String LOG_ROOT = "/data/data/com.lantavo.smartlocker.android/log";
    public static final String LOG_FILE_SUFFIX = ".log";
    /**
     * The category folder of each logger, by the last part of its name (bindings may shorten the
     * rest); these are the folders that the reports read.
     */
    private static final Map<String, String> FOLDERS = new HashMap<>();

    static {
        FOLDERS.put("Event", "event");
        FOLDERS.put("Exception", "exception");
        FOLDERS.put("InfoCollection", "infocollection");
        FOLDERS.put("PageView", "pageView");
    }

    public static void writeLog(Logger logger, LogLevel level, String logMsg) {
        if (logger == null || logMsg == null) {
            return;
        }
        String name = logger.getName();
        // Example: "a.b.PageView" gives "PageView" and so the folder pageView. A name without a
        // dot is used whole, because lastIndexOf returns -1 and the substring starts at 0.
        String folder = FOLDERS.get(name.substring(name.lastIndexOf('.') + 1));
        if (folder == null) {
            Log.w(TAG, "no log folder for logger " + name);
            return;
        }
        File dir = new File(LOG_ROOT, folder);
        // There is one file per local calendar day, named yyyy-MM-dd.log. The day is taken before
        // the lock is acquired.
        String fileName = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) + LOG_FILE_SUFFIX;
        // LogSender takes the files away under the same lock.
        synchronized (LogWriter.class) {
            Writer writer = null;
            try {
                dir.mkdirs();
                // The file is opened in append mode and closed after each line, so nothing stays
                // buffered between calls. A failure loses only this one line.
                writer = new OutputStreamWriter(new FileOutputStream(new File(dir, fileName), true), "UTF-8");
                writer.write(logMsg);
                writer.write('\n');
            } catch (IOException e) {
                Log.e(TAG, "cannot write the " + folder + " log", e);
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }

    public static void writeOrgLog(Logger logger, LogLevel level, String logMsg) {
        if (logger == null) {
            return;
        }
        // Levels other than DEBUG, WARN and ERROR fall through to info. A null level throws,
        // because switching on a null enum throws NullPointerException.
        switch (level) {
            case DEBUG:
                logger.debug(logMsg);
                break;
            case WARN:
                logger.warn(logMsg);
                break;
            case ERROR:
                logger.error(logMsg);
                break;
            default:
                logger.info(logMsg);
        }
    }
}
