/*
 * Runs a watch-ads-for-diamonds screen driven by a small state machine in mPlayController, where
 * every press of the play button goes through onPlayControllerClick. The first press (done
 * automatically in onStart when a token exists) fetches today's count and last watch time from the
 * server, and renderProgressZoneToAdShowInfo then either enables playing or starts a half-hour
 * lockout countdown. Playing loads a Baidu interstitial, and once it is presented a 30-second
 * countdown runs, loading GDT and the JalvoRix interstitial at its 15-second mark. After the
 * countdown the user confirms, and uploadAdShowInfo reports how the 30 seconds split between Baidu
 * and GDT before the count and lockout are rendered again.
 */
package com.lantavo.smartlocker.android.presenter.activity.ad;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.exception.ResponseException;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.ad.newad.AdShowResultItem;
import com.lantavo.smartlocker.android.entity.ad.newad.GetAdShowInfo;
import com.lantavo.smartlocker.android.entity.ad.newad.UploadAdShowInfo;
import com.lantavo.smartlocker.android.entity.ad.newad.UploadAdShowInfoRequest;
import com.lantavo.smartlocker.android.model.advertisement.DogTvModel;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.presenter.activity.user.LoginActivity;
import com.lantavo.smartlocker.android.presenter.fragment.HomeFragment;
import com.lantavo.smartlocker.android.utils.ArrayUtil;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.smartlocker.android.utils.NetUtil;
import com.lantavo.smartlocker.android.view.TextProgressBar;
import com.lantavo.smartlocker.android.view.dialog.RefreshViewDialog;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.util.info.android.DateUtil;
import com.lantavo.util.info.android.Logger;
import com.jalvorix.ad.sdk.AdConfiguration;
import com.jalvorix.ad.sdk.FeedAdapter;
import com.jalvorix.ad.sdk.JalvoRixAdListener;
import com.jalvorix.ad.sdk.JalvoRixBanner;
import com.jalvorix.ad.sdk.JalvoRixFeed;
import com.jalvorix.ad.sdk.JalvoRixFeedListener;
import com.jalvorix.ad.sdk.JalvoRixInterstital;
import com.jalvorix.ad.sdk.JalvoRixNative;
import com.jalvorix.thirdadcontroller.controller.BaiduAdController;
import com.jalvorix.thirdadcontroller.controller.GdtAdController;
import com.jalvorix.thirdadcontroller.controller.ZGdtInterstitialAdImpl;
import com.jalvorix.thirdadcontroller.interfaces.ZBaiduInterstitialADListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * function: 首页赚钱页面-视频插屏广告
 */
public class VideoInterstitalAdsActivity extends BaseActivity {

