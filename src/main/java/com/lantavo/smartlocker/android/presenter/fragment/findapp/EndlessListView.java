/*
 * A ListView that watches its own scrolling and, when the end of the list comes into view, shows a
 * load-more footer and asks its listeners for the next page. onScroll adds the footer, sets
 * isLoading and calls both EndlessListener.loadData and EndlessListViewLoadMoreListener.loadMore
 * when they are set. Further triggers are blocked until the caller runs updateLoadingStatus, which
 * removes the footer and clears the flag.
 */
package com.lantavo.smartlocker.android.presenter.fragment.findapp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.presenter.BaseApplication;

public class EndlessListView extends ListView implements android.widget.AbsListView.OnScrollListener {

    private EndlessListener listener;
    /**
     * Blocks another load while one is pending; only updateLoadingStatus resets it.
     */
    private boolean isLoading = false;
    private View footerView;
    private EndlessListViewLoadMoreListener loadMoreListener;


    public interface EndlessListViewLoadMoreListener {
        public void loadMore();
    }

    public EndlessListView(Context context) {
        super(context);
        // The footer is inflated with the application context and no parent, and it is attached to
        // the list only while a load is pending.
        footerView = LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.load_more, null);
        setOnScrollListener(this);
    }

    public EndlessListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footerView = LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.load_more, null);
        footerView.setOnClickListener(null);
        setOnScrollListener(this);
    }

    public EndlessListView(Context context, AttributeSet attrs, int defStyle) {
        // Unlike the other two constructors, this one neither inflates footerView nor registers
        // the scroll listener.
        super(context, attrs, defStyle);
    }

    public void setListener(EndlessListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // An adapter with no items never triggers a load.
        if ((getAdapter() == null) || (getAdapter().getCount() == 0)) {
            return;
        }
        // Index one past the last visible position.
        int lastItemIndex = firstVisibleItem + visibleItemCount;

        // Fires when the visible range ends one short of totalItemCount plus the header count.
        // With 1 header and totalItemCount 20, first visible 10 and 10 visible items give 20,
        // which equals 20 + 1 - 1.
        if (lastItemIndex == totalItemCount + getHeaderViewsCount() - 1) {
            if (!isLoading) {
                // When the list is shown from position 0, a load fires only if the first child
                // reports a positive scroll offset.
                if (firstVisibleItem != 0) {
                    // Checking the footer count keeps the footer from being added twice.
                    if (getFooterViewsCount() < 1) {
                        addFooterView(footerView);
                        isLoading = true;
                        if (listener != null) listener.loadData();
                        if (loadMoreListener != null) loadMoreListener.loadMore();
                    }
                } else if (getChildAt(0).getScrollY() > 0) {
                    if (getFooterViewsCount() < 1) {
                        addFooterView(footerView);
                        isLoading = true;
                        if (listener != null) listener.loadData();
                        if (loadMoreListener != null) loadMoreListener.loadMore();
                    }
                }
            }
        }

    }

    public void updateLoadingStatus() {
        // Callers must invoke this after each page arrives; otherwise isLoading stays true and no
        // further loads fire.
        removeFooterView(footerView);
        isLoading = false;
    }


    public void setLoadMoreListener(EndlessListViewLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

}
