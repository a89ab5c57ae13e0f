/*
 * Records caught throwables as single-line EXCEPTION entries and uploads the resulting log files.
 * After initLoggerInstance has fetched the main and Org loggers, log builds a body map of thread,
 * truncated stack trace and caller parameters. It fills in a label when none is given and writes
 * the message to both loggers. report packs the files from a fixed directory and sends them
 * without an auth token.
 */
package com.lantavo.BehaviorStatistic;

import android.text.TextUtils;


import com.lantavo.BehaviorStatistic.builder.LogAction;
import com.lantavo.BehaviorStatistic.builder.LogCategory;
import com.lantavo.BehaviorStatistic.builder.LogMessageBuilder;
import com.lantavo.BehaviorStatistic.exception.LogNotFoundException;
import com.lantavo.BehaviorStatistic.exception.PackLogException;
import com.lantavo.BehaviorStatistic.logger.LogWriter;
import com.lantavo.BehaviorStatistic.sender.LogSender;
import com.jalvorix.thirdlibrary.internet.ServiceUrl;

import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.LinkedHashMap;

import net.lingala.zip4j.exception.ZipException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @ClassName: Exception
 * @Description: 记录异常
 */
// 定义成包可访问权限
class Exception {
    private static Logger exceptionLogger = null;
    private static Logger exceptionOrgLogger = null;

    public static void initLoggerInstance() {
        if (exceptionLogger == null) {
            synchronized (Exception.class) {
                if (exceptionLogger == null) {
                    exceptionLogger = LoggerFactory.getLogger("com.lantavo.BehaviorStatistic.Exception");
                }
            }
        }
        if (exceptionOrgLogger == null) {
            synchronized (Exception.class) {
                if (exceptionOrgLogger == null) {
                    exceptionOrgLogger = LoggerFactory.getLogger("com.lantavo.BehaviorStatistic.ExceptionOrg");
                }
            }
        }
    }

    public static void flush() {
    }

    public static void log(String action, String label, Thread thread, Throwable throwable, LinkedHashMap<String, String> params) {
        log(LogLevel.INFO, action, label, thread, throwable, params);
    }

    /**
     * A null thread records the calling thread instead, formatted as name[id], for example
     * main[1].
     */
    public static void log(LogLevel level, String action, String label, Thread thread, Throwable throwable, LinkedHashMap<String, String> params) {
        LinkedHashMap<String, String> logBody = new LinkedHashMap<>();
        if (thread != null) {
            logBody.put("thread", thread.getName() + "[" + thread.getId() + "]");
        } else {
            logBody.put("thread", Thread.currentThread().getName() + "[" + Thread.currentThread().getId() + "]");
        }
        if (throwable != null) {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            throwable.printStackTrace(printWriter);
            String stackTrace = stringWriter.toString();
            if (stackTrace != null && stackTrace.length() > 0) {
                // The trace is cut to its first 4000 characters before each CR and LF is turned
                // into an arrow. The replacement is one character for one, so a 6000-character
                // trace ends as exactly 4000 characters on one line, and a CRLF pair becomes two
                // arrows.
                stackTrace = stackTrace.substring(0, Math.min(4000, stackTrace.length())).replaceAll("[\n\r]", "→");
            }
            logBody.put("stackTrace", stackTrace);
        } else {
            logBody.put("stackTrace", "");
        }
        if (params != null && params.size() > 0) {
            // Caller parameters follow the built-in entries. A caller key named thread or
            // stackTrace replaces that value but keeps its first position in the map.
            logBody.putAll(params);
        }
        // A null or empty label is filled from the throwable. A RuntimeException whose cause is an
        // IOException is labelled java.io.IOException, and one with no cause gets its own class
        // name.
        if (TextUtils.isEmpty(label) && throwable != null) {
            label = throwable.getCause() == null ? throwable.getClass().getName() : throwable.getCause().getClass().getName();
        }

        String logMsg = LogMessageBuilder.buildLog(level, LogCategory.EXCEPTION, LogAction.LOG, action, label, logBody);
        LogWriter.writeLog(exceptionLogger, level, logMsg);
        LogWriter.writeOrgLog(exceptionOrgLogger, level, logMsg);
    }

    public static void report(ReportHander reportHander) throws LogNotFoundException, PackLogException {
        try {
            String fileDir = "/data/data/com.lantavo.smartlocker.android/log/exception";
            // Unlike the other report methods, this one passes an empty auth token and rethrows
            // without printing the original exception.
            LogSender.sendLog("", fileDir, ServiceUrl.getUploadExceptionUrl(), "exception-", "exceptionLog", new ExceptionReportCallback(reportHander));
        } catch (FileNotFoundException e) {
            throw new LogNotFoundException();
        } catch (ZipException e) {
            throw new PackLogException();
        }
    }
}
