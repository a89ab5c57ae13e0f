package com.lantavo.smartlocker.android.view.viewpagerindicator;

import android.support.v4.view.ViewPager;

/**
 * PageIndicator 的一些接口规范
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
    /**
     * 将 ViewPager 绑定到 PageIndicator（PageIndicator 要绘制几个 Indicator 由 ViewPager 的 pageAdapter 决定）<br>
     * Bind the indicator to a ViewPager.
     */
    void setViewPager(ViewPager view);

    /**
     * 将 ViewPager 绑定到 PageIndicator，并且设置默认当前项
     */
    void setViewPager(ViewPager view, int initialPosition);

    /**
     * 设置 {@link ViewPager} 页面变化的监听器
     */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /**
     * 当 ViewPager 数据改变时需要显式调用本方法
     */
    void notifyDataSetChanged();

    /**
     * Set the current page of both the ViewPager and indicator. 设置 ViewPager 和 PageIndicator 的当前项。
     */
    void setCurrentItem(int item);
}