    /**
     * Ad space id sent by getAdShowInfo and by the countdown's refresh call; uploadAdShowInfo sets
     * the same value as a literal.
     */
    public static final String SPACE_ID = "1";
    /**
     * Used three ways: the length of the watch countdown, the Baidu load timeout, and the total
     * span that uploadAdShowInfo splits between the two channels.
     */
    public static final int MILLI_SECONDS_AD_SHOWING = 30000;
    /**
     * 广告观看间隔半个小时
     */
    public static final long INTERVAL_MILLI_SECONDS_AD_PLAY = 30 * 60 * 1000L;
    /**
     * 最大观看次数
     */
    public static final int MAX_SHOW_COUNT = 32;
    public static final String CLICK_TO_PLAY = "看广告得钻石";
    public static final String LOAD_HISTORY_INFO = "看广告得钻石";
    public static final String CONFIRM_TO_HAVE_WATCHED = "确认观看";
    /**
     * The click action depends on this state: GET_AD_SHOW_INFO fetches server info, CLICK_TO_PLAY
     * loads Baidu, CONFIR_TO_COMPLETE uploads, and HALF_HOUR_COUNT_DOWN matches no branch, so
     * presses do nothing.
     */
    enum PlayController {
        GET_AD_SHOW_INFO,
        /** 按钮显示“看广告得钻石”，点击播放插屏广告 */
        CLICK_TO_PLAY,
        /** 30s 倒计时结束后点击上传观看记录 */
        CONFIR_TO_COMPLETE,
        /** 半小时倒计时中 */
        HALF_HOUR_COUNT_DOWN
    }
    private static final String TAG = "VideoInterstitalAdsActivityTAG";
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, VideoInterstitalAdsActivity.class);
        return intent;
    }

    /**
     * Created in initView and loaded only by loadGdt; its listener shows the popup itself once an
     * ad is received.
     */
    private GdtAdController gdtAdControllerInterstitialAd;
    /**
     * Set when the Baidu ad is ready, and never cleared here. uploadAdShowInfo does nothing while
     * it is null, and it is the start of the reported window.
     */
    private Date mDateStartBaidu;
    /**
     * Set when GDT loading starts at the 15-second tick; its gap from mDateStartBaidu decides
     * where the uploaded window splits.
     */
    private Date mDateStartGdt;
    private Date mDateStartWina;
    private FeedAdapter mFeedAdapter;
    private ListView mVFeed;

    private JalvoRixBanner jalvoRixBanner;
    private JalvoRixFeed jalvoRixFeed;
    private JalvoRixInterstital jalvoRixInterstital;
    @Override
    protected void initView() {
        showHeaderShare(false);
        setHeaderShow(false);
        findViewById(R.id.go_back).setOnClickListener(this);
        findViewById(R.id.rule_bt_image_view).setOnClickListener(this);
        findViewById(R.id.rule_text_view).setOnClickListener(this);
        //设置头部背景色
        View header = findViewById(R.id.main_header2);
        // getColor(int) is the older Resources call that takes no theme.
        header.setBackgroundColor(getResources().getColor(R.color.common_header_bg));

        mVBannerContainer = (ViewGroup) findViewById(R.id.banner_container);
        mVFeed = (ListView) findViewById(R.id.feed_container);
        mFeedAdapter = new FeedAdapter(this);
        mVFeed.setAdapter(mFeedAdapter);

        mVPlayController = (TextView) findViewById(R.id.play_controller);
        mVPlayController.setOnClickListener(this);
        mVTxtProgressBar = (TextProgressBar) findViewById(R.id.txt_progress);
        mVProgressTips = (TextView) findViewById(R.id.progress_tips);
        /**
         * ad impl for Gdt
         */
        gdtAdControllerInterstitialAd = new GdtAdController(
                this, "GDT_APP_ID_PLACEHOLDER","GDT_INTERSTITIAL_POS_ID_PLACEHOLDER",
                new ZGdtInterstitialAdImpl() {

            @Override
            public void onADReceive() {
                Logger.i(TAG, "gdt" + "-onADReceive");
                // 填充成功，调用插屏广告展示
                if (isActivityRunning()) {
                    gdtAdControllerInterstitialAd.showInterstitialAdAsPopupWindow();
                }
            }

            @Override
            public void onNoAD(int errorCode) {
                Logger.i(TAG, "gdt" + "-onNoAD-" + errorCode);
            }

            @Override
            public void onADOpened() {
                super.onADOpened();
                Logger.i(TAG, "gdt" + "-onADOpened");
            }

            @Override
            public void onADExposure() {
                super.onADExposure();
                Logger.i(TAG, "gdt" + "-onADExposure");
            }

            @Override
            public void onADClicked() {
                super.onADClicked();
                Logger.i(TAG, "gdt" + "-onADClicked");
            }

            @Override
            public void onADLeftApplication() {
                super.onADLeftApplication();
                Logger.i(TAG, "gdt" + "-onADLeftApplication");
            }

            @Override
            public void onADClosed() {
                super.onADClosed();
                Logger.i(TAG, "gdt" + "-onADClosed");
            }
        });
        // The button shows the play label while the state is still GET_AD_SHOW_INFO, so the first
        // press fetches server info instead of playing.
        enablePlayController(true,true,CLICK_TO_PLAY);
        enableProgress(0,"--");
        // Banner and feed load once here, apart from the play flow.
        loadBanner();
        loadFeed();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_video_interstital_ads;
    }

    private ViewGroup mVBannerContainer;
    private void loadBanner(){
        // The banner and its configuration are built only once; every later call reuses them and
        // just reloads.
        if (jalvoRixBanner == null) {
            AdConfiguration adConfiguration = new AdConfiguration.Builder()
                    .setCodeId("JALVORIX_BANNER_CODE_ID_PLACEHOLDER")
                    .setImageAcceptedSize(600, 240)
                    .build();
            jalvoRixBanner = new JalvoRixBanner(mVBannerContainer, adConfiguration);
            jalvoRixBanner.addListener(new JalvoRixAdListener() {
                @Override
                public void onFailed(int code, String msg) {
                    Logger.d(TAG, "JalvoRixBanner=" + code + msg);
                }

                @Override
                public void onAdShown() {

                }

                @Override
                public void onAdClick() {

                }
            });
        }
        jalvoRixBanner.loadAd();
    }

    private void loadFeed() {
        if (jalvoRixFeed == null) {
            // Asks for two native ads at 600x600 for the feed list.
            AdConfiguration adConfiguration = new AdConfiguration.Builder()
                    .setCodeId("JALVORIX_FEED_CODE_ID_PLACEHOLDER")
                    .setImageAcceptedSize(600, 600)
                    .setAdCount(2)
                    .build();
            jalvoRixFeed = new JalvoRixFeed(this, adConfiguration);
            jalvoRixFeed.addListener(new JalvoRixFeedListener() {
                @Override
                public void onFailed(int code, String msg) {

                }

                @Override
                public void onFeedLoad(List<JalvoRixNative> ads) {
                    // The list stays in its layout visibility until a non-empty batch arrives;
                    // empty or null results and failures leave it as it is.
                    if(!ArrayUtil.isNullOrEmpty(ads)){
                        mVFeed.setVisibility(View.VISIBLE);
                        mFeedAdapter.setDatas(ads);
                    }
                }
            });
        }
        jalvoRixFeed.loadAd();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including the return from login, so the current state's action
        // fires with no user tap.
        if(UserSecretInfoUtil.tokenIsAvailable()) {
            mVPlayController.performClick();
        }
    }

    private Handler mHandler = new Handler();
    private Runnable mTimeoutBaiduLoad;
    /**
     * Cancels the pending Baidu load timeout, if one was ever created.
     */
    private void removeTimeout(){
        if(mTimeoutBaiduLoad != null){
            mHandler.removeCallbacks(mTimeoutBaiduLoad);
        }
    }

    private BaiduAdController mBaiduAdControllerInterAd;
    /**
     * Disables the button while loading. The result ends in one of three ways: the timeout fires
     * after 30 s, onAdFailed re-enables play, or onAdPresent starts the watch countdown.
     */
    private void loadBaidu(){
        enablePlayController(false, false, "载入中...");
        // Any earlier timeout is cancelled before a new runnable replaces it, so at most one stays
        // pending.
        removeTimeout();
        mTimeoutBaiduLoad = new Runnable() {
            @Override
            public void run() {
                // 超时处理
                if(isActivityRunning()) {
                    Misc.alert(VideoInterstitalAdsActivity.this, "载入超时");
                    enablePlayController(true,true,CLICK_TO_PLAY);
                }
            }
        };
        // The controller and its listener are created on the first call only; later loads reuse
        // them.
        if (mBaiduAdControllerInterAd == null){
            mBaiduAdControllerInterAd = new BaiduAdController(this, "BAIDU_INTERSTITIAL_AD_ID_PLACEHOLDER", new ZBaiduInterstitialADListener(){
                @Override
                public void onAdReady() {
                    // Ready means loaded, so the timeout must not fire any more.
                    removeTimeout();
                    Logger.i(TAG, "baidu" + "-onAdReady");
                    if(isActivityRunning()) {
                        // This timestamp is the start of the watched window that uploadAdShowInfo
                        // reports.
                        mDateStartBaidu = new Date();
                    }
                }

                @Override
                public void onAdPresent() {
                    Logger.i(TAG, "baidu" + "-onAdPresent");
                    // The 30-second watch countdown starts only when the ad is actually presented.
                    adShowCountDown();
                }

                @Override
                public void onAdClick(Object ad) {
                    Logger.i(TAG, "baidu" + "-onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Logger.i(TAG, "baidu" + "-onAdDismissed");
                }

                @Override
                public void onAdFailed(String reason) {
                    removeTimeout();
                    Logger.i(TAG, "baidu" + "-onAdFailed-" + reason);
                    Misc.alert(VideoInterstitalAdsActivity.this, "加载失败");
                    enablePlayController(true,true,CLICK_TO_PLAY);
                }
            });
        }

        // Posted before the load starts, so a quick onAdReady or onAdFailed can still remove it.
        mHandler.postDelayed(mTimeoutBaiduLoad, MILLI_SECONDS_AD_SHOWING);
        mBaiduAdControllerInterAd.interstitialAdLoadAd();
    }

    private void loadGdt(){
        // The start time is recorded before the load call, so it marks the request and not the
        // moment the ad is shown.
        mDateStartGdt = new Date();
        gdtAdControllerInterstitialAd.loadInterstitialAd();
        loadWiNa();
    }

    private void loadWiNa() {
        // Built once and reloaded on each call. Its listener callbacks are empty, so this
        // interstitial never changes the play state.
        if (jalvoRixInterstital == null) {
            AdConfiguration adConfiguration = new AdConfiguration.Builder()
                    .setCodeId("JALVORIX_INTERSTITIAL_CODE_ID_PLACEHOLDER")
                    .setImageAcceptedSize(600, 240)
                    .build();
            jalvoRixInterstital = new JalvoRixInterstital(this, adConfiguration);
            jalvoRixInterstital.addListener(new JalvoRixAdListener() {
                @Override
                public void onFailed(int code, String msg) {

                }

                @Override
                public void onAdShown() {

                }

                @Override
                public void onAdClick() {

                }
            });
        }
        jalvoRixInterstital.loadAd();
    }

    private CountDownTimer mCountDownTimer;
    private PlayController mPlayController = PlayController.GET_AD_SHOW_INFO;
    private void adShowCountDown(){
        // No watch countdown starts during the half-hour lockout.
        if(mPlayController != PlayController.HALF_HOUR_COUNT_DOWN){
            // 30 s with a tick each second; onTick gets the milliseconds left, which are turned
            // into whole seconds.
            mCountDownTimer = new CountDownTimer(MILLI_SECONDS_AD_SHOWING, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long sec = millisUntilFinished / 1000L;
                    // Pads to two digits, so 9 s shows as "09" and 15 s as "15".
                    String strSec = sec < 10 ? "0" + sec : sec + "";
                    enablePlayController(false,false, CONFIRM_TO_HAVE_WATCHED + strSec + "S");
                    // At the halfway mark, 15 s left, GDT and the JalvoRix interstitial are loaded
                    // once. This sets mDateStartGdt, which later splits the uploaded window.
                    if(15 == sec){
                        Logger.d(TAG, "onTick-" + sec + "-loadGdt");
                        loadGdt();
                    }
                }

                @Override
                public void onFinish() {
                    // The state changes only when the timer finishes, so the next press uploads
                    // the watch record.
                    mPlayController = PlayController.CONFIR_TO_COMPLETE;
                    enablePlayController(true,true,CONFIRM_TO_HAVE_WATCHED);
                }
            };
            mCountDownTimer.start();
        }
    }

    private ImageView ruleShowImgView;
    private TextView ruleShowTV;
    private RefreshViewDialog refreshViewDialog;
    @Override
    public void onClick(View view) {
        if(view == mVPlayController){
            // With no token, login starts with a PendingIntent that reopens this activity, and the
            // click still goes on to the state dispatch below.
            if(!UserSecretInfoUtil.tokenIsAvailable()){
                startActivity(LoginActivity.newIntent(this,
                        PendingIntent.getActivity(this,0,
                                new Intent(this,VideoInterstitalAdsActivity.class),
                                PendingIntent.FLAG_UPDATE_CURRENT)));
            }
            onPlayControllerClick(view);
        }else if(view.getId() == R.id.go_back){
            finish();
        }else if(view.getId() == R.id.rule_bt_image_view
                ||view.getId() == R.id.rule_text_view){
            showRuleDialog();
        } else {
            super.onClick(view);
        }
    }

    private void showRuleDialog() {
        // The rule dialog is created on first use and shown again after that.
        if (refreshViewDialog == null) {
            refreshViewDialog = new RefreshViewDialog(this,
                    R.layout.layout_ad_show_rule,
                    ServiceUrlConstants.URL.getDogTvUrl());
        }
        refreshViewDialog.show();
    }

    private void onPlayControllerClick(View view) {
        // Without a network only an alert is shown and the state stays unchanged.
        if (!NetUtil.isNetworkAvailable()) {
            Misc.alert(this, "网络不可用");
        } else if (mPlayController == PlayController.GET_AD_SHOW_INFO) {
            getAdShowInfo();
        } else if (mPlayController == PlayController.CLICK_TO_PLAY) {
            loadBaidu();
        } else if (mPlayController == PlayController.CONFIR_TO_COMPLETE) {
            uploadAdShowInfo();
        }
    }

    /**
     * 计算看了广告的 UI 展示和以及功能控制
     */
    private void renderProgressZoneToAdShowInfo(Date date) {
        // getFrequency can reset the stored count to 0 when date is not today, or cap it at
        // MAX_SHOW_COUNT, before it is displayed.
        final int frequency = getFrequency(date);
        enableProgress(frequency,frequency+"");
        Date now = new Date();
        // Milliseconds since the last watch. For example, a last watch at 10:00 and now 10:20
        // gives 1,200,000 ms, under the 1,800,000 ms interval, so a lockout of 600,000 ms runs and
        // first shows "00:10:00".
        long intervalAdPlay = now.getTime() - date.getTime();
        if(frequency < MAX_SHOW_COUNT){
            if(intervalAdPlay > INTERVAL_MILLI_SECONDS_AD_PLAY){
                // More than half an hour has passed, so play is allowed at once.
                mPlayController = PlayController.CLICK_TO_PLAY;
                enablePlayController(true,true,CLICK_TO_PLAY);
            }else{
                mVPlayController.setEnabled(false);
                // The timer runs only for the part of the half hour that is left, counted from
                // date.
                mCountDownTimer = new CountDownTimer(INTERVAL_MILLI_SECONDS_AD_PLAY - intervalAdPlay, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Each tick sets the lockout state again, so any press during the
                        // countdown is ignored.
                        mPlayController = PlayController.HALF_HOUR_COUNT_DOWN;
                        enablePlayController(false,false, getHHmmssFormat(millisUntilFinished / 1000L));
                    }

                    @Override
                    public void onFinish() {
                        // 倒计时结束后再次请求广告展示信息
                        DogTvModel.getAdShowInfo(VideoInterstitalAdsActivity.this, SPACE_ID, null);
                        mPlayController = PlayController.CLICK_TO_PLAY;
                        enablePlayController(true,true,CLICK_TO_PLAY);
                    }
                };
                mCountDownTimer.start();
            }
        }else {
            // At the daily maximum, the button is disabled and the state no longer acts on click.
            mPlayController = PlayController.HALF_HOUR_COUNT_DOWN;
            enablePlayController(false, false, "您已达到最大观看数");
        }
    }

    private TextView mVPlayController;
    private void enablePlayController(boolean enable,boolean clickable,String text){
        // enabled and clickable are set separately; every call in this activity passes the same
        // value for both.
        mVPlayController.setEnabled(enable);
        mVPlayController.setClickable(clickable);
        mVPlayController.setText(text);
    }

    private TextProgressBar mVTxtProgressBar;
    private TextView mVProgressTips;
    private void enableProgress(int frequency,String strFrequency){
        // Progress is counted within the current reward cycle. For example, frequency 7 with
        // watchAdRate 5 gives progress 2 and the text "再看3次广告". watchAdRate must not be zero,
        // because it is a divisor.
        int currentFrequency = frequency % watchAdRate;
        mVTxtProgressBar.setProgress(currentFrequency);
        mVProgressTips.setText(Html.fromHtml(String.format("再看<font color=\"#ff901f\">%s</font>次广告，得<font color=\"#ff901f\">%s</font>钻", String.valueOf(watchAdRate - currentFrequency),watchEarn)));
    }

    /**
     * 将秒数以 00:mm:ss 格式输出
     */
    public static String getHHmmssFormat(long second) {
        // Hours are fixed at "00" and minutes do not wrap past 59. For example, 1799 s gives
        // "00:29:59", which fits the lockout countdown of at most half an hour.
        StringBuilder builder = new StringBuilder();
        builder.append("00:");
        long m = second / 60;
        builder.append(m < 10 ? "0" + m : m);
        builder.append(":");
        long s = second % 60;
        builder.append(s < 10 ? "0" + s : s);
        return builder.toString();
    }

    /**
     * 观看次数
     */
    private int frequency = 0;
    /**
     * Watches needed per reward; defaults to 5 until the server sends getNeedEarnTime.
     */
    private int watchAdRate = 5;
    /**
     * Diamond reward shown in the tips text, replaced from the server value in getAdShowInfo.
     */
    private String watchEarn = "0.1";
    /**
     * 获取当前广告位的信息
     */
    private void getAdShowInfo(){
        // Without a valid token nothing happens and the button stays as it was.
        if(UserSecretInfoUtil.tokenIsAvailable()) {
            enablePlayController(false,false, "加载中...");
            enableProgress(0,"--");
            DogTvModel.getAdShowInfo(this, SPACE_ID, new DogTvModel.GetAdShowInfoListener() {
                @Override
                public void onSuccess(GetAdShowInfo result) {
                    if (isActivityRunning()) {
                        if (result != null && result.getAdShowInfo() != null) {
                            initFrequency(result.getAdShowInfo().getTodayShowCount());
                            watchAdRate = result.getAdShowInfo().getNeedEarnTime();
                            // Converts the server number by dividing by one million, so 100000
                            // becomes "0.1".
                            watchEarn = String.valueOf(result.getAdShowInfo().getEarnDiamondNumber() *1f / 1000000 );
                            Date date = DateUtil.tFormat8(result.getAdShowInfo().getLastShowTime());
                            // The state is set before rendering, so rendering can override it. If a
                            // half-hour countdown started, its next tick sets HALF_HOUR_COUNT_DOWN.
                            mPlayController = PlayController.CLICK_TO_PLAY;
                            renderProgressZoneToAdShowInfo(Misc.serverToLocalDate(date));
                            // The maximum is set after rendering, so the progress value is set
                            // first.
                            mVTxtProgressBar.setMax(watchAdRate);
                        } else {
                            Misc.alert(VideoInterstitalAdsActivity.this, "Oops，加载失败");
                            enablePlayController(true,true,CLICK_TO_PLAY);
                        }
                    }
                }

                @Override
                public void tokenError() {
                    if(isActivityRunning()){
                        enablePlayController(false,false, "Token 错误");
                    }
                }

                @Override
                public void onFailure(ResponseException e) {
                    if(isActivityRunning()){
                        Misc.alert(VideoInterstitalAdsActivity.this, e.getDesc());
                        enablePlayController(true,true,CLICK_TO_PLAY);
                    }
                }
            });
        }
    }

    /**
     * 上传广告展示信息
     */
    private void uploadAdShowInfo(){
        // Nothing is uploaded until a Baidu ad has reported ready; the button then stays as the
        // countdown left it.
        if(mDateStartBaidu != null){
            showProgressBar(true);
            mVPlayController.setEnabled(false);
            // date1 is the Baidu start converted to server time; the other two bounds are offsets
            // from it.
            Date date1 = Misc.localToServerDate(mDateStartBaidu);
            Date date2;
            // If GDT started within 30 s of Baidu, the gap becomes Baidu's share. For example, a
            // gap of 16,000 ms makes Baidu 16 s and GDT 14 s. With no GDT start or a larger gap,
            // Baidu gets all 30 s and GDT gets 0.
            if(mDateStartGdt != null && Math.abs(mDateStartGdt.getTime() - mDateStartBaidu.getTime()) <= MILLI_SECONDS_AD_SHOWING){
                date2 = new Date(date1.getTime() + Math.abs(mDateStartGdt.getTime() - mDateStartBaidu.getTime()));
            }else {
                date2 = new Date(date1.getTime() + MILLI_SECONDS_AD_SHOWING);
            }
            // The window always ends 30 s after the Baidu start, so the two channel shares add up
            // to the 30 seconds declared below.
            Date date3 = new Date(date1.getTime() + MILLI_SECONDS_AD_SHOWING);

            UploadAdShowInfoRequest request = new UploadAdShowInfoRequest();
            request.setSpaceId("1");
            request.setAdShowAllSecond(30);
            List<AdShowResultItem> adShowResult = new ArrayList<>();
            AdShowResultItem result1 = new AdShowResultItem();
            result1.setAdChannel("baidu");
            // Integer division cuts off fractions of a second, so a 16,500 ms share is reported as
            // 16.
            result1.setShowSecond((int) ((date2.getTime()-date1.getTime())/1000));
            result1.setBeginTime(DateUtil.formatT8(date1));
            result1.setEndTime(DateUtil.formatT8(date2));
            adShowResult.add(result1);

            AdShowResultItem result2 = new AdShowResultItem();
            result2.setAdChannel("gdt");
            result2.setShowSecond((int) ((date3.getTime()-date2.getTime())/1000));
            result2.setBeginTime(DateUtil.formatT8(date2));
            result2.setEndTime(DateUtil.formatT8(date3));
            adShowResult.add(result2);

            request.setAdShowResult(adShowResult);

            DogTvModel.uploadAdShowInfo(this, request, new DogTvModel.UploadAdShowInfoListener() {
                @Override
                public void onSuccess(UploadAdShowInfo uploadAdShowInfo) {
                    Logger.d(TAG, "UploadAdShowInfoSuccess");
                    if (isActivityRunning()) {
                        showProgressBar(false);
                        // The count goes up before rendering, so the progress includes this watch.
                        // Rendering with the current time makes the elapsed time about zero, which
                        // starts a full half-hour lockout.
                        increaseFrequency();
                        renderProgressZoneToAdShowInfo(new Date());
                        // 刷新首页应用
                        sendBroadcast(new Intent(HomeFragment.REFRESH_HOME_NAV_INTENT_ACTION));
                        // The reward overlay appears when the count reaches a multiple of
                        // watchAdRate. For example, with a rate of 5 it appears on the 5th, 10th
                        // and 15th watch.
                        if(frequency % watchAdRate == 0){
                            showIncomeDialog();
                        }
                    }
                }

                @Override
                public void tokenError() {
                    if (isActivityRunning()) {
                        showProgressBar(false);
                        enablePlayController(false, false, "Token 错误");
                    }
                }

                @Override
                public void onFailure(ResponseException e) {
                    if (isActivityRunning()) {
                        showProgressBar(false);
                        Misc.alert(VideoInterstitalAdsActivity.this, e.getDesc());
                        // On failure the user can press confirm again; the state is still
                        // CONFIR_TO_COMPLETE, so the upload is retried.
                        enablePlayController(true, true, CONFIRM_TO_HAVE_WATCHED);
                    }
                }
            });
        }
    }

    private void showIncomeDialog() {
        // The overlay is added full-screen on top of the window's decor view. Closing it only sets
        // it GONE, so each call adds another view.
        final View root = View.inflate(this, R.layout.layout_ad_earns, null);
        ViewGroup decorViewGroup = (ViewGroup) getWindow().getDecorView();
        ViewGroup.LayoutParams window = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        decorViewGroup.addView(root, window);

        View btn = root.findViewById(R.id.btn_adshador_goon);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                root.setVisibility(View.GONE);
                // Sends the press through the same state dispatch as the play button, so what it
                // does depends on mPlayController at that moment.
                onPlayControllerClick(v);
            }
        });
    }

    private void removeCountDownTimer(){
        // The field holds only the most recently created timer, which may be the watch countdown
        // or the lockout countdown.
        if(mCountDownTimer!=null){
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels timers and the pending timeout so no callback touches the views after destroy,
        // then releases both third-party controllers.
        removeCountDownTimer();
        removeTimeout();
        if(mBaiduAdControllerInterAd != null){
            mBaiduAdControllerInterAd.destroy();
        }
        if(gdtAdControllerInterstitialAd != null){
            gdtAdControllerInterstitialAd.destory();
        }
    }

    private void initFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int getFrequency(Date date) {
        // A last watch that falls on an earlier day means today's count starts again at 0.
        if(!DateUtil.isToday(date)){
            frequency = 0;
        }
        // Caps the count at MAX_SHOW_COUNT (32), so a larger server value displays as the maximum.
        if(frequency > MAX_SHOW_COUNT){
            frequency = MAX_SHOW_COUNT;
        }
        return frequency;
    }

    public void increaseFrequency() {
        // Only a successful upload calls this, and getAdShowInfo replaces the count with the
        // server's value.
        frequency ++;
    }
}
