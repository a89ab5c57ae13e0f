package com.lantavo.smartlocker.android.view.refresh;

import android.view.View;

/**
 * 可以多种类型加载的loadmore footer 约束
 */
public interface ILoadmoreFooterRule {
    /**
     * 显示loading
     */
    void showLoading();

    /**
     * 显示错误
     */
    void showLoadError(View.OnClickListener onClickListener);

    /**
     * 显示加载完毕
     */
    void showLoadFinish();

    /**
     * 显示静止状态
     */
    void showStatic();
}
