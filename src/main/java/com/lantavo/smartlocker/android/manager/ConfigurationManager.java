/*
 * Loads the home page configuration, keeps its result in a static field and broadcasts it to the
 * shared observers; the isShow methods read that field.
 */
package com.lantavo.smartlocker.android.manager;

import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.smartlocker.android.entity.HomePageConfig;
import com.lantavo.smartlocker.android.entity.HomePageConfigInfo;
import com.lantavo.smartlocker.android.model.ConfigurationModel;
import com.lantavo.smartlocker.android.presenter.BaseApplication;

public class ConfigurationManager extends BaseObservableManager {

    private static HomePageConfig homePageConfig;

    public static void getConfiguration() {
        ConfigurationModel.getHomePageConfig(new ZSimpleInternetCallback<HomePageConfigInfo>(BaseApplication.getContext(), HomePageConfigInfo.class, true, true) {
            @Override
            public void onSuccess(boolean hasCache, HomePageConfigInfo bean) {
                super.onSuccess(hasCache, bean);
                // Replaced on every successful callback; until the first one it stays null.
                homePageConfig = bean.getResult();
                ConfigurationManager.notifyDataSetChanged(homePageConfig);
            }
        });
    }

    public static HomePageConfig getHomePageConfig() {
        return homePageConfig;
    }

    public static boolean isShowCouponCenter() {
        // Treats a missing configuration as shown; otherwise a value of 0 or less hides it, e.g.
        // getShowCouponCenter() of 0 returns false.
        return homePageConfig == null || homePageConfig.getShowCouponCenter() > 0;
    }

    public static boolean isShowMyCoupon() {
        return homePageConfig == null || homePageConfig.getShowMyCoupon() > 0;
    }
}
