/*
 * Collects every file under LogWriter.LOG_ROOT recursively on an AsyncTask, sorts them by
 * modification time, newest first, and joins a header line holding each file's path relative to
 * the root with the last 32 KB of its content. The text is set on one TextView once the background
 * work ends, and only if the screen is still running; an empty result shows the "none" string. A
 * file that cannot be read shows its error text in place of its content, so one bad file does not
 * stop the listing.
 */
package com.lantavo.smartlocker.android.presenter.activity;

import android.os.AsyncTask;
import android.widget.TextView;

import com.lantavo.BehaviorStatistic.logger.LogWriter;
import com.lantavo.smartlocker.android.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 查看日志 (debug builds): the app's own behaviour log, the files under LogWriter's log folder that
 * are still waiting to be reported, newest first, each under its name. Of a long file only its
 * end is shown.
 */
public class LogActivity extends BaseActivity {
    /**
     * Upper limit of bytes shown per file, taken from its end: a 100 KB file shows only its last
     * 32768 bytes.
     */
    private static final int MAX_BYTES_PER_FILE = 32 * 1024;
    private TextView mVLog;

    @Override
    protected int getContentView() {
        return R.layout.log_activity;
    }

    @Override
    protected void initView() {
        isShowBack(true);
        setCenterText(R.string.screens_log_title);
        mVLog = (TextView) findViewById(R.id.log_text);
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return readLogs(new File(LogWriter.LOG_ROOT));
            }

            @Override
            protected void onPostExecute(String text) {
                // The task keeps running after the screen closes, so its text is applied only
                // while the activity is still running.
                if (isActivityRunning()) {
                    mVLog.setText(text.isEmpty() ? getString(R.string.screens_log_none) : text);
                }
            }
        }.execute();
    }

    static String readLogs(File root) {
        List<File> files = new ArrayList<>();
        collect(root, files);
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Compares b with a, so files with a later lastModified come first.
                return Long.valueOf(b.lastModified()).compareTo(a.lastModified());
            }
        });
        StringBuilder text = new StringBuilder();
        for (File file : files) {
            // File.toURI ends a directory's URI in "/", so relativize yields e.g. "a/b.log" for
            // root/a/b.log.
            text.append("== ").append(root.toURI().relativize(file.toURI()).getPath()).append('\n');
            text.append(tail(file)).append('\n');
        }
        return text.toString();
    }

    private static void collect(File dir, List<File> files) {
        File[] children = dir.listFiles();
        // listFiles returns null for a missing folder or a plain file, so a missing log root gives
        // no files and the "none" text.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, files);
            } else {
                files.add(child);
            }
        }
    }

    private static String tail(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // Skips all but the tail, e.g. a 40000-byte file skips 40000 − 32768 = 7232 bytes.
            long skip = Math.max(0, file.length() - MAX_BYTES_PER_FILE);
            in.skip(skip);
            // The buffer is min(length, 32768) bytes, so a short file is read whole.
            byte[] buffer = new byte[(int) Math.min(file.length(), MAX_BYTES_PER_FILE)];
            int read = 0;
            // read may return fewer bytes than asked, so it loops until the buffer is full or the
            // stream ends; copyOf then trims to the bytes actually read.
            while (read < buffer.length) {
                int n = in.read(buffer, read, buffer.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(Arrays.copyOf(buffer, read), "UTF-8");
        } catch (IOException e) {
            // The error text stands in place of this file's content, and the listing goes on with
            // the other files.
            return e.toString();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
