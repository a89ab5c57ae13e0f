/*
 * Settings screen that connects each row and button to its action. Toggles write straight to
 * ScreenConfig or AppConfig, the help and feedback rows open web pages, and the exit button asks
 * for confirmation before logging out. The upgrade row starts a check on UpgradeModel, which was
 * built with this activity as its CheckVersionInfoHandler. The result therefore comes back through
 * onNeedUpdate, onNeedNotUpdate or onGetInfoFail, and each of these first stops the row's
 * animation. The activity also watches LoginManager through a weak reference, added in initView
 * and removed in onDestroy, and shows or hides the account and exit controls when the login status
 * changes.
 */
package com.lantavo.smartlocker.android.presenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.ReleaseVersionInfo;
import com.lantavo.smartlocker.android.manager.LoginManager;
import com.lantavo.smartlocker.android.model.setting.UpgradeModel;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.smartlocker.android.presenter.activity.user.AccountManagerActivity;
import com.lantavo.smartlocker.android.presenter.fragment.dialog.CommonPromptDialogFragment;
import com.lantavo.smartlocker.android.utils.AppConfig;
import com.lantavo.smartlocker.android.utils.HandlerTokenErrorUtil;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.smartlocker.android.utils.NetUtil;
import com.lantavo.smartlocker.android.view.SettingRelativeLayout;
import com.lantavo.smartlocker.android.view.dialog.CommonAlertDialog;
import com.lantavo.smartlocker.android.view.dialog.UpgradeDialog;
import com.lantavo.smartlocker.android.view.user.PersonalSetting;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.user.bean.Token;
import com.lantavo.util.info.android.Logger;
import com.lantavo.zchat.entity.LoginStatus;
import com.lantavo.zchat.utils.ViewUtil;
import com.jalvorix.BehaviorStatistic.LantavoLogContext;
import com.jalvorix.screenlocker.ScreenConfig;
import com.lantavo.BehaviorStatistic.LantavoLogger;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Observable;
import java.util.Observer;

public class SettingActivity extends BaseActivity implements UpgradeModel.CheckVersionInfoHandler,Observer{
    private final static String TAG = SettingActivity.class.getSimpleName();

    private SettingRelativeLayout mVCurrentVersion;
    private SettingRelativeLayout mVInstallLeakcanary;
    private SettingRelativeLayout mVUpgrade;
    private SettingRelativeLayout mVWifiDownload;
    private SettingRelativeLayout mVShowScreenOn;

    private Button mVExit;
    private Button mVDownload;
    private PersonalSetting mVHelp;
    private Button mVPay;
    private Button mVViewLog;
    private Button mVReportLog;
    private View mVAccountManagerContainer;
    private PersonalSetting mVAccountManager;
    private PersonalSetting mVFeedback;
    private UpgradeModel upgradeModel;
    /**
     * 如果有最新版本，显示此更新对话框
     */
    private CommonAlertDialog updateAlert;
    private CommonAlertDialog mUpToDateDialog;
    private UpgradeDialog progressDialog;
    private TextView mVUpdateTitle;
    private TextView mVUpdateDesc;
    private TextView mUpdateNext;
    private TextView mUpdateNow;
    private CommonPromptDialogFragment commonPromptDialogFragment;
    private ViewGroup mVInstallLeakcanaryContainer;
    /**
     * Kept so that onDestroy can pass deleteObserver the same WeakReference object that initView
     * passed to addObserver.
     */
    private WeakReference<Observer> mWeakreferenceObserver;

    @Override
    protected int getContentView() {
        return R.layout.setting_fragment;
    }

