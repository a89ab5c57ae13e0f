/*
 * Callback that EndlessListView calls when scrolling reaches the list end.
 */
package com.lantavo.smartlocker.android.presenter.fragment.findapp;

public interface EndlessListener {

    /**
     * listview滚动到底部时加载分页数据
     */
    public void loadData();
}
