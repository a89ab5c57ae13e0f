/*
 * Writes collected-information entries under the INFOCOLLECTION category and uploads their log
 * files. initLoggerInstance fetches a main and an Org logger, and every write method hands both of
 * them the same text through LogWriter. Begin, end and plain entries are formatted by
 * LogMessageBuilder, while log(String) passes the caller's text through unformatted. report sends
 * the files kept in a fixed directory through LogSender and converts missing-file and zip errors
 * into this package's exceptions.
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
 * @ClassName: InfoCollection
 * @Description: 记录收集的信息
 */
// 定义成包可访问权限
class InfoCollection {
    private static Logger infoCollectionLogger = null;
    private static Logger infoCollectionOrgLogger = null;


    /**
     * The unlocked test skips the lock once a logger exists, and the locked test repeats the check
     * so a logger already set by another caller is not fetched again.
     */
    public static void initLoggerInstance() {
        if (infoCollectionLogger == null) {
            synchronized (InfoCollection.class) {
                if (infoCollectionLogger == null) {
                    infoCollectionLogger = LoggerFactory.getLogger("com.lantavo.BehaviorStatistic.InfoCollection");
                }
            }
        }
        if (infoCollectionOrgLogger == null) {
            synchronized (InfoCollection.class) {
                if (infoCollectionOrgLogger == null) {
                    infoCollectionOrgLogger = LoggerFactory.getLogger("com.lantavo.BehaviorStatistic.InfoCollectionOrg");
                }
            }
        }
    }

    public static void flush() {
    }

    /**
     * Only the main logger gets the empty INFO line; before initialisation nothing is written.
     */
    public static void logNull() {
        if (infoCollectionLogger != null) infoCollectionLogger.info("");
    }

    public static void beginLog(String action, String label, LinkedHashMap<String, String> params) {
        beginLog(LogLevel.INFO, action, label, params);
    }

    /**
     * beginLog, endLog and log differ only in the LogAction given to buildLog: BEGIN_LOG, END_LOG
     * or LOG. The overloads without a level default to INFO.
     */
    public static void beginLog(LogLevel level, String action, String label, LinkedHashMap<String, String> params) {
        String logMsg = LogMessageBuilder.buildLog(level, LogCategory.INFOCOLLECTION, LogAction.BEGIN_LOG, action, label, params);
        LogWriter.writeLog(infoCollectionLogger, level, logMsg);
        LogWriter.writeOrgLog(infoCollectionOrgLogger, level, logMsg);
    }

    public static void endLog(String action, String label, LinkedHashMap<String, String> params) {
        endLog(LogLevel.INFO, action, label, params);
    }

    public static void endLog(LogLevel level, String action, String label, LinkedHashMap<String, String> params) {
        String logMsg = LogMessageBuilder.buildLog(level, LogCategory.INFOCOLLECTION, LogAction.END_LOG, action, label, params);
        LogWriter.writeLog(infoCollectionLogger, level, logMsg);
        LogWriter.writeOrgLog(infoCollectionOrgLogger, level, logMsg);
    }

    public static void log(String action, String label, LinkedHashMap<String, String> params) {
        log(LogLevel.INFO, action, label, params);
    }

    public static void log(LogLevel level, String action, String label, LinkedHashMap<String, String> params) {
        String logMsg = LogMessageBuilder.buildLog(level, LogCategory.INFOCOLLECTION, LogAction.LOG, action, label, params);
        LogWriter.writeLog(infoCollectionLogger, level, logMsg);
        LogWriter.writeOrgLog(infoCollectionOrgLogger, level, logMsg);
    }

    @Deprecated
    public static void log(String action, String label, Object... keyvalues) {
        log(LogLevel.INFO, action, label, keyvalues);
    }

    @Deprecated
    public static void log(LogLevel level, String action, String label, Object... keyvalues) {
        // The deprecated variant turns loose keyvalues into a body string and joins it to a
        // separately built head, instead of calling buildLog with a map.
        String logHead = LogMessageBuilder.buildHead(level, LogCategory.INFOCOLLECTION, LogAction.LOG);
        String logBody = LogMessageBuilder.buildBody(action, label, keyvalues);
        String logMsg = LogMessageBuilder.joinLog(logHead, logBody);
        LogWriter.writeLog(infoCollectionLogger, level, logMsg);
        LogWriter.writeOrgLog(infoCollectionOrgLogger, level, logMsg);
    }

    /**
     * The string is written at INFO exactly as given, with no head, category or action added by
     * LogMessageBuilder.
     */
    public static void log(String string) {
        LogWriter.writeLog(infoCollectionLogger, LogLevel.INFO, string);
        LogWriter.writeOrgLog(infoCollectionOrgLogger, LogLevel.INFO, string);
    }

    public static void report(String authToken, ReportHander reportHander) throws LogNotFoundException, PackLogException {
        // Files are looked up in the fixed infocollection directory with the infocolletion-
        // prefix. Each caught exception is printed, and then a LogNotFoundException or
        // PackLogException without a cause is thrown in its place.
        try {
            String fileDir = "/data/data/com.lantavo.smartlocker.android/log/infocollection";
            LogSender.sendLog(authToken, fileDir, ServiceUrl.getUploadInfoCollectionUrl(), "infocolletion-", "infocolletionLog", new InfoCollectionReportCallback(reportHander));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new LogNotFoundException();
        } catch (ZipException e) {
            e.printStackTrace();
            throw new PackLogException();
        }
    }
}
