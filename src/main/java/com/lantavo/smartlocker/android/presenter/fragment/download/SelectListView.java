/*
 * A list view that asks an EndlessListener for more data once the user scrolls to the end, and
 * shows the inflated footer while that load runs. The isLoading flag is raised on each trigger and
 * cleared only by updateLoadingStatus, so the owner must call that after every load or no further
 * loads fire.
 */
package com.lantavo.smartlocker.android.presenter.fragment.download;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.lantavo.smartlocker.android.presenter.fragment.findapp.EndlessListener;

public class SelectListView extends ListView implements AbsListView.OnScrollListener{

    // 是否在加载更多
    private boolean isLoading = false;

    private View footerView;
    private EndlessListener listener ;
    public SelectListView(Context context) {
        super(context);
        setOnScrollListener(this) ;
    }

    public SelectListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this) ;
    }

    public SelectListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // 设置加载更多布局
    public void setLoadingView(int resource) {
        final LayoutInflater inflater = (LayoutInflater) super.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = inflater.inflate(resource, null);
        this.addFooterView(footerView);
    }

    public void setListener(EndlessListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 判断三个条件：adapter不为空且有数据、滑动到最后一项、没有正在加载
        if (getAdapter() == null) {
            return;
        }
        int count = getAdapter().getCount();
        if (count == 0) {
            return;
        }

        // Position just past the last visible row: first 10 plus 6 visible gives 16, which reaches
        // a total of 16 and triggers a load; the total counts footer rows too.
        int lastItem = firstVisibleItem + visibleItemCount;
        if (lastItem >= totalItemCount && !isLoading) {
            // Removing before adding keeps a single copy of the footer at the bottom instead of
            // stacking duplicates on repeated triggers.
            this.removeFooterView(footerView);
            this.addFooterView(footerView);
            isLoading = true;
            listener.loadData();
        }
    }

    public void updateLoadingStatus() {
        this.removeFooterView(footerView);
        isLoading = false;
    }

}
