/*
 * Record of one download task kept by DownloadManager. The identity fields are fixed at
 * construction, which only this package can do. state and progress are volatile because the worker
 * thread writes them while other threads read them.
 */
package com.jalvorix.download.simple;

/**
 * One download task: the file at url, fetched into filePath. data is the host's id of what is
 * downloaded (an app id), data3 any object the host keeps with the task.
 */
public class DownloadInfo {

    public static final int STATE_WAITING = 1;
    public static final int STATE_DOWNLOADING = 2;
    public static final int STATE_FINISHED = 3;
    /** Not set by the manager: hosts use it for an app that is installed. */
    public static final int STATE_INSTALLED = 4;
    public static final int STATE_PAUSED = 5;
    public static final int STATE_FAILED = 6;

    private final String taskKey;
    private final String url;
    private final String filePath;
    private final String data;
    private final Object data3;
    /**
     * Holds one of the STATE constants, and is 0 until the manager first sets it.
     */
    volatile int state;
    /**
     * Written in whole percents by the worker, and set to 100 on finish.
     */
    volatile int progress;

    DownloadInfo(String taskKey, String url, String filePath, String data, Object data3) {
        this.taskKey = taskKey;
        this.url = url;
        this.filePath = filePath;
        this.data = data;
        this.data3 = data3;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getData() {
        return data;
    }

    public Object getData3() {
        return data3;
    }

    public int getState() {
        return state;
    }

    /** Percent done, 0 to 100. */
    public int getProgress() {
        return progress;
    }
}
