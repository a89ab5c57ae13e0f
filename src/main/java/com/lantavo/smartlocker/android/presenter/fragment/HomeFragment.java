/*
 * Drives a home screen that shows a banner, a navigation grid, earnings figures, a level panel, a
 * floating sign-in or gift badge and a rewarded-ad panel. Setup registers the fragment, through a
 * weak reference, with the activities and login observables, binds the views, then starts parallel
 * network requests whose callbacks fill each panel. Login changes arrive through update(), which
 * either reloads the logged-in panels or blanks them. Pull-to-refresh reloads everything, and a
 * broadcast with a fixed action reloads only the navigation grid. The ad panel owns a countdown
 * timer that keeps the watch button disabled until thirty minutes after the last showing.
 */
package com.lantavo.smartlocker.android.presenter.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.ActivitiesEntityInfo;
import com.lantavo.smartlocker.android.entity.ad.newad.AdShowInfo;
import com.lantavo.smartlocker.android.entity.ad.newad.GetAdShowInfo;
import com.lantavo.smartlocker.android.entity.home.HomeFloatInfo;
import com.lantavo.smartlocker.android.entity.home.HomeGainsInfo;
import com.lantavo.smartlocker.android.entity.home.HomeNavItem;
import com.lantavo.smartlocker.android.entity.home.UserLevelInfo;
import com.lantavo.smartlocker.android.manager.ActivitiesManager;
import com.lantavo.smartlocker.android.manager.CheckUserTagManager;
import com.lantavo.smartlocker.android.manager.LoginManager;
import com.lantavo.smartlocker.android.manager.TopicMaskManager;
import com.lantavo.smartlocker.android.model.advertisement.DogTvModel;
import com.lantavo.smartlocker.android.model.behaviorstatistic.salestracking.ZonePartition;
import com.lantavo.smartlocker.android.model.home.HomeModel;
import com.lantavo.smartlocker.android.presenter.Backable;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.smartlocker.android.presenter.activity.MainActivity;
import com.lantavo.smartlocker.android.presenter.activity.RefreshWebViewActivity;
import com.lantavo.smartlocker.android.presenter.activity.ad.VideoInterstitalAdsActivity;
import com.lantavo.smartlocker.android.presenter.activity.user.LoginActivity;
import com.lantavo.smartlocker.android.presenter.activity.youzhuan.ZhuanBillActivity;
import com.lantavo.smartlocker.android.presenter.adapter.home.HomeNaviAdapter;
import com.lantavo.smartlocker.android.presenter.fragment.dialog.HomeDialDialog;
import com.lantavo.smartlocker.android.presenter.holders.LevelHolder;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.smartlocker.android.view.ActivitiesPager;
import com.lantavo.smartlocker.android.view.ObservableScrollView;
import com.lantavo.smartlocker.android.view.mall.DogRunningRefreshLayout;
import com.lantavo.smartlocker.android.view.mall.IPull2RefreshRule;
import com.lantavo.smartlocker.android.view.widget.UnRecyclerView;
import com.lantavo.smartlocker.android.view.youzhuan.CAdProgressBar;
import com.lantavo.util.info.android.DateUtil;
import com.lantavo.zchat.entity.LoginStatus;
import com.lantavo.zchat.utils.ViewUtil;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Implements Backable without consuming the back key, Observer for login and activity updates,
 * ZonePartition to report a page id, and the pull-to-refresh listener.
 */
public class HomeFragment extends BaseFragmentNoHeader implements Backable, Observer, ZonePartition, IPull2RefreshRule.OnRefreshListener {

