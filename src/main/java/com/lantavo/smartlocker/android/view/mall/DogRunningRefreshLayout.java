/*
 * Wraps the children declared in XML in a SwipeRefreshLayout it creates itself, and forwards the
 * IPull2RefreshRule calls to it. The move happens in onFinishInflate, so only children present
 * when inflation ends go inside the swipe view.
 */
package com.lantavo.smartlocker.android.view.mall;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The app's pull-down-to-refresh container: pulling the content given in the layout down past its
 * top shows the refresh spinner and tells the OnRefreshListener; setRefreshing(false) ends it, and
 * while disabled it can't be pulled. The lists inside show their own load-more footers, so
 * setLoadingMore has nothing of its own to stop.
 */
public class DogRunningRefreshLayout extends FrameLayout implements IPull2RefreshRule {

    private final SwipeRefreshLayout mSwipe;

    public DogRunningRefreshLayout(Context context) {
        this(context, null);
    }

    public DogRunningRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The swipe view is added in the constructor, before inflation adds the XML children
        // alongside it.
        mSwipe = new SwipeRefreshLayout(context);
        addView(mSwipe, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content of the layout goes into the refreshing part.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child != mSwipe) {
                removeViewAt(i);
                mSwipe.addView(child, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
    }

    @Override
    public void setOnRefreshListener(final OnRefreshListener refreshListener) {
        // The library listener is wrapped to call the app's own listener type; a null listener
        // clears it.
        mSwipe.setOnRefreshListener(refreshListener == null ? null : new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshListener.onRefresh();
            }
        });
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        mSwipe.setRefreshing(refreshing);
    }

    public boolean isRefreshing() {
        return mSwipe.isRefreshing();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling passes down to the swipe view, which then ignores pulls.
        mSwipe.setEnabled(enabled);
    }

    public void setLoadingMore(boolean loadingMore) {
    }
}
