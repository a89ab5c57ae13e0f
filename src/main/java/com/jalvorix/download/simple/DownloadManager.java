/*
 * Keeps one process-wide table of download tasks keyed by the MD5 of their URL and runs each fetch
 * on a pool of two threads. addTask marks a task waiting and queues it; the worker then switches
 * it to downloading and streams the bytes to its file. Pause and remove change the state, so the
 * loop stops at its next check. Every change of the table or a state happens under the manager's
 * lock and is posted to the main thread.
 */
package com.jalvorix.download.simple;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lantavo.util.crypto.Md5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads files over HTTP, two at a time, each task under the key of its URL. A paused task
 * goes on from where it stopped. Observers hear each change of a task (state, or each percent
 * of progress) on the main thread, with the DownloadInfo as the argument. Tasks live as long as
 * the process.
 */
public class DownloadManager extends java.util.Observable {

    private static DownloadManager instance;

    /**
     * Keeps insertion order, so getAllTask lists tasks in the order they were first added.
     */
    private final Map<String, DownloadInfo> tasks = new LinkedHashMap<>();
    // The worker thread that now owns each task's fetch.
    private final Map<DownloadInfo, Thread> runs = new IdentityHashMap<>();
    /**
     * With two threads at most two fetches run at once; further tasks wait in the queue while
     * marked waiting.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public static String getTaskKey(String url) {
        return Md5Util.getMD5(url);
    }

    /**
     * Starts (or goes on with) the download of url into the app's "download" folder. A task that
     * is already waiting, running or finished is left as it is.
     */
    public synchronized DownloadInfo addTask(Context context, String url, String data, Object data3) {
        String key = getTaskKey(url);
        DownloadInfo info = tasks.get(key);
        if (info == null) {
            // The same URL always maps to the same file, so a later addTask resumes from the bytes
            // already there.
            File file = new File(new File(context.getFilesDir(), "download"), key + ".apk");
            info = new DownloadInfo(key, url, file.getPath(), data, data3);
            tasks.put(key, info);
        } else if (info.state == DownloadInfo.STATE_WAITING || info.state == DownloadInfo.STATE_DOWNLOADING
                || info.state == DownloadInfo.STATE_FINISHED) {
            // Paused, failed and installed tasks fall through and are queued again.
            return info;
        }
        final DownloadInfo task = info;
        // The state is set to waiting before queuing because download checks it first, so a pause
        // made before the worker starts turns the queued run into a no-op.
        setState(task, DownloadInfo.STATE_WAITING);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(task);
            }
        });
        return task;
    }

    public synchronized void pauseTask(String taskKey) {
        DownloadInfo info = tasks.get(taskKey);
        if (info != null && (info.state == DownloadInfo.STATE_WAITING || info.state == DownloadInfo.STATE_DOWNLOADING)) {
            setState(info, DownloadInfo.STATE_PAUSED);
        }
    }

    /** Drops the task, stopping it; deleteFile also deletes what it fetched. */
    public synchronized void removeTask(String taskKey, boolean deleteFile) {
        DownloadInfo info = tasks.remove(taskKey);
        if (info != null) {
            // Dropping the owner record also makes a running worker fail its ownership check.
            runs.remove(info);
            // Any state but downloading stops a running fetch.
            info.state = DownloadInfo.STATE_PAUSED;
            if (deleteFile) {
                new File(info.getFilePath()).delete();
            }
            notifyChange(info);
        }
    }

    public synchronized DownloadInfo getDownloadInfoByData(String data) {
        for (DownloadInfo info : tasks.values()) {
            if (info.getData() != null && info.getData().equals(data)) {
                return info;
            }
        }
        return null;
    }

    public synchronized List<DownloadInfo> getAllTask() {
        return new ArrayList<>(tasks.values());
    }

    private void download(DownloadInfo info) {
        synchronized (this) {
            if (info.state != DownloadInfo.STATE_WAITING) {
                return;
            }
            // Recording this thread as the owner lets the write loop tell whether a newer run took
            // over the task.
            runs.put(info, Thread.currentThread());
            setState(info, DownloadInfo.STATE_DOWNLOADING);
        }
        File file = new File(info.getFilePath());
        try {
            file.getParentFile().mkdirs();
            // The bytes already on disk are the resume point; 300000 of them give the header
            // "bytes=300000-".
            long done = file.length();
            HttpURLConnection conn = (HttpURLConnection) new URL(info.getUrl()).openConnection();
            if (done > 0) {
                conn.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new java.io.IOException("HTTP " + code);
            }
            if (code == HttpURLConnection.HTTP_OK) {
                // The server sends the whole file again.
                done = 0;
            }
            // Resuming at 300000 with 700000 bytes left gives a total of 1000000.
            long total = done + conn.getContentLength();
            InputStream in = conn.getInputStream();
            // Appends only when resuming; a full answer overwrites the file from the start.
            OutputStream out = new FileOutputStream(file, done > 0);
            byte[] buffer = new byte[8192];
            int n;
            while (info.state == DownloadInfo.STATE_DOWNLOADING && (n = in.read(buffer)) != -1) {
                synchronized (this) {
                    // Writing under the lock means that once pause or remove returns, this worker
                    // writes no more bytes.
                    if (info.state != DownloadInfo.STATE_DOWNLOADING || runs.get(info) != Thread.currentThread()) {
                        break;
                    }
                    out.write(buffer, 0, n);
                }
                done += n;
                // 450000 of 1000000 gives 45. Observers hear of progress only when the whole
                // percent changes, and an unknown total keeps it at 0.
                int progress = total > 0 ? (int) (done * 100 / total) : 0;
                if (progress != info.progress) {
                    info.progress = progress;
                    notifyChange(info);
                }
            }
            out.close();
            in.close();
            synchronized (this) {
                // The task finishes only if the loop reached the end of the stream while still
                // owning it; a paused task keeps its partial file for a later resume.
                if (info.state == DownloadInfo.STATE_DOWNLOADING && runs.get(info) == Thread.currentThread()) {
                    info.progress = 100;
                    setState(info, DownloadInfo.STATE_FINISHED);
                }
            }
        } catch (Exception e) {
            synchronized (this) {
                // A failure after a pause or removal leaves the state as that call set it.
                if (info.state == DownloadInfo.STATE_DOWNLOADING && runs.get(info) == Thread.currentThread()) {
                    setState(info, DownloadInfo.STATE_FAILED);
                }
            }
        }
    }

    private void setState(DownloadInfo info, int state) {
        info.state = state;
        notifyChange(info);
    }

    private void notifyChange(final DownloadInfo info) {
        main.post(new Runnable() {
            @Override
            public void run() {
                // setChanged must come first or Observable notifies no one; posting keeps
                // observers on the main thread.
                setChanged();
                notifyObservers(info);
            }
        });
    }
}
