package com.lantavo.smartlocker.android.view;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lantavo.smartlocker.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TmpViewsInflateTest {
    @Test
    public void inflate() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        a.setTheme(android.R.style.Theme_Material_Light);
        int[] layouts = {R.layout.setting_fragment, R.layout.layout_coupon_item, R.layout.fragment_mall,
            R.layout.activity_download_center, R.layout.layout_brand_image, R.layout.regist_fragment1,
            R.layout.views_send_code, R.layout.commodity_detail_view_notice, R.layout.fragment_coupon,
            R.layout.account_manager_fragment, R.layout.search_activity, R.layout.activity_video_interstital_ads,
            R.layout.market_commodity_item, R.layout.recommendation_item, R.layout.home_content_selection,
            R.layout.activity_message, R.layout.activity_my_coupon, R.layout.reddot_text, R.layout.exchange_activity};
        StringBuilder failures = new StringBuilder();
        for (int id : layouts) {
            try {
                FrameLayout root = new FrameLayout(a);
                a.setContentView(root);
                View v = LayoutInflater.from(a).inflate(id, root, false);
                root.addView(v);
                root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 480, 800);
            } catch (Throwable t) {
                Throwable c = t; while (c.getCause() != null) c = c.getCause();
                failures.append(a.getResources().getResourceEntryName(id)).append(": ").append(c).append("\n");
            }
        }
        System.out.println("FAILURES:\n" + failures);
    }
}
