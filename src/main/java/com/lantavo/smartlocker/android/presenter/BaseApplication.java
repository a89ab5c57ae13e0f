/*
 * Application entry point that runs once in each of the app's processes and chooses its setup by
 * the current process name, found by pid. Only the main process sets up the network client, the
 * main-thread Handler, the WeChat API, analytics and the chat listener. The main and lock
 * processes both set up the URL constants and the lock-screen SDK. Every process sets up user
 * config, the chat manager, the analytics SDK, leak detection and the push click handler. The
 * static getters expose the context, the handler and the thread id to the rest of the app. The
 * handler and thread id are assigned only in the main process.
 */
package com.lantavo.smartlocker.android.presenter;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.quaroria.sdk.AgrantAnalytics;
import com.quaroria.sdk.AnalyticsConfig;
import com.quaroria.sdk.EventParams;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.lantavo.network.InternetManager;
import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.internet.InternetClient;
import com.lantavo.smartlocker.android.entity.dogsdk.DogEvent;
import com.lantavo.smartlocker.android.manager.baidu.BaiDuConfig;
import com.lantavo.smartlocker.android.presenter.pager.SnsShare;
import com.lantavo.smartlocker.android.push.manager.CustomUmengNotificationClickHandler;
import com.lantavo.smartlocker.android.utils.AppConfig;
import com.lantavo.smartlocker.android.utils.ChannelUtils;
import com.lantavo.smartlocker.android.utils.CrashHandler;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.smartlocker.android.utils.WeixinUtils;
import com.lantavo.user.UserConfig;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.util.info.android.BuildInfo;
import com.lantavo.util.info.android.Logger;
import com.lantavo.zchat.entity.ZChatWXinPrePay;
import com.lantavo.zchat.presenter.BaseContext;
import com.lantavo.zchat.rong.RongManager;
import com.jalvorix.screenlocker.ScreenConfig;

public class BaseApplication extends Application {

    /**
     * Shared mutable counter that starts at -1; nothing in this class reads or changes it.
     */
    public static int shoppingCartDataNum = -1;
    private static final String TAG = "BaseApplicationTest";
    // 主进程名称
    private static final String MAIN_PROCESS_NAME = "com.lantavo.smartlocker.android";
    // 推送进程名
    private static final String PUSH_PROCESS_NAME = "com.lantavo.smartlocker.android:push";
    // 锁屏进程名
    private static final String LOCK_PROCESS_NAME = "com.lantavo.smartlocker.android:lock";
    private static final String RONGYUN_PUSH__PROCESS_NAME = "io.rong.push.PushService";
    public static IWXAPI iwxapi;
    /**
     * Set at the start of onCreate; getContext returns null before then.
     */
    private static Context instance;

    /**
     * Both are assigned only in initWork, so in non-main processes getMainThreadId yields 0 and
     * getHandler yields null.
     */
    private static int mMainThreadId;
    private static Handler mHandler;
    /**
     * Starts as "Default" and is replaced from the channel value in onCreate, before the
     * lock-screen and analytics SDKs read it.
     */
    private String CHANNEL_ID = "Default";

    public static boolean weiboRegister = false;
    /**
     * Created lazily by getWeiboShareApi and then reused.
     */
    private static IWeiboShareAPI mWeiboShareAPI;

    @Override
    public void onCreate() {
        super.onCreate();
        hotFix();
        // This must come before initWork and startUmeng, which read it through BaseContext.context
        // and getContext().
        instance = this.getApplicationContext();
        CHANNEL_ID = Misc.getChannelValue();
        String appProcessName = getCurProcessName(getApplicationContext());
        // Runs in every process, before the per-process branches.
        UserConfig.init(this);
        if (MAIN_PROCESS_NAME.equals(appProcessName)) {
            initWork();
        } else if (RONGYUN_PUSH__PROCESS_NAME.equals(appProcessName)) {
        }

        // The lock-screen SDK's callbacks fetch the user id and token each time the SDK asks, so
        // later logins are picked up.
        if (MAIN_PROCESS_NAME.equals(appProcessName) || LOCK_PROCESS_NAME.equals(appProcessName)) {
            ServiceUrlConstants.init(this);
            //初始化锁屏sdk
            ScreenConfig.init(this, "lantavo", CHANNEL_ID, new ScreenConfig.UserInfoCallback() {
                @Override
                public String getUserId() {
                    return UserSecretInfoUtil.getUserId();
                }

                @Override
                public String getUserData2() {
                    return UserSecretInfoUtil.getTokenStr();
                }
            });
            ScreenConfig.setAdAppIdAndSplashCodeId("YOUR_AD_APP_ID", "YOUR_AD_SPLASH_CODE_ID");
            ScreenConfig.setLoggerDebug(Logger.DEBUG);
        }

        // 初始化融云
        RongManager.init(this);
        // 初始化大数据
        initAgrantSDK();

        // The custom crash handler is installed only when debug logging is on and the APK is not
        // debuggable.
        if (Logger.DEBUG && !BuildInfo.isApkDebugable(this)) {
            // 捕获全局的Crash日志
            CrashHandler crashHandler = CrashHandler.getInstance();
            // 注册crashHandler
            crashHandler.init(getApplicationContext());
        }

        // These two steps run regardless of process name.
        initLeakcanary();
        initUmengPush();
    }

