/*
 * Builds the download center screen: sets up the title bar, fills a ViewPager from a pager
 * adapter, binds a tab indicator to that pager and sends page changes to a listener given this
 * activity.
 */
package com.lantavo.smartlocker.android.presenter.activity;

import android.support.v4.view.ViewPager;

import cn.ab.xz.zc.DownloadCenterPageChangeListener;
import cn.ab.xz.zc.DownloadCenterPagerAdapter;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.view.viewpagerindicator.TabPageIndicator;

/**
 * 下载中心
 */

public class DownloadCenterActivity extends BaseActivity {
    /**
     * Five tab labels in display order, public and static so other classes can read them without
     * an instance.
     */
    public static final String[] tabTitles = new String[] { "精选", "有奖下载", "游戏", "软件", "管理" };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download_center;
    }

    @Override
    protected void initViews() {
        setBackButtonVisible(true);
        setTitleIconVisible(true);
        setRightButtonVisible(true);
        setTitleText("下载中心");
        DownloadCenterPagerAdapter pagerAdapter = new DownloadCenterPagerAdapter(getSupportFragmentManager());
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_page);
        viewPager.setAdapter(pagerAdapter);
        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.tab_indicator);
        indicator.setViewPager(viewPager);
        // The listener is set on the indicator, not on the pager, and is handed this activity.
        indicator.setOnPageChangeListener(new DownloadCenterPageChangeListener(this));
    }

}
