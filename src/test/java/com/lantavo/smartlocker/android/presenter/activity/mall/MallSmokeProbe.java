package com.lantavo.smartlocker.android.presenter.activity.mall;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.TestEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MallSmokeProbe {
    @Test
    public void probe() throws Exception {
        TestEnvironment.start(RuntimeEnvironment.getApplication());
        TestEnvironment.logIn("42", "token-1");
        Class<?>[] cs = {CommodityDetailActivity.class, CommodityGroupDetailActivity.class, ShoppingCartActivity.class,
                FreePostageActivity.class, DiscountCommoditiesActivity.class, SearchActivity.class, SearchResultActivity.class,
                MallCatagoryActivity.class, com.lantavo.smartlocker.android.presenter.activity.BrandActivity.class,
                com.lantavo.smartlocker.android.presenter.activity.BrandListActivity.class, OrderActivity2.class,
                com.lantavo.smartlocker.android.presenter.activity.CouponCenterActivity.class,
                com.lantavo.smartlocker.android.presenter.activity.MyCouponActivity.class,
                com.lantavo.smartlocker.android.presenter.activity.user.MyHistoryActivity.class,
                com.lantavo.smartlocker.android.presenter.activity.MarketWebViewActivity.class, MarketActivity2.class};
        for (Class<?> c : cs) {
            try {
                Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
                i.putExtra("CommodityId", "1001");
                Activity a = (Activity) Robolectric.buildActivity((Class) c, i).setup().get();
                TestEnvironment.idleUntil(() -> false == true);
                System.out.println("PROBE OK " + c.getSimpleName());
            } catch (Throwable t) {
                System.out.println("PROBE FAIL " + c.getSimpleName() + " " + t);
                Throwable r = t; while (r.getCause() != null) r = r.getCause();
                for (StackTraceElement e : r.getStackTrace()) { if (e.getClassName().startsWith("com.lantavo")) { System.out.println("   at " + e); } }
                System.out.println("   root " + r);
            }
        }
    }
}
