/*
 * Uploads one category's log folder. Under the writer's lock, the live .log files are renamed with
 * a timestamp suffix. Every file in the folder that does not end in .log is then zipped into the
 * folder's parent and posted on a new thread. The handler hears the outcome on that thread. The
 * zip is deleted either way, but the sent files are deleted only on success. Renamed files no
 * longer end in .log, so later reports pick them up again until one of them succeeds.
 */
package com.lantavo.BehaviorStatistic.sender;

import com.lantavo.BehaviorStatistic.ReportHander;
import com.lantavo.BehaviorStatistic.logger.LogWriter;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Sends the log files of one category to the log server: packs them into one zip and uploads it
 * as a multipart form on a thread of its own. The files are deleted once the server took them
 * (HTTP 200); after a failure they stay and go with the next report.
 */
public class LogSender {
    private static final String TAG = "LogSender";
    private static final int TIMEOUT_MILLIS = 15000;

    /**
     * @param packPrefix start of the zip's name
     * @param fileKey    form field the zip is sent in
     * @throws FileNotFoundException when the folder holds no log
     * @throws ZipException          when the logs cannot be packed
     */
    public static void sendLog(final String authToken, String fileDir, final String url, String packPrefix,
                               final String fileKey, final ReportHander callback) throws FileNotFoundException, ZipException {
        File dir = new File(fileDir);
        // The files being written are renamed under the writer's lock, so a line written during
        // the upload starts a new file instead of being deleted with the sent ones.
        String stamp = String.valueOf(System.currentTimeMillis());
        synchronized (LogWriter.class) {
            File[] current = dir.listFiles();
            if (current != null) {
                for (File file : current) {
                    if (file.getName().endsWith(LogWriter.LOG_FILE_SUFFIX)) {
                        file.renameTo(new File(dir, file.getName() + "." + stamp));
                    }
                }
            }
        }
        // Those and any left by a failed report; not the files that writing has started anew.
        final File[] logs = dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return !file.getName().endsWith(LogWriter.LOG_FILE_SUFFIX);
            }
        });
        // A folder that does not exist makes listFiles return null, and it is reported the same
        // way as an empty folder.
        if (logs == null || logs.length == 0) {
            throw new FileNotFoundException(fileDir);
        }
        // The zip goes beside the category folder, not inside it, so a later report's filter never
        // picks it up as a log. For example, prefix "p" gives p<stamp>.zip.
        final File pack = new File(dir.getParentFile(), packPrefix + stamp + ".zip");
        // The zip uses default ZipParameters. If a ZipException is thrown here, no thread starts
        // and the renamed files stay in place for the next report.
        new ZipFile(pack).createZipFile(new ArrayList<File>(Arrays.asList(logs)), new ZipParameters());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String failure = upload(authToken, url, fileKey, pack);
                // The zip is deleted before the handler is told, whether or not the upload worked;
                // every report builds a fresh one.
                pack.delete();
                if (failure == null) {
                    for (File log : logs) {
                        log.delete();
                    }
                    // The handler runs on this sender thread, not the caller's, so a handler that
                    // touches the UI must switch threads itself.
                    callback.onReportSuccess();
                } else {
                    callback.onReportFailure(failure);
                }
            }
        }, TAG).start();
    }

    /**
     * Returns null when the server answered 200, else what went wrong.
     */
    private static String upload(String authToken, String url, String fileKey, File pack) {
        // The boundary includes the current time, which makes it unlikely to appear inside the zip
        // bytes.
        String boundary = "----" + TAG + System.currentTimeMillis();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            // A null token is still sent, as an empty Token header, rather than being left out.
            connection.setRequestProperty("Token", authToken == null ? "" : authToken);
            OutputStream out = connection.getOutputStream();
            // This is the part header: the zip goes in form field fileKey, under its own file
            // name, with type application/zip. The closing boundary written after the data ends in
            // -- to mark the last part.
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileKey + "\"; filename=\""
                    + pack.getName() + "\"\r\nContent-Type: application/zip\r\n\r\n").getBytes("UTF-8"));
            InputStream in = new FileInputStream(pack);
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            in.close();
            out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
            out.close();
            // Any answer other than 200 counts as a failure, even another 2xx. For example, 201
            // gives "HTTP 201" and the logs stay.
            int code = connection.getResponseCode();
            return code == HttpURLConnection.HTTP_OK ? null : "HTTP " + code;
        } catch (IOException e) {
            // Connect, write and read errors, including timeouts, become the exception's text. The
            // sent files therefore stay for a later report.
            return e.toString();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
