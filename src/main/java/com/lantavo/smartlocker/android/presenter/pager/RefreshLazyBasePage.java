/*
 * Adds pull-to-refresh to a lazy page. On the first stub inflate it finds the refresh layout,
 * listens for pulls and schedules an initial cached load. Subclasses implement getData and call
 * finisRefreshingOrLoading when their data arrives. A user pull reloads without cache.
 */
package com.lantavo.smartlocker.android.presenter.pager;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.view.mall.DogRunningRefreshLayout;
import com.lantavo.smartlocker.android.view.mall.IPull2RefreshRule;

/**
 * 带有swiperefresh功能的可以延迟加载的page
 */
public abstract class RefreshLazyBasePage extends LazyBasePage implements IPull2RefreshRule.OnRefreshListener {
    /**
     * 下拉刷新控件
     */
    protected DogRunningRefreshLayout mVSwipeToLoadLayout;
    /**
     * 是否需要加载缓存数据,默认是false
     */
    protected boolean needLoadCacheData;

    public RefreshLazyBasePage(BaseActivity activity) {
        super(activity);
    }

    /**
     * view被移除时停止刷新
     */
    public void viewRemoved() {
        // Uses the layout found in inflateViewStub, so this method and finisRefreshingOrLoading
        // only work after the first inflate.
        mVSwipeToLoadLayout.setRefreshing(false);
    }

    @Override
    public boolean inflateViewStub() {
        boolean firstInflate = super.inflateViewStub();
        if (firstInflate) {
            mVSwipeToLoadLayout = (DogRunningRefreshLayout) view
                    .findViewById(R.id.swipe_to_load_layout);
            mVSwipeToLoadLayout.setOnRefreshListener(this);
            // The first load is posted 100 ms later and turns refreshing on. The
            // setRefreshing(false) just below runs before it, so the spinner only shows once that
            // load starts.
            mVSwipeToLoadLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    needLoadCacheData = true;
                    mVSwipeToLoadLayout.setRefreshing(true);
                    getData(needLoadCacheData);
                }
            }, 100);

            mVSwipeToLoadLayout.setRefreshing(false);
        }
        return firstInflate;
    }

    /**
     * 返回当前的viewstub是否被加载
     *
     * @return 是否已加载
     */
    public boolean isViewStubInflate() {
        return viewInflated;
    }

    /**
     * @param isNeedCache 是否加载缓存数据
     */
    public abstract void getData(boolean isNeedCache);

    @Override
    public void onRefresh() {
        getData(false);
    }

    /**
     * 完成刷新操作
     */
    public void finisRefreshingOrLoading() {
        mVSwipeToLoadLayout.setLoadingMore(false);
        mVSwipeToLoadLayout.setRefreshing(false);
    }

}