    @Override
    protected void initView() {
        setHeaderShow(true);
        isShowBack(true);
        isShowSetting(false);
        setCenterText(R.string.setting_name);

        // Built before the upgrade listener is set, so the listener never finds it null; passing
        // this makes the activity receive the version-check callbacks.
        upgradeModel = new UpgradeModel(this);

        mVInstallLeakcanaryContainer = (ViewGroup) findViewById(R.id.install_leakcanary_container);
        // The install_leakcanary toggle row is shown only when Logger.DEBUG is set.
        ViewUtil.setVisibility(Logger.DEBUG ? View.VISIBLE : View.GONE, mVInstallLeakcanaryContainer);
        mVCurrentVersion = (SettingRelativeLayout) findViewById(R.id.setting_current_version);
        mVUpgrade = (SettingRelativeLayout) findViewById(R.id.setting_upgrade);
        mVWifiDownload = (SettingRelativeLayout) findViewById(R.id.setting_wifi_download);
        mVInstallLeakcanary = (SettingRelativeLayout) findViewById(R.id.install_leakcanary);
        mVShowScreenOn = (SettingRelativeLayout) findViewById(R.id.setting_show_screen_on_ad);

        mVHelp = (PersonalSetting) findViewById(R.id.home_account_help);
        mVHelp.setOnClickListener(this);

        mVViewLog = (Button) findViewById(R.id.setting_view_log);
        mVReportLog = (Button) findViewById(R.id.setting_reportLog);

        mVExit = (Button) findViewById(R.id.exit_button);
        mVExit.setOnClickListener(this);
        mVDownload = (Button) findViewById(R.id.download_button);
        mVDownload.setOnClickListener(this);
        mVPay = (Button) findViewById(R.id.pay_button);
        mVPay.setOnClickListener(this);
        mVViewLog.setOnClickListener(this);
        mVReportLog.setOnClickListener(this);
        mVAccountManagerContainer = findViewById(R.id.setting_account_manager_container);
        mVAccountManager = (PersonalSetting) findViewById(R.id.setting_account_manager);
        mVFeedback = (PersonalSetting) findViewById(R.id.setting_feedback);
        mVAccountManager.setOnClickListener(this);
        mVFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("WEB_VIEW_TITLE", SettingActivity.this.getString(R.string.feedbackProblem));
                // Adds the current user id as the userId query parameter. These bundle keys,
                // wrapped under WebviewBundelName, are the same ones
                // ZCPayWebViewActivity.newIntent uses to pass a title and URL.
                bundle.putString("WEB_VIEW_LOAD_URL",
                        ServiceUrlConstants.URL.getFeedbackUrl() + "?userId=" + UserSecretInfoUtil.getUserId());
                Intent intent = new Intent(SettingActivity.this, RefreshWebViewActivity.class);
                intent.putExtra("WebviewBundelName", bundle);
                SettingActivity.this.startActivity(intent);
            }
        });


        // Debug builds show the version and channel joined by a colon, so version 2.1 on channel x
        // reads 2.1:x, and they show the log viewer button. Release builds show only the version
        // and hide that button.
        if (Logger.DEBUG) {
            mVCurrentVersion.setRightText(Misc.getVersionName(BaseApplication.getContext()) + ":" + Misc
                    .getChannelValue());
            this.mVViewLog.setVisibility(View.VISIBLE);
        } else {
            this.mVViewLog.setVisibility(View.GONE);
            mVCurrentVersion.setRightText(Misc.getVersionName(BaseApplication.getContext()));
        }

        mVUpgrade.setUpgradeListener(new SettingRelativeLayout.UpgradeListener() {
            @Override
            public void onClick() {
                // With no network there is no check to wait for, so progress is hidden and the
                // row's animation stops at once. Otherwise the outcome arrives later through one
                // of the CheckVersionInfoHandler callbacks.
                if (!NetUtil.getNetWorkStatus1(BaseApplication.getContext(), true)) {
                    showProgressBar(false);
                    finishUpdate();
                } else {
                    upgradeModel.checkVersionUpgrade();
                }
            }
        });

        initCheckBox();
        thirdClick();
        // The observer is registered before the first visibility call. The screen starts from the
        // current login state, and later changes arrive through update().
        mWeakreferenceObserver = new WeakReference<Observer>(this);
        LoginManager.addObserver(mWeakreferenceObserver);
        showAccordingToLoginState(LoginManager.isLogin());
    }

    /**
     * The account manager row and the exit button always share one visibility: both shown when
     * logged in, both gone otherwise.
     */
    private void showAccordingToLoginState(boolean isLogin){
        if(isLogin){
            ViewUtil.setVisibility(View.VISIBLE,mVAccountManagerContainer,mVExit);
        }else{
            ViewUtil.setVisibility(View.GONE,mVAccountManagerContainer,mVExit);
        }
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Confirm button of the up-to-date dialog, which onNeedNotUpdate sets to use this
            // listener.
            case R.id.setting_dialog_confirm:
                if (mUpToDateDialog != null) {
                    mUpToDateDialog.dismiss();
                }
                break;
            case R.id.setting_account_manager:
                Intent accountManagerIntent = new Intent(SettingActivity.this,AccountManagerActivity.class);
                startActivity(accountManagerIntent);
                break;
            case R.id.download_button:
                // Builds an authorization request and sends it through the API object held on
                // BaseApplication; this screen only sends it.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "dog_test";
                req.transaction = "OthersLogin";
                BaseApplication.iwxapi.sendReq(req);
                break;
            case R.id.home_account_help:
                String url = ServiceUrlConstants.URL.getCommonQuestionUrl();
                String title = BaseApplication.getContext().getString(R.string.common_question);
                startActivity(RefreshWebViewActivity.newIntent(this,url,title));
                break;
            case R.id.setting_view_log:
                Intent intent = new Intent(this, LogActivity.class);
                startActivity(intent);
                break;
            case R.id.setting_reportLog:
                // Each of the three loggers reports on its own with the current token. If one
                // throws, the exception is logged and the loop moves on to the next logger.
                for (LantavoLogger logger : new LantavoLogger[]{LantavoLogContext.getEventLogger(),
                        LantavoLogContext.getInfoCollectionLogger(), LantavoLogContext.getPageViewLogger()}) {
                    try {
                        logger.report(UserSecretInfoUtil.getTokenStr(), null);
                    } catch (Exception e) {
                        Logger.e(TAG, "reportLog: " + e);
                    }
                }
                break;
            case R.id.exit_button:
                // The prompt is built on the first tap and reused on later taps, keeping the same
                // cancel and confirm listeners.
                if (commonPromptDialogFragment == null) {
                    commonPromptDialogFragment = CommonPromptDialogFragment.getInstance(this)
                            .setTitleText(getResources().getString(R.string.exit_prompt_text))
                            .setCancelText(getResources().getString(R.string.cancel))
                            .setConfirmText(getResources().getString(R.string.confirm))
                            .setOnClickCancelListener(new CommonPromptDialogFragment.OnClickCancelListener() {
                                @Override
                                public void cancel() {
                                    // show and isAdded are read before dismissing only so the
                                    // debug log line can print them.
                                    boolean show = commonPromptDialogFragment.getDialog().isShowing();
                                    boolean isAdded = commonPromptDialogFragment.isAdded();
                                    commonPromptDialogFragment.getDialog().dismiss();
                                    Logger.d("DialogShowTest", "show==" + show +
                                            ":::isAdded==" + isAdded);

                                    // Re-enables the exit button, as logoutToLogin also does on
                                    // the confirm path.
                                    mVExit.setEnabled(true);
                                }
                            }).setOnClickConfirmListener(new CommonPromptDialogFragment.OnClickConfirmListener() {
                                @Override
                                public void confirm() {
                                    logout();

                                }
                            });
                    Bundle bundle = new Bundle();
                    bundle.putInt("dialog_type", 1);
                    commonPromptDialogFragment.setArguments(bundle);
                }
                // A second tap while the dialog is up must not add the fragment again.
                if (commonPromptDialogFragment.isAdded()) {
                    break;
                }
                commonPromptDialogFragment.showNow(getSupportFragmentManager(), "prompt_dialog");

                break;
            default:
                break;
        }
    }

    @Override
    public void onNeedUpdate(final ReleaseVersionInfo info, boolean hadDownloadedApk) {
        if (info == null) {
            return;
        }
        finishUpdate();
        if (updateAlert == null) {
            View view = View.inflate(this, R.layout.dialog_update, null);
            mVUpdateTitle = (TextView) view.findViewById(R.id.update_title);
            mVUpdateDesc = (TextView) view.findViewById(R.id.update_desc);
            mUpdateNext = (TextView) view.findViewById(R.id.update_next);
            mUpdateNow = (TextView) view.findViewById(R.id.update_now);
            updateAlert = new CommonAlertDialog(this, view);
        }
        mVUpdateTitle.setText(
                getResources().getString(R.string.app_name) + String.format(getResources().getString(R.string.update_version),
                                                                            info.getVersionName()));
        mVUpdateDesc.setText(info.getReleaseNotes());
        mUpdateNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Policy 1 makes the later button quit the app; any other policy just closes the
                // dialog.
                if (info.getPolicy() == 1) {
                    //强制更新
                    quitApp();
                } else {
                    updateAlert.dismiss();
                }
            }
        });

        mUpdateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap makes a new progress dialog and stores it in the field that the
                // download callbacks read, so progress goes to that dialog. The update dialog is
                // closed right after the download starts.
                progressDialog = new UpgradeDialog(SettingActivity.this, info);
                progressDialog.setCancelable(true);
                progressDialog.show();
                upgradeModel.download(info.getUrl(), new UpgradeModel.UpgradeDownloadListener() {
                    @Override
                    public void downloadProgress(int currentLength, String percent) {
                        if (progressDialog != null) {
                            progressDialog.update(currentLength, percent);
                        }
                    }

                    @Override
                    public void onSuccess(File response) {
                        // Success and failure both only close the progress dialog; the downloaded
                        // file is not used here.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
                updateAlert.dismiss();
            }
        });
        updateAlert.show();

    }

    @Override
    public void onNeedNotUpdate() {
        finishUpdate();
        if (mUpToDateDialog == null) {
            View view = View.inflate(BaseApplication.getContext(), R.layout.dialog_not_need_update, null);
            TextView textView = (TextView) view.findViewById(R.id.setting_dialog_version_name);
            TextView updateConfirm = (TextView) view.findViewById(R.id.setting_dialog_confirm);
            updateConfirm.setOnClickListener(this);
            textView.setText(
                    String.format(getString(R.string.version_name), Misc.getVersionName(BaseApplication.getContext())));
            mUpToDateDialog = new CommonAlertDialog(this, view);
            mUpToDateDialog.setCanceledOnTouchOutside(false);
        }
        mUpToDateDialog.show();
    }

    @Override
    public void onGetInfoFail() {
        // Stops the row animation, then shows the upgrade_2 message.
        finishUpdate();
        Misc.alertPager(R.string.upgrade_2);
    }

    /**
     * Each toggle starts from its stored value and writes every change straight back to the same
     * store, so this screen keeps no copy of these settings.
     */
    private void initCheckBox() {
        boolean wifiLimit = ScreenConfig.isDownloadMaterialOnlyWifi();
        mVWifiDownload.setOpen(wifiLimit);
        mVWifiDownload.setOpenListener(new SettingRelativeLayout.OpenListener() {
            @Override
            public void setOpen(boolean open) {
                ScreenConfig.setDownloadMaterialOnlyWifi(open);
            }
        });

        boolean showScreenOnAd = ScreenConfig.isShowScreenOnAd();
        mVShowScreenOn.setOpen(showScreenOnAd);
        mVShowScreenOn.setOpenListener(new SettingRelativeLayout.OpenListener() {
            @Override
            public void setOpen(boolean open) {
                ScreenConfig.setShowScreenOnAd(open);
            }
        });

        // A new AppConfig is created for the first read and again for each write.
        boolean installLeakcanary = new AppConfig(this).isInstallLeakcanary();
        mVInstallLeakcanary.setOpen(installLeakcanary);
        mVInstallLeakcanary.setOpenListener(new SettingRelativeLayout.OpenListener() {
            @Override
            public void setOpen(boolean open) {
                new AppConfig(SettingActivity.this).setInstallLeakcanary(open);
            }
        });

    }

    /**
     * Stops the upgrade row's animation. The offline path and every version-check callback call
     * this.
     */
    private void finishUpdate() {
        if (mVUpgrade != null) {
            mVUpgrade.cancelAnimation();
        }
    }

    /**
     * Closes the prompt, re-enables the exit button and then hands off to
     * HandlerTokenErrorUtil.hand().
     */
    private void logoutToLogin() {

        commonPromptDialogFragment.dismiss();
        mVExit.setEnabled(true);
        HandlerTokenErrorUtil.hand();
    }

    private void logout() {
        Token token = UserSecretInfoUtil.readAccessToken();
        if(token != null && !TextUtils.isEmpty(token.getToken())){
            logoutToLogin();
        } else {
            logoutToLogin();
        }

    }

    /**
     * 快速连续点击版本号三次，显示反馈入口
     */
    private void thirdClick() {
        mVCurrentVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the times of the last three taps: it shifts the array left, puts the
                // newest time at the end, and shows the feedback entry if the oldest is within 500
                // ms of now. For taps at 1000, 1200 and 1400 the array is [1000, 1200, 1400]; 1000
                // >= 1400 - 500 = 900, so the entry appears.
                System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                if (mHits[0] >= (SystemClock.uptimeMillis() - 500)) {
                    mVFeedback.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Tap times for the triple-tap check, oldest first; the array length sets how many taps are
     * needed.
     */
    final long[] mHits = new long[3];
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the observer using the same reference object that initView registered.
        LoginManager.deleteObserver(mWeakreferenceObserver);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Only LoginStatus payloads are handled. Status 4096 shows the logged-in controls, and any
        // other status hides them.
        if(data instanceof LoginStatus){
            LoginStatus loginStatus = (LoginStatus) data;
            showAccordingToLoginState(loginStatus.getStatus() == 4096);
        }
    }
}
