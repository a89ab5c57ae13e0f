/*
 * Base for pager pages. The constructor calls getView, which builds the page once through the
 * subclass's initView and caches it in view. Because this runs inside the superclass constructor,
 * initView runs before the subclass's own field initializers.
 */
package com.lantavo.smartlocker.android.presenter.pager;

import android.content.Context;
import android.view.View;

import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;

/**
 * 基础的Pager页面.所有的Pager页面的基类
 */
public abstract class BasePage implements View.OnClickListener {
    public Context context;
    public BaseActivity activity;
    protected View view;

    public BasePage(BaseActivity activity) {
        this.activity = activity;
        getView();
    }

    /**
     * 初始化相应的view
     */
    protected abstract View initView();

    /**
     * 抽象的处理点击事件,只是个建议,不用强制要求的
     */
    @Override
    public void onClick(View v) {

    }

    public View getView() {
        if (view == null) {
            view = initView();
        }
        return view;
    }


    public void loadUrlData() {
    }

    public void onDestroy() {

    }
}
