/*
 * Shows beginner task progress for signing in and for watching ads. The data comes from a
 * UserLevel and a sign URL passed in the launch intent, plus ad timing fetched from DogTvModel.
 * initView reads the extras, binds the views and fills the task rows from the level data, then
 * requests ad info; on success that fills the ad texts and may start a cooldown countdown on the
 * watch button. The countdown timer is the only long-lived state, and onDestroy cancels it. Both
 * action buttons send users who are not logged in to LoginActivity.
 */
package com.lantavo.smartlocker.android.presenter.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.lantavo.network.exception.ResponseException;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.ad.newad.GetAdShowInfo;
import com.lantavo.smartlocker.android.entity.home.TaskListBean;
import com.lantavo.smartlocker.android.entity.home.UserLevel;
import com.lantavo.smartlocker.android.manager.LoginManager;
import com.lantavo.smartlocker.android.model.advertisement.DogTvModel;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.presenter.activity.RefreshWebViewActivity;
import com.lantavo.smartlocker.android.presenter.activity.ad.VideoInterstitalAdsActivity;
import com.lantavo.smartlocker.android.presenter.activity.user.LoginActivity;
import com.lantavo.util.info.android.DateUtil;

import java.util.Date;
import java.util.List;

/**
 * 新手任务
 */

public class FreshManTaskActivity extends BaseActivity {
    /**
     * Cooldown between ad views in milliseconds: 30 × 60 × 1000 = 1,800,000, which is 30 minutes.
     */
    public static final long INTERVAL_MILLI_SECONDS_AD_PLAY = 30 * 60 * 1000;
    private CountDownTimer mCountDownTimer;
    private TextView tvTitleSign, tvTitleCad, tvSignProgress, tvCadProgress, tvCadRewardDesc, tvToSign, tvToCad;
    private UserLevel userLevel;
    private String signUrl;

    /**
     * initView reads these extras back with getSerializableExtra and getStringExtra, so the keys
     * here must match the ones used there.
     */
    public static void launch(Context context, UserLevel userLevel, String signUrl) {
        Intent intent = new Intent(context, FreshManTaskActivity.class);
        intent.putExtra("levelInfo", userLevel);
        intent.putExtra("signUrl", signUrl);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_freshman_task;
    }

    @Override
    protected void initView() {
        isShowBack(true);
        setCenterText("新手任务");
        userLevel = (UserLevel) getIntent().getSerializableExtra("levelInfo");
        signUrl = getIntent().getStringExtra("signUrl");

        tvTitleSign = (TextView) findViewById(R.id.sign_title);
        tvTitleCad = (TextView) findViewById(R.id.c_title);
        tvSignProgress = (TextView) findViewById(R.id.tv_freshman_signprogress);
        tvCadProgress = (TextView) findViewById(R.id.tv_progress_c);
        tvCadRewardDesc = (TextView) findViewById(R.id.tv_freshman_cadreward);
        tvToSign = (TextView) findViewById(R.id.btn_tosign);
        tvToCad = (TextView) findViewById(R.id.btn_tocad);

        tvToSign.setOnClickListener(this);
        tvToCad.setOnClickListener(this);

        // fillData runs before the network request so task progress shows at once; the ad title,
        // reward text and button state arrive later in fillAdInfo.
        fillData();
        getAdShowInfo();
    }

    private void fillData() {
        // A null level, a null list or an empty list fills nothing, and the layout's default texts
        // remain. Type 3 tasks feed the ad progress, type 1 the sign row, and other types are
        // skipped. If two tasks share a type, the later one overwrites the earlier.
        if (null != userLevel && null != userLevel.getTaskList()) {
            List<TaskListBean> taskListBeanList = userLevel.getTaskList();
            if (taskListBeanList.size() != 0) {
                for (TaskListBean task : taskListBeanList) {
                    if (task.getTaskType() == 3) {
                        fillAd(task);
                        continue;
                    } else if (task.getTaskType() == 1) {
                        fillSign(task);
                    }
                }
            }
        }
    }

    private void fillSign(TaskListBean task) {
        // The counts are cast to int before being joined into the text, so any fractional part is
        // dropped from what is shown.
        tvTitleSign.setText("连续签到" + (int) task.getTaskAchieveNeed() + "日");
        tvSignProgress.setText("已完成 " + (int) task.getTaskAchieved() + "/" + (int) task.getTaskRequirement());
    }

    private void fillAd(TaskListBean task) {
        tvCadProgress.setText("已完成 " + (int) task.getTaskAchieved() + "/" + (int) task.getTaskRequirement());
    }

