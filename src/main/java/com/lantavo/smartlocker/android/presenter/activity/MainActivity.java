/*
 * Hosts the app's four main tabs (home, friends, market, me) in a ViewPager with matching tab
 * views, and runs startup work. initView starts the upgrade and window-permission checks, builds
 * the pager and queues background fetches on a thread pool; after 500 ms it picks the page named
 * in the launch intent, loads configuration and highlights the tab. Page changes pause the old
 * fragment and resume the new one when they implement PagerLifecycle. Back presses, page-position
 * IDs and market sub-pages are delegated to the current fragment. A broadcast receiver registered
 * in initView and removed in onDestroy triggers the one-time user-info dialog setup.
 */
package com.lantavo.smartlocker.android.presenter.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.lantavo.network.InternetManager;
import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.listener.BaseCallBackListener;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.ServiceHandNoticeInfo;
import com.lantavo.smartlocker.android.entity.salestracking.ViaSourceChain;
import com.lantavo.smartlocker.android.manager.ActivitiesManager;
import com.lantavo.smartlocker.android.manager.CheckUserTagManager;
import com.lantavo.smartlocker.android.manager.ConfigurationManager;
import com.lantavo.smartlocker.android.manager.RefreshTokenManager;
import com.lantavo.smartlocker.android.manager.ScoreManager;
import com.lantavo.smartlocker.android.manager.StartDetectionManager;
import com.lantavo.smartlocker.android.manager.ThirdAdManager;
import com.lantavo.smartlocker.android.manager.interval.ShareTextManager;
import com.lantavo.smartlocker.android.model.RedDotModel2;
import com.lantavo.smartlocker.android.model.ServiceNoticeModel;
import com.lantavo.smartlocker.android.model.ShareModel;
import com.lantavo.smartlocker.android.model.advertisement.ThirdAdModel;
import com.lantavo.smartlocker.android.model.behaviorstatistic.salestracking.ZonePartition;
import com.lantavo.smartlocker.android.presenter.Backable;
import com.lantavo.smartlocker.android.presenter.PagerController;
import com.lantavo.smartlocker.android.presenter.PagerLifecycle;
import com.lantavo.smartlocker.android.presenter.adapter.CacheFragmentPagerAdapter;
import com.lantavo.smartlocker.android.presenter.fragment.FriendsFragment;
import com.lantavo.smartlocker.android.presenter.fragment.HomeFragment;
import com.lantavo.smartlocker.android.presenter.fragment.MarketFragment;
import com.lantavo.smartlocker.android.presenter.fragment.MeFragment;
import com.lantavo.smartlocker.android.push.manager.PushManager;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.util.thread.FixedThreadPool;
import com.lantavo.zchat.rong.UnreadCountMsg;
import com.lantavo.zchat.utils.ViewUtil;

import java.util.LinkedHashMap;
import java.util.Observable;
import java.util.Observer;

public class MainActivity extends BaseActivity implements PagerController, Observer, StartDetectionManager.OnUpdateListener {

    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Intent extra key, read as an int or, failing that, as a numeric string; see
     * setCurPage(Intent).
     */
    private static final String VIEW_PAGER_NUMBER = "VIEW_PAGER_NUMBER";
    /**
     * Fragment of the selected page. It is null until the delayed start-up task sets it to page 0,
     * and back presses and page IDs are delegated to it.
     */
    private Fragment mCurFragment;
    private CacheFragmentPagerAdapter mPagerAdapter;
    private ViewPager mVPager;
    private View[] mVTabs;
    /**
     * Indexed by page position for logging, so its order must match mVTabs and the pager's
     * fragments.
     */
    private String mTitles[] = new String[]{"首页", "友赚", "商城", "我的",};

    private StartDetectionManager startDetectionManager;
    /**
     * Runs on the main looper; its pending callbacks are removed in onDestroy so the delayed
     * start-up task cannot run after destruction.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private boolean isHandShowFillUserInfoDialog;// 记录填写用户信息弹窗状态是否已初始化
    private CheckUserTagManager mCheckUserTagManager = new CheckUserTagManager(this);


    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        return intent;
    }

    /**
     * The int and String overloads store under the same key; setCurPage(Intent) reads both forms.
     */
    public static Intent newIntent(Context context, int pagerNumber) {
        Intent intent = newIntent(context);
        intent.putExtra(VIEW_PAGER_NUMBER, pagerNumber);
        return intent;
    }

