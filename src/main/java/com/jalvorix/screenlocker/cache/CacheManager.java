/*
 * Fetches images into a per-URL file in the app cache, hands out decoded bitmaps from those files,
 * and posts each download's outcome through a main-thread handler. download picks the case on the
 * caller's thread: the file is already there, the request is blocked by the Wi-Fi setting, or a
 * fetch is queued. Queued fetches run on one background thread, one at a time, so two fetches
 * never write at once.
 */
package com.jalvorix.screenlocker.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.jalvorix.screenlocker.ScreenConfig;
import com.lantavo.util.crypto.Md5Util;
import com.lantavo.util.info.android.NetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's material cache: an image is fetched once, kept in the app's cache folder under the
 * MD5 of its URL, and read back from there. With "download material only on Wi-Fi" on, nothing is
 * fetched off Wi-Fi. Callbacks come on the main thread.
 */
public class CacheManager {

    private static final String TAG = "CacheManager";
    /**
     * Bound to the main looper, so answer delivers callbacks on the UI thread whichever thread
     * reported the result.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Fetches run one at a time in the order they were submitted. A URL queued twice before its
     * file exists is fetched twice, because the existence check happens before queuing.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public interface ImageDownloadCallback {
        void onSuccess();

        void onFailure();
    }

    public static void download(Context context, final String url, final ImageDownloadCallback callback) {
        final File file = getFile(context, url);
        // Even a cache hit is posted rather than called directly, so the caller always gets the
        // answer later on the main thread.
        if (file.exists()) {
            answer(callback, true);
        } else if (ScreenConfig.isDownloadMaterialOnlyWifi() && !NetworkInfo.isWifiActived(context)) {
            answer(callback, false);
        } else {
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    answer(callback, fetch(url, file));
                }
            });
        }
    }

    /** The kept image, or null when it was never fetched. */
    public static Bitmap getBitmap(Context context, String url) {
        File file = getFile(context, url);
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    private static File getFile(Context context, String url) {
        // The name depends only on the URL, so getBitmap finds the file that download stored. The
        // screenlocker subfolder keeps these files apart from the rest of the cache folder.
        return new File(new File(context.getCacheDir(), "screenlocker"), Md5Util.getMD5(url));
    }

    private static boolean fetch(String url, File file) {
        // Bytes go to a sibling .part file first. download and getBitmap test only the final name,
        // so a partly written file is never decoded.
        File part = new File(file.getPath() + ".part");
        try {
            // Creates the screenlocker folder on first use. The result is not checked; if the
            // folder is missing, opening the output stream throws and the catch below handles it.
            file.getParentFile().mkdirs();
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Any status but 200 counts as failure, and no part file has been created at that
            // point.
            if (conn.getResponseCode() != 200) {
                return false;
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(part);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
            // Only a whole file gets the final name, so a broken fetch is tried again next time.
            return part.renameTo(file);
        } catch (Exception e) {
            // The failure is logged only when the host has turned on debug logging through
            // ScreenConfig.
            if (ScreenConfig.isLoggerDebug()) {
                Log.d(TAG, "download failed: " + url, e);
            }
            // Removes any partial file so that the next download starts from nothing.
            part.delete();
            return false;
        }
    }

    private static void answer(final ImageDownloadCallback callback, final boolean success) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            }
        });
    }
}
