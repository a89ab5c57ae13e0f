/*
 * Once init has run, every uncaught exception on any thread reaches onCrash through the
 * ApplicationUncaughtExceptionHandler set as the default. init must come first. It keeps the
 * application context that the folder lookup and version name need. It also saves the default
 * handler it replaces, so that onCrash can pass the exception on.
 */
package com.lantavo.smartlocker.android.utils;

import android.content.Context;

import com.lantavo.smartlocker.android.exception.ApplicationUncaughtExceptionHandler;
import com.lantavo.util.info.android.FilesUtil;
import com.lantavo.util.info.android.Logger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Catches the app's crashes: each uncaught exception, handed in by
 * ApplicationUncaughtExceptionHandler, is written with its stack trace to a file crash-&lt;time&gt;.log
 * in the app's lasting cache folder, then handed on to the handler that was there before, which
 * ends the process as usual.
 */
public class CrashHandler implements ApplicationUncaughtExceptionHandler.OncaughtExceptionListener {
    private static final String TAG = "CrashHandler";
    private static CrashHandler instance;

    private Context context;
    private Thread.UncaughtExceptionHandler previousHandler;

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        // The application context, so that this long-lived singleton keeps no activity alive.
        this.context = context.getApplicationContext();
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new ApplicationUncaughtExceptionHandler(this));
    }

    @Override
    public void onCrash(Thread thread, Throwable ex) {
        // The yyyyMMdd-HHmmss pattern gives file names that sort in time order.
        String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA).format(new Date());
        File file = new File(FilesUtil.getForeverCacheFileDir(context), "crash-" + time + ".log");
        PrintWriter writer = null;
        try {
            writer = new PrintWriter(new FileWriter(file));
            writer.println("thread: " + thread.getName());
            writer.println("version: " + Misc.getVersionName(context) + ", channel: " + Misc.getChannelValue());
            // The writer is closed in finally whether or not writing failed. A failure to write is
            // only logged, so the exception still goes on to the previous handler.
            ex.printStackTrace(writer);
        } catch (IOException e) {
            Logger.e(TAG, "crash log not written: " + e);
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
        Logger.e(TAG, "crash in " + thread.getName() + ": " + ex);
        // When there was no earlier handler, onCrash simply returns after logging.
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, ex);
        }
    }
}