    /**
     * Ad space id sent with every ad-info request made by getAdShowInfo.
     */
    public static final String SPACE_ID = "1";
    /**
     * Placeholder for the three money fields, used when the gains result is null and after logout.
     */
    final String empty = "--.--";
    /**
     * Any broadcast carrying this action makes the registered receiver reload the navigation grid.
     */
    public static String REFRESH_HOME_NAV_INTENT_ACTION = "RefrshHomeNavsIntentAction";
    private ActivitiesPager viewPager;
    private UnRecyclerView mViewnaviItems;
    private TextView tvYes, tvTotal, tvRemain, tvRate;
    private View mViewTaskLayout;
    private View mViewAdLayout;
    private LevelHolder levelItemViewHolder;
    private View mLayoutDetail;
    private View mFloatView;
    private View mViewTitleIn, mViewTitleOut;
    private FloatViewHolder floatViewHolder;
    private String signUrl;
    /**
     * Built once in the constructor, so both managers receive the same reference object in
     * initData.
     */
    private WeakReference<Observer> weakReference;
    private CAdItemViewHolder cAdItemViewHolder;
    /**
     * True only while the receiver is registered, so unregistering happens at most once.
     */
    private boolean hasRegisted;
    private RefreshHomeNavReceiver refreshHomeNavReceiver;
    private DogRunningRefreshLayout refreshLayout;
    private ObservableScrollView scrollView;
    private View layoutGainsDetail;
    /**
     * 30 × 60 × 1000 = 1,800,000 ms, the minimum gap between two ad plays.
     */
    public static final long INTERVAL_MILLI_SECONDS_AD_PLAY = 30 * 60 * 1000;

    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public HomeFragment() {
        weakReference = new WeakReference<Observer>(this);
    }

