/*
 * Checks the server's newest release against the installed versionCode and tells the handler
 * whether an update is due and whether its apk is already cached. download then fetches that apk
 * on a worker thread into the cache folder and posts progress, success or failure back to the main
 * thread through mainHandler. checkVersionUpgrade and download find the same cached file only when
 * given the same url, because apkFile derives the file name from the url. Bytes are written to a
 * ".part" file that is renamed only after the whole body is read, so a file at the apk path is a
 * finished download; install hands it to the system installer.
 */
package com.lantavo.smartlocker.android.model.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.text.format.Formatter;

import com.lantavo.network.bean.InputBean;
import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.internet.InputBeanFactory;
import com.lantavo.network.internet.InternetClient;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.smartlocker.android.entity.ReleaseVersionInfo;
import com.lantavo.smartlocker.android.entity.ReleaseVersionResult;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.util.crypto.Md5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The app's upgrade: asks the server for its newest release and, where that is newer than the
 * installed app, offers it to the handler; downloads its apk and hands it to the system
 * installer.
 */
public class UpgradeModel {

    /**
     * The answer of checkVersionUpgrade, on the main thread.
     */
    public interface CheckVersionInfoHandler {
        /**
         * hadDownloadedApk: the apk of this release is already on the device.
         */
        void onNeedUpdate(ReleaseVersionInfo info, boolean hadDownloadedApk);

        /**
         * Called when the server sent no release, or when its versionCode is not above the
         * installed one.
         */
        void onNeedNotUpdate();

        /**
         * Called after a failed request, once super.onFailure of the callback has run.
         */
        void onGetInfoFail();
    }

    /**
     * The course of download, on the main thread.
     */
    public interface UpgradeDownloadListener {
        /**
         * progress in percent; progressSize as "downloaded/total", e.g. "1.2 MB/5.0 MB".
         */
        void downloadProgress(int progress, String progressSize);

        /**
         * Called with the finished apk, after the installer has already been started on it.
         */
        void onSuccess(File response);

        /**
         * Called after any exception during connect, read, write or rename; the .part file has
         * already been deleted by then.
         */
        void onFailure();
    }

    /**
     * Subfolder of the app's cache directory that holds every downloaded apk.
     */
    private static final String APK_DIR = "upgrade";

    private final CheckVersionInfoHandler handler;
    /**
     * Carries the worker thread's progress, success and failure callbacks onto the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UpgradeModel(CheckVersionInfoHandler handler) {
        this.handler = handler;
    }

    /**
     * Requests the newest release with the current user token and answers only through handler;
     * nothing is returned or stored here.
     */
    public void checkVersionUpgrade() {
        InputBean inputBean = InputBeanFactory.createDefaultInputBean(UserSecretInfoUtil.getTokenStr());
        InternetClient.get(ServiceUrlConstants.URL.getUpgradeVersion(), inputBean,
                new ZSimpleInternetCallback<ReleaseVersionResult>(BaseApplication.getContext(), ReleaseVersionResult.class, false, false) {
                    @Override
                    public void onSuccess(boolean fromCache, ReleaseVersionResult result) {
                        ReleaseVersionInfo info = result.getResult();
                        // isNewer rejects a null info, so info is only dereferenced when present.
                        // Example: installed 41 and server 42 gives onNeedUpdate; server 41 gives
                        // onNeedNotUpdate.
                        if (isNewer(info, installedVersionCode())) {
                            // Tells the UI whether apkFile(url) already exists, so it can install
                            // without downloading; download makes the same check.
                            handler.onNeedUpdate(info, apkFile(info.getUrl()).isFile());
                        } else {
                            handler.onNeedNotUpdate();
                        }
                    }

                    @Override
                    public void onFailure(ResponseException e) {
                        // The base failure handling runs first, then the handler is told.
                        super.onFailure(e);
                        handler.onGetInfoFail();
                    }
                });
    }

    /**
     * A release is offered only when it is newer than the installed app.
     */
    static boolean isNewer(ReleaseVersionInfo info, int installedVersionCode) {
        // The comparison is strict, so equal version codes count as up to date. Because
        // installedVersionCode falls back to 0, any positive server code counts as newer when the
        // package is not found.
        return info != null && info.getVersionCode() > installedVersionCode;
    }

    /**
     * Downloads the apk at url (or takes the one downloaded before) and opens the installer on it.
     */
    public void download(final String url, final UpgradeDownloadListener listener) {
        // In this class the apk path is only written by the rename below, so an existing file is
        // taken as complete and installed at once, synchronously on the caller's thread.
        final File apk = apkFile(url);
        if (apk.isFile()) {
            install(apk);
            listener.onSuccess(apk);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Context context = BaseApplication.getContext();
                // Download into a sibling .part file first, so an interrupted download never shows
                // up under the apk name that both download and checkVersionUpgrade test.
                File part = new File(apk.getPath() + ".part");
                try {
                    // Creates the upgrade folder under the cache directory when it is missing.
                    apk.getParentFile().mkdirs();
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    // getContentLength gives -1 when the server sends no length; progress then
                    // stays at 0 percent.
                    final long total = connection.getContentLength();
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(part);
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int lastPercent = -1;
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Percent of bytes received, e.g. 3 MB of 6 MB gives 50. It is posted only
                        // when it changes, so the main thread gets one post per percent step
                        // rather than one per 8 KB buffer.
                        final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            final String size = Formatter.formatFileSize(context, done) + "/"
                                    + Formatter.formatFileSize(context, Math.max(total, done));
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.downloadProgress(percent, size);
                                }
                            });
                        }
                    }
                    out.close();
                    in.close();
                    connection.disconnect();
                    // File.renameTo reports failure by returning false, so it is turned into an
                    // exception to reach the shared failure path.
                    if (!part.renameTo(apk)) {
                        throw new java.io.IOException("cannot keep " + apk);
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The installer starts before the listener hears of success; both run
                            // on the main thread.
                            install(apk);
                            listener.onSuccess(apk);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // Removes the partial file so the next attempt starts from zero.
                    part.delete();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Hands the apk to the system installer (also for the app store's downloads).
     */
    public static void install(File apk) {
        Context context = BaseApplication.getContext();
        // The app's FileProvider (res/xml/crop_paths.xml) shares the cache and download folders.
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk)
                : Uri.fromFile(apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content uri; NEW_TASK allows starting an
        // activity from a context that need not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * Where the apk of url is kept: named by the url, so a new release gets a new file.
     */
    private static File apkFile(String url) {
        // String.valueOf turns a null url into the text "null", so hashing gets a string instead
        // of null. Equal urls map to one file, and a release with a new url gets a new file.
        return new File(new File(BaseApplication.getContext().getCacheDir(), APK_DIR), Md5Util.getMD5(String.valueOf(url)) + ".apk");
    }

    private static int installedVersionCode() {
        Context context = BaseApplication.getContext();
        try {
            // The installed package's versionCode. On NameNotFoundException 0 is returned, which
            // lets isNewer accept any positive server code.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
