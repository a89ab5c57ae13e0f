package com.lantavo.smartlocker.android.manager.interval;

import android.os.Handler;
import android.os.Looper;

import com.lantavo.smartlocker.android.entity.App.AppInfo;
import com.lantavo.smartlocker.android.model.behaviorstatistic.InfoCollectionIdList;
import com.lantavo.smartlocker.android.model.behaviorstatistic.InfoCollectionModel;
import com.lantavo.smartlocker.android.presenter.GetPackageInfo;
import com.lantavo.util.thread.FixedThreadPool;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * While started (by DaemonService), logs the user's installed apps and running apps to the
 * information-collection log, at once and then every INTERVAL_MILLIS. The lists are read on a
 * pool thread.
 */
public class UploadAppInfoManager {

    static final long INTERVAL_MILLIS = 6 * 60 * 60 * 1000L;

    private static UploadAppInfoManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            FixedThreadPool.getInstance().execute(new FixedThreadPool.ThreadPoolRunnable() {
                @Override
                public void run() {
                    log(InfoCollectionIdList.ALL_APP, GetPackageInfo.getInstallPackageInfo());
                    log(InfoCollectionIdList.RUNNING_APP, GetPackageInfo.getRunningPackageInfo());
                }
            });
            handler.postDelayed(this, INTERVAL_MILLIS);
        }
    };

    private UploadAppInfoManager() {
    }

    public static synchronized UploadAppInfoManager getInstance() {
        if (instance == null) {
            instance = new UploadAppInfoManager();
        }
        return instance;
    }

    public void startWork() {
        handler.removeCallbacks(task);
        handler.post(task);
    }

    public void stopWork() {
        handler.removeCallbacks(task);
    }

    private static void log(String eventId, ArrayList<AppInfo> apps) {
        LinkedHashMap<String, Object> args = new LinkedHashMap<String, Object>();
        args.put("apps", apps);
        InfoCollectionModel.log("", eventId, args);
    }
}