    @Override
    protected View inflateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_home, null);
    }

    /**
     * initViews must run before the login-status display and getData, because the request
     * callbacks write into the views and holders it creates.
     */
    @Override
    protected void initData() {

        ActivitiesManager.addObserver(weakReference);
        LoginManager.addObserver(weakReference);
        initViews();
        showAccordingLoginStatus(LoginManager.isLogin());
        getData();
        registerBroadcastReceiver();
        showTopics();
    }

    /**
     * Starts the requests together, without waiting on one another; float settings are requested
     * only for a logged-in user. onRefresh also calls this.
     */
    private void getData() {
        ActivitiesManager.getActivities(this);
        getHomeNavs();
        getAdShowInfo();
        getGainsDetail();
        getLevelInfo();
        if (LoginManager.isLogin())
            getFloatSettings();
    }

    /**
     * Login only reveals the task layout; the float badge becomes visible later, through
     * FloatViewHolder.fill. Logout hides both.
     */
    private void showAccordingLoginStatus(boolean isLogin) {
        if (isLogin) {
            ViewUtil.setVisibility(View.VISIBLE, mViewTaskLayout);
        } else {
            ViewUtil.setVisibility(View.GONE, mViewTaskLayout, mFloatView);
        }
    }

    private void getFloatSettings() {
        // On success the sign-in URL is kept both in the holder, which uses it for clicks, and in
        // the signUrl field.
        HomeModel.homeFloatInfo(new ZSimpleInternetCallback<HomeFloatInfo>(getContext(), HomeFloatInfo.class, false, false) {
            @Override
            public void onSuccess(boolean isFromCache, HomeFloatInfo result) {
                super.onSuccess(isFromCache, result);
                floatViewHolder.fill(result.getResult());
                signUrl = result.getResult().getSignUrl();
            }
        });
    }

    private void getLevelInfo() {
        HomeModel.getLevelInfo(new ZSimpleInternetCallback<UserLevelInfo>(getContext(), UserLevelInfo.class, false, false) {
            @Override
            public void onSuccess(boolean isFromCache, UserLevelInfo result) {
                super.onSuccess(isFromCache, result);
                levelItemViewHolder.fill(result);
            }

            @Override
            public void onFailure(ResponseException failure) {
                super.onFailure(failure);
            }
        });
    }

    private void getGainsDetail() {
        HomeModel.homeGains(new ZSimpleInternetCallback<HomeGainsInfo>(getContext(), HomeGainsInfo.class, true, true) {
            @Override
            public void onSuccess(boolean isFromCache, HomeGainsInfo result) {
                super.onSuccess(isFromCache, result);

                renderDetails(result.getResult());
            }
        });
    }

    /**
     * The three amounts are divided by 1,000,000 before two-decimal formatting, so a balance of
     * 12,345,678 becomes 12.345678 before Misc.twoValidDecimal formats it. The rate shows "--"
     * when the result is null, the rate is empty, or it equals exactly "0%"; otherwise it is shown
     * as received.
     */
    private void renderDetails(HomeGainsInfo.Result result) {
        final String yes = (result == null) ? empty : Misc.twoValidDecimal(1.0 * result.getYesterdayincome() / 1000000);
        final String total = (result == null) ? empty : Misc.twoValidDecimal(1.0 * result.getAllincom() / 1000000);
        final String remain = (result == null) ? empty : Misc.twoValidDecimal(1.0 * result.getBalance() / 1000000);
        String oriRate = (result == null) ? null : result.getAnnualrevenue();
        final String rate = (result == null) ? "--" : (TextUtils.isEmpty(oriRate)) ? "--" : (TextUtils.equals(oriRate, "0%") ? "--" : oriRate);
        tvYes.setText(String.valueOf(yes));
        tvTotal.setText(String.valueOf(total));
        tvRemain.setText(String.valueOf(remain));
        tvRate.setText(String.valueOf(rate));
    }

    private void getAdShowInfo() {
        // Token errors and failures are ignored. The panel is filled only when both the response
        // and its inner ad info are non-null; otherwise it keeps whatever it last showed.
        DogTvModel.getAdShowInfo(getContext(), SPACE_ID, new DogTvModel.GetAdShowInfoListener() {
            @Override
            public void tokenError() {

            }

            @Override
            public void onSuccess(GetAdShowInfo getAdShowInfo) {
                if (getAdShowInfo != null
                        && getAdShowInfo.getAdShowInfo() != null) {
                    cAdItemViewHolder.fillData(getAdShowInfo.getAdShowInfo());
                }

            }

            @Override
            public void onFailure(ResponseException responseException) {

            }
        });
    }

    /**
     * Shows topics once the user-tag check reports it has been shown; until then it asks
     * MainActivity to show the personal-info choice.
     */
    private void showTopics() {
        if (new CheckUserTagManager(getActivity()).hasShown()) {
            TopicMaskManager.getInstance(getActivity()).displayTopics();
        } else {
            MainActivity.notify2ShowPersonalInfoChoice(getActivity());
        }
    }

    /**
     * Called from getData and from the broadcast receiver. Both callback paths clear the refresh
     * indicator, so a pull-to-refresh always ends.
     */
    private void getHomeNavs() {
        HomeModel.HomeNavCallBack callBack = new HomeModel.HomeNavCallBack() {
            @Override
            public void onSuccess(boolean isCache, List<HomeNavItem> homenavItems) {

                rebuildHomNavs(homenavItems);
                // The pull-to-refresh indicator is stopped once the navigation request
                // completes, whether it succeeds or fails.
                if (refreshLayout != null)
                    refreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure() {
                if (refreshLayout != null)
                    refreshLayout.setRefreshing(false);
            }
        };
        // Passes the fragment itself and the application context, not the fragment's context.
        HomeModel.getHomeNavItems(this, BaseApplication.getContext(), callBack);

    }

    /**
     * Builds a fresh adapter on every call, replacing the old list. The row height is 100 dp
     * converted to pixels for the current screen density.
     */
    private void rebuildHomNavs(List<HomeNavItem> items) {
        HomeNaviAdapter homeNaviAdapter = new HomeNaviAdapter(mViewnaviItems, getContext(), items);
        mViewnaviItems.setLineHeight(Misc.dip2px(getContext(), 100));
        mViewnaviItems.setAdapter(homeNaviAdapter);

    }

    /**
     * mLayoutDetail and layoutGainsDetail come from different ids. The first is clickable and
     * opens the bill screen; the second only supplies a height for the scroll fade.
     */
    private void initViews() {
        mLayoutDetail = findViewById(R.id.layout_gainsdetail);
        mFloatView = findViewById(R.id.layout_float_sign);
        viewPager = (ActivitiesPager) findViewById(R.id.home_banner);
        mViewnaviItems = (UnRecyclerView) findViewById(R.id.list_home_navi_items);
        tvYes = (TextView) findViewById(R.id.tv_main_income_yesterday);
        tvTotal = (TextView) findViewById(R.id.tv_main_totalincome);
        tvRemain = (TextView) findViewById(R.id.tv_main_remain);
        tvRate = (TextView) findViewById(R.id.tv_main_rate);
        mViewTaskLayout = findViewById(R.id.task_item);
        mViewAdLayout = findViewById(R.id.item_home_cad);
        refreshLayout = (DogRunningRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        scrollView = (ObservableScrollView) findViewById(R.id.scroll_view);
        scrollView.setScrollViewListener(scrollViewListener);
        layoutGainsDetail = findViewById(R.id.gainsdetail);
        mViewTitleIn = findViewById(R.id.title_in);
        mViewTitleOut = findViewById(R.id.title_out);
        levelItemViewHolder = new LevelHolder("rank21ButtonClickFromHome", mViewTaskLayout);
        floatViewHolder = new FloatViewHolder(mFloatView);
        cAdItemViewHolder = new CAdItemViewHolder(mViewAdLayout);
        // Routes clicks on these two views to this fragment's onClick. The float badge's inner
        // views get their own listener in FloatViewHolder.
        ViewUtil.setClicks(this, mLayoutDetail, mFloatView);
    }


    /**
     * Each resume re-requests ad info, so the countdown is rebuilt from the server's last show
     * time after the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        getAdShowInfo();
    }

    /**
     * Dispatches on the payload type. A login status code of 4096 counts as logged in; any other
     * code counts as logged out. Other payload types are ignored.
     */
    @Override
    public void update(Observable o, Object data) {
        if (data instanceof ActivitiesEntityInfo) {
            renderActivities((ActivitiesEntityInfo) data);
        } else if (data instanceof LoginStatus) {
            initAccordingToLoginStatus(((LoginStatus) data).getStatus() == 4096);
        }
    }

    /**
     * Login reloads the ad, float, gains and level panels. Logout blanks the gains and resets the
     * ad panel; the float badge is already hidden by showAccordingLoginStatus.
     */
    private void initAccordingToLoginStatus(boolean isLogin) {
        showAccordingLoginStatus(isLogin);
        if (isLogin) {
            getAdShowInfo();
            getFloatSettings();
            getGainsDetail();
            getLevelInfo();
        } else {
            emptyGainsDetails();
            cAdItemViewHolder.reset();
        }
    }

    /**
     * Same text as renderDetails shows for a null result.
     */
    private void emptyGainsDetails() {
        tvYes.setText(empty);
        tvTotal.setText(empty);
        tvRemain.setText(empty);
        tvRate.setText("--");
    }

    /**
     * Any downward scroll (y > 0) swaps the inner title bar for the outer one. The outer bar's
     * background alpha then rises from 0 to 255 over the distance between the gains block height
     * and the inner title height.
     */
    ObservableScrollView.ScrollViewListener scrollViewListener = new ObservableScrollView.ScrollViewListener() {
        @Override
        public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
            final int hideHeight = layoutGainsDetail.getHeight() - mViewTitleIn.getHeight();
            final boolean hide = (y > 0);
            if (hide) {
                mViewTitleIn.setVisibility(View.INVISIBLE);
                mViewTitleOut.setVisibility(View.VISIBLE);
            } else {
                mViewTitleIn.setVisibility(View.VISIBLE);
                mViewTitleOut.setVisibility(View.GONE);
            }
            // Multiplying before dividing keeps integer precision. For example, a gains block of
            // 600 px and a title of 100 px give hideHeight 500; y = 250 gives 255 × 250 / 500 =
            // 127, and any y above 500 gives 255.
            final int alpha = (y > hideHeight) ? 255 : (255 * y / hideHeight);
            mViewTitleOut.getBackground().setAlpha(alpha);
        }
    };

    /**
     * Hands the activity results from the observable to the banner pager.
     */
    private void renderActivities(ActivitiesEntityInfo data) {
        viewPager.setData(data.getResults());
    }

    /**
     * Unregisters the navigation receiver that initData registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unreigerBroadcastReceiver();
    }

    /**
     * Only the gains-detail block is handled here; it opens the bill screen.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mLayoutDetail) {
            startActivity(ZhuanBillActivity.newIntent(getContext()));
        }
    }

    /**
     * Fixed page position id reported for this screen.
     */
    @Override
    public String getPagePositionId() {
        return "makeMoney";
    }

    /**
     * Returns false, so the host handles the back key.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Registers against the fragment's context. The flag is set first, and unregistration checks
     * it.
     */
    private void registerBroadcastReceiver() {
        hasRegisted = true;

        refreshHomeNavReceiver = new RefreshHomeNavReceiver();
        IntentFilter intentFilter = new IntentFilter(REFRESH_HOME_NAV_INTENT_ACTION);
        getContext().registerReceiver(refreshHomeNavReceiver, intentFilter);
    }

    /**
     * Requires both a receiver and the flag, so a second call, or a call without registration,
     * does nothing.
     */
    private void unreigerBroadcastReceiver() {
        if (refreshHomeNavReceiver != null && hasRegisted) {
            getContext().unregisterReceiver(refreshHomeNavReceiver);
            hasRegisted = false;
        }
    }

    private class RefreshHomeNavReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            getHomeNavs();
        }
    }

    /**
     * Reloads every panel; the navigation callback stops the refresh animation when it finishes.
     */
    @Override
    public void onRefresh() {
        getData();
    }

    /**
     * Skips empty event names; otherwise sends the name with an empty data map to
     * Misc.basicLogInfo.
     */
    private void log(String before) {
        if (!TextUtils.isEmpty(before)) {
            LinkedHashMap<String, Object> dataMap = new LinkedHashMap<String, Object>();
            Misc.basicLogInfo(before, dataMap);
        }
    }

    /**
     * Controls the rewarded-ad panel, made up of a progress bar, a description and a watch button,
     * and owns the countdown timer that gates the button. Views are looked up through the
     * fragment's findViewById.
     */
    class CAdItemViewHolder implements View.OnClickListener {
        private CAdProgressBar mProgressbar;
        private TextView adDesc, toAd;
        private CountDownTimer mCountDownTimer;

        public CAdItemViewHolder(View root) {
            mProgressbar = (CAdProgressBar) findViewById(R.id.view_main_cadprogressbar);
            adDesc = (TextView) findViewById(R.id.home_ad_show_desc);
            toAd = (TextView) findViewById(R.id.tv_main_cad);
            toAd.setOnClickListener(this);

        }

        /**
         * A logged-out user is sent to login; a logged-in user opens the video ad screen, and the
         * click is logged.
         */
        @Override
        public void onClick(View v) {
            if (!LoginManager.isLogin()) {
                startActivity(LoginActivity.newIntent(getContext()));
            } else {

                startActivity(VideoInterstitalAdsActivity.newIntent(getContext()));
                HomeFragment.this.log("watchAdsButtonClick");

            }
        }

        /**
         * Today's count wraps modulo the required count, so 7 showings with 5 required display
         * progress 2 and "2/5". Wrapping is skipped when either value is zero, which avoids a
         * modulo by zero. The diamond reward is divided by 1,000,000 as a float.
         */
        public void fillData(AdShowInfo adShowInfo) {

            int todayShownCount = adShowInfo.getTodayShowCount();
            if (todayShownCount != 0 && adShowInfo.getNeedEarnTime() != 0) {
                todayShownCount %= adShowInfo.getNeedEarnTime();
            }
            mProgressbar.setProgress(todayShownCount);
            mProgressbar.setMiddleText(todayShownCount + "/" + adShowInfo.getNeedEarnTime());
            adDesc.setText("观看" + adShowInfo.getNeedEarnTime() + "次，立得" + ((float) adShowInfo.getEarnDiamondNumber() / 1000000) + "钻");
            // Parses the server's last show time, then converts it to local time before the
            // countdown check.
            Date nextAdShowTime = DateUtil.tFormat8(adShowInfo.getLastShowTime());
            renderProgressZoneToAdShowInfo(Misc.serverToLocalDate(nextAdShowTime));

        }

        /**
         * Both "Seconds" variables actually hold milliseconds. If more than 30 minutes have
         * passed, the button is enabled; otherwise a timer runs for the remainder. For example, 20
         * minutes elapsed starts a 600,000 ms timer that ticks every second. Any earlier timer is
         * cancelled first, so only one updates the button.
         */
        private void renderProgressZoneToAdShowInfo(Date lastAdShowTime) {
            Date nowTime = new Date();
            long intervalSecondsTotal = INTERVAL_MILLI_SECONDS_AD_PLAY;
            long intervalSeconds = nowTime.getTime() - lastAdShowTime.getTime();
            if (intervalSeconds > intervalSecondsTotal) {
                toAd.setText("立即观看");
                toAd.setClickable(true);
            } else {
                toAd.setClickable(false);
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                }
                mCountDownTimer = new CountDownTimer(intervalSecondsTotal - intervalSeconds, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        HomeFragment.CAdItemViewHolder.this.toAd.setClickable(false);
                        // Converts the remaining milliseconds to whole seconds for display.
                        HomeFragment.CAdItemViewHolder.this.toAd.setText(getHHmmssFormat(millisUntilFinished / 1000) + " 后可观看");
                    }

                    @Override
                    public void onFinish() {
                        toAd.setText("立即观看");
                        HomeFragment.CAdItemViewHolder.this.toAd.setClickable(true);
                    }
                };
                mCountDownTimer.start();


            }

        }

        /**
         * Always prints "00" for hours, then zero-padded minutes and seconds, so 605 seconds
         * becomes "00:10:05". Because the gap never exceeds 1,800 seconds, minutes stay at 30 or
         * below.
         */
        public String getHHmmssFormat(long second) {
            StringBuilder sb = new StringBuilder();
            sb.append("00:");
            long tempInt = second / 60;
            sb.append(tempInt < 10 ? "0" + tempInt : tempInt);
            sb.append(":");
            tempInt = second % 60;
            sb.append(tempInt < 10 ? "0" + tempInt : tempInt);
            return sb.toString();
        }

        /**
         * Restores the logged-out state with fixed "0/5" text. It cancels the timer so a pending
         * tick cannot disable the button again.
         */
        public void reset() {
            toAd.setText("立即观看");
            mProgressbar.setProgress(0);
            mProgressbar.setMiddleText("0/5");
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
            toAd.setClickable(true);
        }
    }

    /**
     * Floating badge showing either a sign-in prompt or a gift prompt; the URL is kept for the
     * sign-in click.
     */
    class FloatViewHolder implements View.OnClickListener {
        private View root;
        private View signFloat, getFloat;
        private String url;
        private TextView signText;

        public FloatViewHolder(View root) {
            this.root = root;
            signFloat = root.findViewById(R.id.float_sign);
            getFloat = root.findViewById(R.id.float_get);
            signText = (TextView) signFloat.findViewById(R.id.tv_homefloat_signtext);
            signFloat.setOnClickListener(this);
            getFloat.setOnClickListener(this);
        }

        /**
         * An unsigned user sees the sign-in badge with the remaining days. A signed-in user sees
         * the gift badge only when the gift status is set; otherwise the whole float is hidden.
         */
        public void fill(HomeFloatInfo.Result result) {
            url = result.getSignUrl();

            if (!result.isSignin()) {//显示签到
                signFloat.setVisibility(View.VISIBLE);
                getFloat.setVisibility(View.GONE);
                root.setVisibility(View.VISIBLE);
                signText.setText("今天未签到，再签" + result.getRemaindays() + "日领红包");

            } else {//显示等级礼包
                if (result.isGiftStatus()) {
                    getFloat.setVisibility(View.VISIBLE);
                    signFloat.setVisibility(View.GONE);
                    root.setVisibility(View.VISIBLE);
                } else {
                    root.setVisibility(View.GONE);
                }
            }

        }

        /**
         * The sign-in badge opens the stored URL in a web view, or opens login when logged out.
         * The gift badge opens a dialog whose first listener is null.
         */
        @Override
        public void onClick(View v) {
            if (v == signFloat) {
                if (LoginManager.isLogin()) {
                    RefreshWebViewActivity.startWebViewActivityInsertOtherBasicInfo(getActivity(), url, "签到领红包",null);
                    HomeFragment.this.log("signCalendarPanel");
                } else {
                    getActivity().startActivity(LoginActivity.newIntent(getContext()));
                }

            } else if (v == getFloat) {
                new HomeDialDialog(getContext()).setListners(null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses ACTION_DIAL, which opens the dialer with the number filled in
                        // without placing the call. NEW_TASK is set on the intent.
                        Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000000000"));
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(it);
                    }
                })
                        .show();
                HomeFragment.this.log("rankRewardPanerl");
            }
        }
    }

}
