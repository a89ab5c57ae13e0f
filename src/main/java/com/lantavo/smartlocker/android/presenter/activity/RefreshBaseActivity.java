/*
 * Base for screens that wrap a subclass-provided view in a SwipeRefreshLayout and load data
 * through getData. initView adds the view, then after 300 ms shows the spinner and calls getData
 * once. Later pull gestures go to onRefresh, which the subclass implements.
 */
package com.lantavo.smartlocker.android.presenter.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.lantavo.smartlocker.android.R;

/**
 * 给当前的activity加上一个下拉刷新
 *
 */
public abstract class RefreshBaseActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    protected SwipeRefreshLayout mVSwipe;

    @Override
    protected void initView() {
        // Requires the content layout to contain a view with id swipe; getView is called here, so
        // anything it depends on must exist before initView runs.
        mVSwipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
        mVSwipe.setColorSchemeColors(getResources().getColor(R.color.cm_blue));
        mVSwipe.addView(getView());
        mVSwipe.postDelayed(new Runnable() {
            @Override
            public void run() {
                mVSwipe.setRefreshing(true);
                getData();
            }
        }, 300);
        mVSwipe.setOnRefreshListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.refresh_activity;
    }

    /**
     * 获取到Swipe里面的View
     */
    abstract protected View getView();

    /**
     * 得到数据
     */
    abstract protected void getData();
}
