/*
 * Runs the app-upgrade check at startup and tells the hosting activity when the check is over.
 * startCheckUpgradeWork either hands off to BaiduAutoUpgrade or asks UpgradeModel, which calls
 * back into the CheckVersionInfoHandler methods here. onNeedUpdate may show a prompt that starts a
 * download or, for a forced upgrade, quits the app. The no-update, failure and skipped-prompt
 * paths, the decline button and both download results call notifyUpdateFinish, which sets
 * isUpdateFinished and calls onUpdateFinish when the activity implements OnUpdateListener.
 */
package com.lantavo.smartlocker.android.manager;

import android.view.View;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.ReleaseVersionInfo;
import com.lantavo.smartlocker.android.manager.baidu.BaiDuConfig;
import com.lantavo.smartlocker.android.manager.baidu.BaiduAutoUpgrade;
import com.lantavo.smartlocker.android.model.setting.UpgradeModel;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.smartlocker.android.view.dialog.CommonAlertDialog2;
import com.lantavo.smartlocker.android.view.dialog.UpgradeDialog;
import com.lantavo.smartlocker.android.view.notification.download.DownloadAppNotifyInfo;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.util.save.android.SharedPreferencesUtil;

import java.io.File;

public class StartDetectionManager implements UpgradeModel.CheckVersionInfoHandler {

    private UpgradeModel upgradeModel;

    private BaseActivity baseActivity;

    /**
     * Created only for forced upgrades, so the download callbacks null-check it before updating or
     * dismissing.
     */
    private UpgradeDialog progressDialog;

    private boolean isUpdateFinished = false;

    public StartDetectionManager(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    public interface OnUpdateListener {
        void onUpdateFinish();
    }

    public void startCheckUpgradeWork() {
        // On this branch no UpgradeModel is created and this call never reaches the handler
        // methods here, so isUpdateFinished stays false.
        if (BaiDuConfig.OPEN_BAIDU_UPGRADE) {
            BaiduAutoUpgrade.startWork(BaseApplication.getContext());
        } else {
            upgradeModel = new UpgradeModel(this);
            upgradeModel.checkVersionUpgrade();
        }
    }

    @Override
    public void onNeedUpdate(final ReleaseVersionInfo info, boolean hadDownloadedApk) {
        // Without a download URL there is nothing to fetch, so the check is treated as finished.
        if (info == null || info.getUrl() == null || info.getUrl().trim().isEmpty()) {
            notifyUpdateFinish();
            return;
        }

        // Defaults to 0, so the very first prompt always passes the one-day check.
        long lastShowTimeline = SharedPreferencesUtil.getSharedPreferences(BaseApplication.getContext(), "configure", "last_show_upgrade_dialog_timeline", 0L);

        // 普通升级每天最多提示一次,强制升级每次都提示
        if (((info.getPolicy() == 0) && (System.currentTimeMillis() - lastShowTimeline >= 86400000L))
                || (info.getPolicy() == 1)) {
            // Reached for policy 1 (forced) or for policy 0 when at least 86,400,000 ms (24 h)
            // have passed since the last prompt; for example, policy 0 shown 10 h ago goes to the
            // else branch and finishes silently, as does any other policy value.
            CommonAlertDialog2 dialogBuilder = new CommonAlertDialog2(baseActivity);
            dialogBuilder.setMessage(info.getReleaseNotes());
            dialogBuilder.setTitle(String.format(Misc.getStrValue(R.string.upgrade_4), info.getVersionName()));
            dialogBuilder.setPositiveButton(R.string.setting_upgrade_dialog_button_2, new CommonAlertDialog2.DialogOnClickListener() {
                @Override
                public void onClick(CommonAlertDialog2 dialog, View view) {
                    new DownloadAppNotifyInfo(BaseApplication.getContext().getApplicationInfo().name, info.getVersionName());

                    // Forced upgrades block the screen with a non-cancelable progress dialog;
                    // optional ones download without one.
                    if (info.getPolicy() == 1) {
                        progressDialog = new UpgradeDialog(baseActivity, info);
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                    }

                    upgradeModel.download(info.getUrl(), new UpgradeModel.UpgradeDownloadListener() {
                        @Override
                        public void downloadProgress(int progress, String progressSize) {
                            if (progressDialog != null) {
                                progressDialog.update(progress, progressSize);
                            }
                        }

                        @Override
                        public void onSuccess(File response) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            // Finish is reported after the download whether it succeeded or
                            // failed; nothing here installs the file.
                            notifyUpdateFinish();
                        }

                        @Override
                        public void onFailure() {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            notifyUpdateFinish();
                        }
                    });

                    dialog.dismiss();
                }
            });
            dialogBuilder.setNegativeButton(R.string.setting_upgrade_dialog_button_1, new CommonAlertDialog2.DialogOnClickListener() {
                @Override
                public void onClick(CommonAlertDialog2 dialog, View view) {

                    // Declining a forced upgrade clears stored user credentials and quits the app;
                    // notifyUpdateFinish still runs afterwards.
                    if (info.getPolicy() == 1) {
                        UserSecretInfoUtil.clear(BaseApplication.getContext());
                        baseActivity.quitApp();
                    }

                    dialog.dismiss();
                    notifyUpdateFinish();
                }
            });
            // Not cancelable, so the only ways out are the two buttons: one reports finish, the
            // other starts a download whose callbacks do.
            dialogBuilder.setCancelable(false);
            dialogBuilder.show();
            // The timestamp is saved for both policies, so a forced prompt also restarts the
            // one-day window for later optional prompts.
            SharedPreferencesUtil.setSharedPreferences(BaseApplication.getContext(), "configure",
                    "last_show_upgrade_dialog_timeline", System.currentTimeMillis());
        } else {
            notifyUpdateFinish();
        }
    }

    @Override
    public void onNeedNotUpdate() {
        notifyUpdateFinish();
    }

    @Override
    public void onGetInfoFail() {
        notifyUpdateFinish();
    }

    public boolean isUpdateFinished() {
        return isUpdateFinished;
    }

    private void notifyUpdateFinish() {
        isUpdateFinished = true;

        // An activity that does not implement OnUpdateListener can only learn of completion
        // through isUpdateFinished.
        if (baseActivity instanceof OnUpdateListener) {
            ((OnUpdateListener) baseActivity).onUpdateFinish();
        }
    }
}
