/*
 * Logs page visits under the PAGE_VIEW category and uploads the page-view log files. Calls must
 * follow initLoggerInstance, which fetches the main and Org loggers once. Each beginLog, endLog or
 * log call then builds one message with LogMessageBuilder and gives the same text to LogWriter for
 * both loggers. report hands LogSender the fixed pageView directory, the upload URL and a callback
 * wrapping the caller's handler.
 */
package com.lantavo.BehaviorStatistic;


import com.lantavo.BehaviorStatistic.builder.LogAction;
import com.lantavo.BehaviorStatistic.builder.LogCategory;
import com.lantavo.BehaviorStatistic.builder.LogMessageBuilder;
import com.lantavo.BehaviorStatistic.exception.LogNotFoundException;
import com.lantavo.BehaviorStatistic.exception.PackLogException;
import com.lantavo.BehaviorStatistic.logger.LogWriter;
import com.lantavo.BehaviorStatistic.sender.LogSender;
import com.jalvorix.thirdlibrary.internet.ServiceUrl;

import java.io.FileNotFoundException;
import java.util.LinkedHashMap;

import net.lingala.zip4j.exception.ZipException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @ClassName: PageView
 * @Description: 页面访问
 */
// 定义成包可访问权限
class PageView {
    private static Logger pageViewLogger = null;
    private static Logger pageViewOrgLogger = null;

    /**
     * The logger names are the keys the SLF4J configuration uses to route the main and Org
     * streams, so renaming them changes where entries go.
     */
    public static void initLoggerInstance() {
        if (pageViewLogger == null) {
            synchronized (PageView.class) {
                if (pageViewLogger == null) {
                    pageViewLogger = LoggerFactory.getLogger("com.lantavo.BehaviorStatistic.PageView");
                }
            }
        }
        if (pageViewOrgLogger == null) {
            synchronized (PageView.class) {
                if (pageViewOrgLogger == null) {
                    pageViewOrgLogger = LoggerFactory.getLogger("com.lantavo.BehaviorStatistic.PageViewOrg");
                }
            }
        }
    }

    public static void flush() {
    }

    /**
     * Writes an empty INFO line to the main logger only, and nothing while that logger is still
     * null.
     */
    public static void logNull() {
        if (pageViewLogger != null) pageViewLogger.info("");
    }

    public static void beginLog(String action, String label, LinkedHashMap<String, String> params) {
        beginLog(LogLevel.INFO, action, label, params);
    }

    /**
     * The same logMsg goes to both loggers, so one call yields one line in each stream. Leaving
     * out the level means INFO.
     */
    public static void beginLog(LogLevel level, String action, String label, LinkedHashMap<String, String> params) {
        String logMsg = LogMessageBuilder.buildLog(level, LogCategory.PAGE_VIEW, LogAction.BEGIN_LOG, action, label, params);
        LogWriter.writeLog(pageViewLogger, level, logMsg);
        LogWriter.writeOrgLog(pageViewOrgLogger, level, logMsg);
    }

    public static void endLog(String action, String label, LinkedHashMap<String, String> params) {
        endLog(LogLevel.INFO, action, label, params);
    }

    public static void endLog(LogLevel level, String action, String label, LinkedHashMap<String, String> params) {
        String logMsg = LogMessageBuilder.buildLog(level, LogCategory.PAGE_VIEW, LogAction.END_LOG, action, label, params);
        LogWriter.writeLog(pageViewLogger, level, logMsg);
        LogWriter.writeOrgLog(pageViewOrgLogger, level, logMsg);
    }

    public static void log(String action, String label, LinkedHashMap<String, String> params) {
        log(LogLevel.INFO, action, label, params);
    }

    public static void log(LogLevel level, String action, String label, LinkedHashMap<String, String> params) {
        String logMsg = LogMessageBuilder.buildLog(level, LogCategory.PAGE_VIEW, LogAction.LOG, action, label, params);
        LogWriter.writeLog(pageViewLogger, level, logMsg);
        LogWriter.writeOrgLog(pageViewOrgLogger, level, logMsg);
    }

    public static void report(String authToken, ReportHander reportHander) throws LogNotFoundException, PackLogException {
        // LogSender's FileNotFoundException and ZipException become LogNotFoundException and
        // PackLogException. The originals are neither printed nor attached as causes, so the
        // caller sees only the new exception type.
        try {
            String fileDir = "/data/data/com.lantavo.smartlocker.android/log/pageView";
            LogSender.sendLog(authToken, fileDir, ServiceUrl.getUploadPageViewUrl(), "pageView-", "pageViewLog", new PageViewReportCallback(reportHander));
        } catch (FileNotFoundException e) {
            throw new LogNotFoundException();
        } catch (ZipException e) {
            throw new PackLogException();
        }
    }
}
