/*
 * Owns one app row's views and its click handling. setData stores the app, and refresh redraws the
 * row from AppStoreUtils' state and percent, keeping the state for onClick. A click acts on that
 * state through DownloadManager and then redraws; the delete button instead removes the download
 * and asks the owning AppStoreAdapter to drop the row. The adapter also calls refresh when the
 * app's download changes.
 */
package com.lantavo.smartlocker.android.presenter.adapter.appstore;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvorix.download.simple.DownloadInfo;
import com.jalvorix.download.simple.DownloadManager;
import com.jalvorix.download.utils.AppStoreUtils;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.App.AppStoreAppInfo;
import com.lantavo.smartlocker.android.entity.App.Reward;
import com.lantavo.smartlocker.android.manager.interval.ZcgAppStoreManager;
import com.lantavo.smartlocker.android.model.setting.UpgradeModel;
import com.lantavo.util.info.android.MiscUtil;

import java.io.File;
import java.util.List;

/**
 * One app of an app store list: its name, its reward (in the reward list) and a button that
 * follows the app's download: download, pause, go on, install, open. In the manager
 * (isManager) a row can also drop the app's download.
 */
public class AppStoreHolder implements View.OnClickListener {

    public enum AppDownloadMode {
        /** A plain app list. */
        COMMON,
        /** The list of apps that pay a reward: the reward is shown. */
        REWARD
    }

    private final Context context;
    private final AppStoreAdapter adapter;
    private final AppDownloadMode mode;
    private final View contentView;
    private final TextView vName;
    private final TextView vReward;
    private final ProgressBar vProgress;
    private final Button vAction;
    private AppStoreAppInfo data;
    /**
     * The download state from the last refresh. onClick acts on it, so the button does what its
     * text offered even if the download has moved on since.
     */
    private int state;

    public AppStoreHolder(boolean isManager, Context context, AppStoreAdapter adapter, AppDownloadMode mode) {
        this.context = context;
        this.adapter = adapter;
        this.mode = mode;
        contentView = View.inflate(context, R.layout.item_app_store, null);
        vName = (TextView) contentView.findViewById(R.id.app_store_name);
        vReward = (TextView) contentView.findViewById(R.id.app_store_reward);
        vProgress = (ProgressBar) contentView.findViewById(R.id.app_store_progress);
        vAction = (Button) contentView.findViewById(R.id.app_store_action);
        View vDelete = contentView.findViewById(R.id.app_store_delete);
        // Every row has a delete button, but it is shown only in the manager.
        vDelete.setVisibility(isManager ? View.VISIBLE : View.GONE);
        vAction.setOnClickListener(this);
        vDelete.setOnClickListener(this);
    }

    public View getContentView() {
        return contentView;
    }

    public AppStoreAppInfo getData() {
        return data;
    }

    public void setData(AppStoreAppInfo data) {
        // Must be called before refresh or any click, since both read data.
        this.data = data;
        refresh();
    }

    /**
     * Redraws the row from what the app is now: installed, or its download's state and percent.
     */
    public void refresh() {
        vName.setText(data.getAppname());
        List<Reward> rewards = data.getRewardlist();
        // Only the first reward of the list is shown, and only in REWARD mode when the list has
        // one.
        boolean showReward = mode == AppDownloadMode.REWARD && !MiscUtil.listIsEmpty(rewards);
        vReward.setVisibility(showReward ? View.VISIBLE : View.GONE);
        if (showReward) {
            vReward.setText(context.getString(R.string.frags_app_reward, rewards.get(0).getReward()));
        }
        // The result holds the state at index 0 and the percent at index 1, both as decimal
        // strings.
        String[] stateProgress = AppStoreUtils.getAppDownloadStateProgress(context, data.getAppid(), data.getPackagename());
        state = Integer.parseInt(stateProgress[0]);
        int progress = Integer.parseInt(stateProgress[1]);
        // The bar shows while waiting, downloading and paused; a failed, finished or installed app
        // hides it.
        boolean downloading = state == DownloadInfo.STATE_WAITING || state == DownloadInfo.STATE_DOWNLOADING
                || state == DownloadInfo.STATE_PAUSED;
        vProgress.setVisibility(downloading ? View.VISIBLE : View.GONE);
        // Set even when the bar is hidden, so it is right at once when it shows again.
        vProgress.setProgress(progress);
        vAction.setText(actionText(context, state, progress));
    }

    /**
     * What the button offers for an app in a state of DownloadInfo (0: never downloaded): while
     * it downloads, its percent, which pauses it.
     */
    static String actionText(Context context, int state, int progress) {
        switch (state) {
            case DownloadInfo.STATE_WAITING:
                return context.getString(R.string.frags_app_waiting);
            case DownloadInfo.STATE_DOWNLOADING:
                // For example, state DOWNLOADING at 42 reads "42%".
                return progress + "%";
            case DownloadInfo.STATE_PAUSED:
                return context.getString(R.string.frags_app_continue);
            case DownloadInfo.STATE_FAILED:
                return context.getString(R.string.frags_app_retry);
            case DownloadInfo.STATE_FINISHED:
                return context.getString(R.string.frags_app_install);
            case DownloadInfo.STATE_INSTALLED:
                return context.getString(R.string.frags_app_open);
            default:
                return context.getString(R.string.frags_app_download);
        }
    }

    @Override
    public void onClick(View v) {
        DownloadManager manager = DownloadManager.getInstance();
        // Looked up by app id, the same key that the default case passes to addTask.
        DownloadInfo task = manager.getDownloadInfoByData(data.getAppid());
        if (v.getId() == R.id.app_store_delete) {
            if (task != null) {
                manager.removeTask(task.getTaskKey(), true);
            }
            // The row is dropped whether or not a download existed.
            adapter.removeData(data);
            return;
        }
        switch (state) {
            // Pauses the task. The next click finds STATE_PAUSED and falls to the default case,
            // which adds the task again.
            case DownloadInfo.STATE_WAITING:
            case DownloadInfo.STATE_DOWNLOADING:
                manager.pauseTask(task.getTaskKey());
                break;
            case DownloadInfo.STATE_FINISHED:
                UpgradeModel.install(new File(task.getFilePath()));
                break;
            case DownloadInfo.STATE_INSTALLED:
                Intent launch = context.getPackageManager().getLaunchIntentForPackage(data.getPackagename());
                if (launch != null) {
                    context.startActivity(launch);
                }
                break;
            // Never downloaded, paused and failed all land here: adding the task starts, continues
            // or retries the download.
            default:
                DownloadInfo started = manager.addTask(context, data.getUrl(), data.getAppid(), data);
                // The store keeps the user's downloads (for its records and rewards).
                ZcgAppStoreManager.postDownloadState(data.getAppid(), String.valueOf(started.getState()));
                break;
        }
        // Redraws at once from the new state rather than waiting for the manager's notification;
        // the delete path returns before this.
        refresh();
    }
}