    /**
     * 获取广告时间信息
     */
    private void getAdShowInfo() {
        // Only the success path updates the screen. Failures and token errors are ignored, leaving
        // the ad texts and the watch button as the layout and initView set them.
        DogTvModel.getAdShowInfo(getContext(), "1", new DogTvModel.GetAdShowInfoListener() {
            @Override
            public void onSuccess(GetAdShowInfo adShowInfo) {
                if (adShowInfo != null && adShowInfo.getAdShowInfo() != null) {
                    fillAdInfo(adShowInfo);
                }
            }

            @Override
            public void onFailure(ResponseException responseException) {
            }

            @Override
            public void tokenError() {

            }
        });
    }

    private void fillAdInfo(GetAdShowInfo adShowInfo) {
        tvTitleCad.setText("观看" + adShowInfo.getAdShowInfo().getNeedEarnTime() + "次广告赚钻石");
        // The reward value is divided by the float 1000000f, so 2500000 is shown as 2.5 and
        // 1000000 as 1.0.
        tvCadRewardDesc.setText("观看" + adShowInfo.getAdShowInfo().getNeedEarnTime() + "次广告后，奖励" + adShowInfo.getAdShowInfo().getEarnDiamondNumber() / 1000000f + "钻");
        // DateUtil.tFormat8 turns the server's last-show time into the Date that the cooldown is
        // measured from.
        renderProgressZoneToAdShowInfo(DateUtil.tFormat8(adShowInfo.getAdShowInfo().getLastShowTime()));
    }

    @Override
    public void onClick(View v) {
        // Base handling runs first for every click. The two buttons then check login state and
        // open LoginActivity when no user is logged in.
        super.onClick(v);
        if (v == tvToSign) {
            if (LoginManager.isLogin()) {
                RefreshWebViewActivity.startWebViewActivityInsertOtherBasicInfo(this, signUrl, "签到领红包", null);
            } else {
                startActivity(LoginActivity.newIntent(getContext()));
            }
        } else if (v == tvToCad) {
            if (!LoginManager.isLogin()) {
                startActivity(LoginActivity.newIntent(getContext()));
            } else {
                startActivity(VideoInterstitalAdsActivity.newIntent(getContext()));
            }
        }
    }

    /**
     * 计算广告距离时间
     */
    private void renderProgressZoneToAdShowInfo(Date lastShowTime) {
        Date nowTime = new Date();
        // Holds milliseconds, since both getTime values are in milliseconds. Example: a last view
        // 10 minutes ago gives 600000, which is below 1800000, so a timer for the remaining
        // 1200000 ms starts and the button first reads about 00:20:00.
        long intervalSeconds = nowTime.getTime() - lastShowTime.getTime();
        long intervalSecondsTotal = INTERVAL_MILLI_SECONDS_AD_PLAY; //观看视频广告间隔时间为30分钟
        if (intervalSeconds > intervalSecondsTotal) {
            tvToCad.setText("立即观看");
            tvToCad.setClickable(true);
        } else {
            // The button is not clickable until the timer ends. onTick reapplies this every
            // second, and onFinish restores the label and clickability.
            tvToCad.setClickable(false);

            mCountDownTimer = new CountDownTimer(intervalSecondsTotal - intervalSeconds, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tvToCad.setClickable(false);
                    // millisUntilFinished is divided down to whole seconds, so 65400 ms becomes 65
                    // and shows as 00:01:05.
                    tvToCad.setText(getHHmmssFormat(millisUntilFinished / 1000) + " 后可观看");
                }

                @Override
                public void onFinish() {
                    tvToCad.setText("立即观看");
                    tvToCad.setClickable(true);
                }
            };

            mCountDownTimer.start();
        }
    }

    /**
     * The hour part is the literal 00, and minutes are second / 60 with no split into hours. This
     * covers values up to the 30-minute cooldown: 1800 gives 00:30:00 and 125 gives 00:02:05.
     */
    public String getHHmmssFormat(long second) {
        StringBuilder sb = new StringBuilder();
        sb.append("00:");
        long temp = second / 60;
        sb.append(temp < 10 ? "0" + temp : temp);
        sb.append(":");
        temp = second % 60;
        sb.append(temp < 10 ? "0" + temp : temp);
        return sb.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls that would update views of the
        // destroyed activity. The timer is null when the cooldown had already passed or ad info
        // never arrived.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    protected String getPageViewId() {
        // Page-view tracking reuses the same fixed position id returned by getPagePositionId.
        return getPagePositionId();
    }

    @Override
    public String getPagePositionId() {
        return "newTaskPage";
    }
}
