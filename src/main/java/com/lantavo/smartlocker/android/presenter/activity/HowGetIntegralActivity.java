/*
 * Shows the screen on how to earn points by supplying its layout and setting the title bar: back
 * button and icon shown, right button hidden, title from a string resource.
 */
package com.lantavo.smartlocker.android.presenter.activity;

import com.lantavo.smartlocker.android.R;

/**
 * 怎么赚积分的界面
 */
public class HowGetIntegralActivity extends BaseActivity {
    
    @Override
    protected int getLayoutId() {
        
        //设置内容视图的布局
        return R.layout.activity_how_get_integral;
    }
    
    @Override
    protected void initViews() {
        
        //设置返回键和顶部左起第一个图标可见
        setBackButtonVisible(true);
        setTitleIconVisible(true);
        //设置右边按钮隐藏
        setRightButtonVisible(false);
        //设置标题
        setTitleTextRes(R.string.how_get_integral_title);
    }
}
