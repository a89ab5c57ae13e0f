// Stand-in for the swipe-to-load widget library's SwipeToLoadLayout (com.aspsine), which no
// registry here serves: a small working replacement. It holds its content view (the child the
// layout gives it) and shows a label over the content's top while refreshing and over its bottom
// while loading more. Pulling down at the content's top and letting go past the threshold
// refreshes; pushing up at its bottom loads more, while load-more is enabled and there is more.
// setRefreshing(true) and setLoadingMore(true) start the same way and call the listener once;
// false ends them. A refresh starts the list anew, so there is more to load again.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SwipeToLoadLayout extends FrameLayout {
    private final TextView header;
    private final TextView footer;
    private final int touchSlop;
    private final int threshold;

    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loadMoreEnabled;
    private boolean more = true;
    private boolean refreshing;
    private boolean loadingMore;
    private String[] refreshLabels = {"下拉刷新", "松开刷新", "正在刷新"};
    private String[] loadMoreLabels = {"上拉加载更多", "松开加载更多", "正在加载"};

    private float downY;
    /** 1 while pulling down to refresh, -1 while pushing up to load more, 0 otherwise. */
    private int dragging;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (64 * getResources().getDisplayMetrics().density);
        header = label(Gravity.TOP);
        footer = label(Gravity.BOTTOM);
    }

    private TextView label(int gravity) {
        TextView label = new TextView(getContext());
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        label.setPadding(padding, padding, padding, padding);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.DKGRAY);
        label.setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
        label.setVisibility(GONE);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return label;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // the labels stay drawn over the content the layout added after them
        header.bringToFront();
        footer.bringToFront();
    }

    /** The content view: the child that is not one of the labels. */
    private View target() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    /** Whether there is more to load; false stops load-more until a refresh. */
    public void setMore(boolean more) {
        this.more = more;
    }

    /** The load-more label while pushing, once letting go would load, and while loading. */
    public void setLoadMoreLables(String pull, String release, String loading) {
        loadMoreLabels = new String[]{pull, release, loading};
    }

    public void setRefreshing(boolean refreshing) {
        if (!refreshing) {
            this.refreshing = false;
            header.setVisibility(GONE);
        } else if (!this.refreshing && !loadingMore) {
            this.refreshing = true;
            more = true;
            show(header, refreshLabels[2]);
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh();
            }
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        if (!loadingMore) {
            this.loadingMore = false;
            footer.setVisibility(GONE);
        } else if (!this.loadingMore && !refreshing && loadMoreEnabled && more) {
            this.loadingMore = true;
            show(footer, loadMoreLabels[2]);
            if (onLoadMoreListener != null) {
                onLoadMoreListener.onLoadMore();
            }
        }
    }

    private static void show(TextView label, String text) {
        label.setText(text);
        label.setVisibility(VISIBLE);
    }

    /** Which way a move of dy may drag, from where the content stands. */
    private int dragDirection(float dy) {
        View target = target();
        if (refreshing || loadingMore || target == null) {
            return 0;
        }
        if (dy > touchSlop && onRefreshListener != null && !target.canScrollVertically(-1)) {
            return 1;
        }
        if (dy < -touchSlop && loadMoreEnabled && more && onLoadMoreListener != null && !target.canScrollVertically(1)) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && dragging == 0) {
            dragging = dragDirection(ev.getY() - downY);
        }
        return dragging != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 0) {
                    dragging = dragDirection(dy);
                }
                if (dragging == 1) {
                    show(header, refreshLabels[dy > threshold ? 1 : 0]);
                } else if (dragging == -1) {
                    show(footer, loadMoreLabels[-dy > threshold ? 1 : 0]);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP;
                int dragged = dragging;
                dragging = 0;
                if (dragged == 1) {
                    header.setVisibility(GONE);
                    setRefreshing(release && dy > threshold);
                } else if (dragged == -1) {
                    footer.setVisibility(GONE);
                    setLoadingMore(release && -dy > threshold);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