    private void initAgrantSDK() {
        // The channel is passed here, so CHANNEL_ID must already be assigned; the user id is
        // supplied on demand through EventParams.
        AgrantAnalytics.getInstance().init(new AnalyticsConfig.Builder(this).setAppId(DogEvent.CustomerId).setChannel(CHANNEL_ID).build());
        AgrantAnalytics.getInstance().setEventParams(new EventParams() {
            @Override
            public String getUserId() {
                return UserSecretInfoUtil.getUserId();
            }
        });
    }

    private void initUmengPush() {
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setNotificationClickHandler(new CustomUmengNotificationClickHandler());
    }

    private void initLeakcanary() {
        AppConfig appConfig = new AppConfig(this);
        // Installation requires the AppConfig switch and must not happen in the leak analyzer's
        // own process.
        if (appConfig.isInstallLeakcanary()) {
            if (!LeakCanary.isInAnalyzerProcess(BaseApplication.this)) {
                LeakCanary.install(this);
            }
        }
    }

    private void initWork() {
        mMainThreadId = getMainThreadId();
        BaseContext.context = instance;
        InternetClient.init(this);
        // Created on the thread that runs onCreate, so posted work runs on the main thread.
        mHandler = new Handler();

        // 通过WXAPIFactory工厂，获取IWXApp的实例
        iwxapi = WXAPIFactory.createWXAPI(BaseApplication.this, "YOUR_WECHAT_APP_ID", false);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");//将appid 注册到微信
        // The upgrade flag follows the install channel.
        BaiDuConfig.OPEN_BAIDU_UPGRADE = ChannelUtils.isBaiduChannel();
        startUmeng();
        initZChat();

    }

    private void initZChat() {
        // The chat module calls back through this listener to start WeChat payments and to check
        // whether WeChat is available.
        BaseContext.zChatListener = new BaseContext.ZChatListener() {
            @Override
            public void wxPay(ZChatWXinPrePay mWXPrePay) {
                WeixinUtils.requestWeixinPay(mWXPrePay);
            }

            @Override
            public void wxPay(ZChatWXinPrePay mWXPrePay, String subTag) {
                WeixinUtils.requestWeixinPay(mWXPrePay, subTag);
            }

            @Override
            public boolean wxIsInstalled() {
                // SnsShare is built with an empty string only to run the install check without
                // showing an alert.
                boolean isWXAppInstalledAndSupported = new SnsShare("").isWXAppInstalledAndSupportedWithoutAlert();
                return isWXAppInstalledAndSupported;
            }
        };
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        //Android 5.0以下默认采用classic，需要加这个才支持multidex啊。
        MultiDex.install(this);
    }

    private void hotFix() {
    }

    private void startUmeng() {
        // getContext() relies on instance being set earlier in onCreate.
        MobclickAgent.UMAnalyticsConfig config = new MobclickAgent.UMAnalyticsConfig(getContext(), "YOUR_UMENG_APP_KEY", Misc.getChannelValue());
        MobclickAgent.startWithConfigure(config);
    }

    public static Context getContext() {
        return instance;
    }

    public static int getMainThreadId() {
        return mMainThreadId;
    }

    public static Handler getHandler() {
        return mHandler;
    }

    private String getCurProcessName(Context context) {

        int pid = android.os.Process.myPid();

        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {

            // The process whose pid matches this one gives the name; if none matches, "" is
            // returned, which equals none of the constants, so only the shared steps run.
            if (appProcess.pid == pid) {

                return appProcess.processName;
            }
        }
        return "";
    }

    @Override
    public void onTerminate() {
        Log.d(TAG, "onTerminate：" + getCurProcessName(this.getContext()));
        super.onTerminate();
        // Pending network requests are cancelled after the framework's own teardown.
        InternetManager.cancelAll();
    }

    public static IWeiboShareAPI getWeiboShareApi() {
        if (mWeiboShareAPI == null) {
            // Uses the application context, so this must not be called before onCreate has set it.
            mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(BaseApplication.getContext(), "YOUR_WEIBO_APP_KEY", false);
        }
        return mWeiboShareAPI;
    }
}