    public static Intent newIntent(Context context, String pagerNumber) {
        Intent intent = newIntent(context);
        intent.putExtra(VIEW_PAGER_NUMBER, pagerNumber);
        return intent;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setCurPage(intent);
    }

    @Override
    protected void initView() {
        initDetectors();
        initViews();
        getLauncherShouldPullInfo();
        // mCurFragment is set to page 0 first, so if the intent moves the pager, onPageSelected
        // pauses page 0 and resumes the target. The final showAccordingToPosition covers the case
        // where the page did not change and no selection event fired.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mCurFragment = mPagerAdapter.getFragment(0);
                setCurPage(getIntent());
                getAppConfiguration();
                showAccordingToPosition(mVPager.getCurrentItem());
            }
        }, 500);
        // 注册广播
        registeReceiver();
    }

    private void initViews() {
        setHeaderShow(false);
        mVPager = (ViewPager) findViewById(R.id.view_pager);
        mVTabs = new View[]{findViewById(R.id.tab_home), findViewById(R.id.tab_youzhuan), findViewById(R.id.tab_mall),
                findViewById(R.id.tab_me)};
        // viewpager
        mPagerAdapter = new CacheFragmentPagerAdapter(getSupportFragmentManager(),
                new Fragment[]{HomeFragment.newInstance(), FriendsFragment.newInstance(),
                        MarketFragment.newInstance(), MeFragment.newInstance()});
        mVPager.setAdapter(mPagerAdapter);
        // Keeps up to two pages on each side of the current one alive, e.g. pages 1 and 2 while
        // page 0 shows.
        mVPager.setOffscreenPageLimit(2);
        mVPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The tab highlight is updated first; then the old fragment gets onPagePause
                // before the new one gets onPageResume.
                showAccordingToPosition(position);
                if (mCurFragment != null) {
                    if (mCurFragment instanceof PagerLifecycle) {
                        ((PagerLifecycle) mCurFragment).onPagePause();
                    }
                }
                mCurFragment = mPagerAdapter.getFragment(position);
                if (mCurFragment != null) {
                    if (mCurFragment instanceof PagerLifecycle) {
                        ((PagerLifecycle) mCurFragment).onPageResume();
                    }
                }
            }
        });
        ViewUtil.setClicks(this, mVTabs);
    }

    /**
     * Two different StartDetectionManager classes are used. The app's own one runs the upgrade
     * check and is kept for isUpdateFinished; the screen-locker one only checks whether
     * window-manager use is allowed and is not kept.
     */
    private void initDetectors() {
        startDetectionManager = new StartDetectionManager(this);
        startDetectionManager.startCheckUpgradeWork();

        com.jalvorix.screenlocker.manager.StartDetectionManager windowManagerDetector =
                new com.jalvorix.screenlocker.manager.StartDetectionManager(this);
        windowManagerDetector.checkWindowManagerAllowed();
    }

    private void getAppConfiguration() {
        ConfigurationManager.getConfiguration();
    }

    @Override
    public void onClick(View v) {
        // Views that are not tabs fall through to the base activity's click handling.
        if (!tabClickHandle(v)) {
            super.onClick(v);
        }
    }

    /**
     * tab点击
     */
    private boolean tabClickHandle(View view) {
        // Tabs are matched by identity, and index i in mVTabs is the page index; the switch is
        // immediate, without smooth scrolling.
        boolean judge = false;
        for (int i = 0; i < mVTabs.length; i++) {
            if (view == mVTabs[i]) {
                judge = true;
                mVPager.setCurrentItem(i, false);
                break;
            }
        }
        return judge;
    }

    @Override
    public String getPagePositionId() {
        // Falls back to the base ID until a current fragment is set, which happens only in the
        // delayed start-up task.
        if (null == mCurFragment) {
            return super.getPagePositionId();
        } else {
            if (mCurFragment instanceof ZonePartition) {
                return ((ZonePartition) mCurFragment).getPagePositionId();
            } else {
                // Every fragment shown here must implement ZonePartition; any other fragment makes
                // this throw IllegalArgumentException.
                throw new IllegalArgumentException("MainActivity的包含的Fragment必须实现ZonePartition接口");
            }
        }
    }

    /**
     * 直接吞掉该行为
     */
    @Override
    protected ViaSourceChain getAndCleanPreSourceChain() {
        // The base method is still called for its effect, but its result is dropped and null is
        // always returned.
        super.getAndCleanPreSourceChain();
        return null;
    }

    public void initFillUserInfoDialogShowStatus() {
        // Runs the user-info status setup only once the upgrade check reports finished, and at
        // most once per activity instance because of the flag.
        if (isUpdateFinished()) {
            if (!isHandShowFillUserInfoDialog) {
                mCheckUserTagManager.initShowStatus();
                isHandShowFillUserInfoDialog = true;
            }
        }
    }

    private void showAccordingToPosition(final int position) {
        for (int i = 0; i < mVTabs.length; i++) {
            if (i == position) {
                mVTabs[i].setActivated(true);
            } else {
                mVTabs[i].setActivated(false);
            }
        }
        // Logged for every selection, including those made from code or the intent, not only tab
        // taps.
        logPageSelected(position);
    }

    /**
     * 统计选中哪个Page
     */
    private void logPageSelected(int position) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
        // position must be 0 to 3 here, matching mTitles.
        map.put("tab", mTitles[position]);
        Misc.basicLogInfo("HomeTabClicked", map);
    }

    @Override
    public void update(Observable observable, Object data) {
    }

    /**
     * 应用启动完毕，获取所需数据
     */
    private void getLauncherShouldPullInfo() {
        // These start-up tasks run on a pool thread, off the main thread, in the order listed,
        // with the token refresh check last.
        FixedThreadPool.getInstance().execute(new FixedThreadPool.ThreadPoolRunnable() {

            @Override
            public void run() {
                PushManager.getInstance().startWork();
                RedDotModel2.initRedDotCache();
                getShareConfig();
                UnreadCountMsg.initIfNot();
                ThirdAdModel.getThirdAdDisplay();
                new ShareTextManager().getShareText();
                //app 启动刷新token
                new RefreshTokenManager(getApplication()).judgeNeedToRefreshToken();
            }
        });
    }

    /**
     * 展示引导图
     */
    private void showGuideView() {
        getServiceHandNotice();
    }

    /**
     * 获取服务中断通知
     */
    private void getServiceHandNotice() {
        // Nothing is shown on failure or token error; on success a panel is laid over the whole
        // window.
        new ServiceNoticeModel().getServiceHandNotice(new BaseCallBackListener<ServiceHandNoticeInfo>() {

            @Override
            public void onSuccess(ServiceHandNoticeInfo result) {
                // 在window上显示服务通知面板
                ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                final View view = View.inflate(MainActivity.this, R.layout.service_hand_notice, null);
                // The panel fills the decor view at 70% opacity, and its button removes it again.
                view.setAlpha(0.7f);
                TextView title = (TextView) view.findViewById(R.id.service_hand_notice_title);
                TextView description = (TextView) view.findViewById(R.id.service_hand_notice_description);
                title.setText(result.result.title);
                description.setText(result.result.description);
                Button button = (Button) view.findViewById(R.id.service_hand_notice_button);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        decorView.removeView(view);
                    }
                });
                decorView.addView(view, layoutParams);
            }

            @Override
            public void onFailure(ResponseException e) {
            }

            @Override
            public void tokenError() {
            }
        });
    }

    private void getShareConfig() {
        ShareModel.getShareConfig();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    private boolean isUpdateFinished() {
        // False once onDestroy has cleared the manager, so the dialog setup cannot start after
        // destruction.
        return startDetectionManager == null ? false : startDetectionManager.isUpdateFinished();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBackPressed() {
        if (mCurFragment != null && mCurFragment instanceof Backable) {
            // A Backable fragment that returns true has consumed the press, and the activity
            // stays.
            if (((Backable) mCurFragment).onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Clears shared observers and the native ad list, drops the detector, unregisters the
        // receiver and removes pending handler callbacks, then cancels all network requests
        // through InternetManager.
        super.onDestroy();
        ScoreManager.deleteAllObserver();
        ActivitiesManager.deleteAllObserver();
        ThirdAdManager.nativeAdList.clear();
        startDetectionManager = null;
        unRegistReceiver();
        mHandler.removeCallbacksAndMessages(null);
        InternetManager.cancelAll();
    }

    @Override
    public void setCurPage(int pos) {
        // Does nothing before initViews has created the pager. Out-of-range positions are clamped:
        // with four pages, 7 becomes 3 and -2 becomes 0.
        if (mVPager != null && mPagerAdapter != null) {
            if (pos < 0) {
                pos = 0;
            }
            if (pos > mPagerAdapter.getCount() - 1) {
                pos = mPagerAdapter.getCount() - 1;
            }

            mVPager.setCurrentItem(pos, false);
        }
    }

    private void setCurPage(Intent intent) {
        if (intent == null) {
            return;
        }
        // -1 means absent. A missing int extra falls back to a string extra, so "2" selects page
        // 2, while an empty or non-numeric string leaves the page unchanged.
        int viewPagerNumber = intent.getIntExtra(VIEW_PAGER_NUMBER, -1);
        if (viewPagerNumber == -1) {
            String strViewPager = intent.getStringExtra(VIEW_PAGER_NUMBER);
            try {
                if (!TextUtils.isEmpty(strViewPager)) {
                    viewPagerNumber = Integer.parseInt(strViewPager);
                }
            } catch (Exception e) {
            }
        }
        if (viewPagerNumber != -1) {
            setCurPage(viewPagerNumber);
        }
        // Opening the market page from an intent also resets the market fragment to its first
        // sub-page. The cast relies on page 2 being the MarketFragment built in initViews.
        if (viewPagerNumber == 2) {
            ((MarketFragment) mPagerAdapter.getFragment(2)).setCurPage(0);
        }
    }

    public void setMarketFragmentPage(int cur) {
        // Acts only while the market page is the current one; otherwise the request is ignored.
        if (mCurFragment != null && mCurFragment instanceof MarketFragment) {
            ((MarketFragment) mCurFragment).setCurPage(cur);
        }
    }

    @Override
    public boolean isShowCurPage(Fragment fragment) {
        // True only when the given fragment is the one at the pager's current position.
        return mVPager != null && mPagerAdapter != null && mPagerAdapter.getCount() > 0
                && mPagerAdapter.getFragment(mVPager.getCurrentItem()) == fragment;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        switch (level) {
            default:
                return;
        }
    }

    @Override
    public void onUpdateFinish() {
    }

    /**
     * 定向显示个人信息广播接收器
     */

    private static final String SHOW_PERSONAL_INFO_RECEIVER_TAG = "show.personal.info.receiver.tag";

    private ShowPersonalInfoChoiceBroadcastReceiver receiver;

    /**
     * 注册广播
     */

    private void registeReceiver() {
        receiver = new ShowPersonalInfoChoiceBroadcastReceiver();
        registerReceiver(receiver, new IntentFilter(SHOW_PERSONAL_INFO_RECEIVER_TAG));
    }

    /**
     * 解注册广播
     */

    private void unRegistReceiver() {
        // Skips unregistering when initView never registered the receiver.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * 通知打开选择个人信息页面
     */

    public static void notify2ShowPersonalInfoChoice(Context context) {
        // Static, so any component with a context can ask every registered MainActivity to run its
        // user-info dialog setup.
        context.sendBroadcast(new Intent(SHOW_PERSONAL_INFO_RECEIVER_TAG));
    }

    /**
     * 显示选择个人信息广播接收器
     */

    class ShowPersonalInfoChoiceBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter already limits delivery to this action. The setup it starts still waits
            // for the upgrade check to finish.
            if (TextUtils.equals(intent.getAction(), SHOW_PERSONAL_INFO_RECEIVER_TAG)) {
                initFillUserInfoDialogShowStatus();
            }
        }
    }

}
