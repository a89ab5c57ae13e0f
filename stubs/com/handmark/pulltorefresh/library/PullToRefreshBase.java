// Stand-in for the pull-to-refresh widget library's PullToRefreshBase (com.handmark), which no
// registry here serves: a small working replacement. A vertical layout that holds its refreshable
// view between a start label (above) and an end label (below). Pulling down at the view's top and
// letting go past the threshold refreshes from the start (onPullDownToRefresh); pushing up at its
// bottom refreshes from the end (onPullUpToRefresh). The label shows the pull, release and
// refreshing texts the app gives it; onRefreshComplete hides it again.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Sets the texts of the start label, the end label or both. */
    public class LoadingLayoutProxy {
        private final boolean start;
        private final boolean end;

        LoadingLayoutProxy(boolean start, boolean end) {
            this.start = start;
            this.end = end;
        }

        public void setPullLabel(CharSequence label) {
            set(PULL, label);
        }

        public void setReleaseLabel(CharSequence label) {
            set(RELEASE, label);
        }

        public void setRefreshingLabel(CharSequence label) {
            set(REFRESHING, label);
        }

        private void set(int state, CharSequence label) {
            if (start) {
                startLabels[state] = label;
            }
            if (end) {
                endLabels[state] = label;
            }
        }
    }

    private static final int PULL = 0;
    private static final int RELEASE = 1;
    private static final int REFRESHING = 2;

    private final T refreshableView;
    private final TextView startLabel;
    private final TextView endLabel;
    private final CharSequence[] startLabels = {"下拉刷新", "松开刷新", "正在刷新"};
    private final CharSequence[] endLabels = {"上拉加载", "松开加载", "正在加载"};
    private final int touchSlop;
    private final int threshold;

    private OnRefreshListener2<T> onRefreshListener;
    private boolean refreshing;
    private float downY;
    /** 1 while pulling from the start, -1 while pulling from the end, 0 otherwise. */
    private int dragging;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (64 * getResources().getDisplayMetrics().density);
        startLabel = label();
        endLabel = label();
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        placeStartLabel(startLabel);
        addView(endLabel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView label() {
        TextView label = new TextView(getContext());
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        label.setPadding(padding, padding, padding, padding);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.DKGRAY);
        label.setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
        label.setVisibility(GONE);
        return label;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Puts the start label above the refreshable view. */
    protected void placeStartLabel(View label) {
        addView(label, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener = listener;
    }

    public LoadingLayoutProxy getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        return new LoadingLayoutProxy(includeStart, includeEnd);
    }

    /** Whether pulling past the view's ends may refresh: here pulling is the only way, always on. */
    public void setPullToRefreshOverScrollEnabled(boolean enabled) {
    }

    /** Shows the start label refreshing, without calling the listener. */
    public void setRefreshing() {
        // The library's setRefreshing() goes on to call the refresh listener once the view shows
        // it refreshing; this one only sets the flag and the start label, so a caller must start
        // the load itself.
        refreshing = true;
        show(startLabel, startLabels[REFRESHING]);
    }

    public void onRefreshComplete() {
        refreshing = false;
        startLabel.setVisibility(GONE);
        endLabel.setVisibility(GONE);
    }

    private static void show(TextView label, CharSequence text) {
        label.setText(text);
        label.setVisibility(VISIBLE);
    }

    /**
     * Pulls from both ends are always allowed here because no ptrMode attribute is read; the
     * library takes its mode from the layout and by default refreshes only from the start.
     */
    private int dragDirection(float dy) {
        if (refreshing || onRefreshListener == null) {
            return 0;
        }
        if (dy > touchSlop && !refreshableView.canScrollVertically(-1)) {
            return 1;
        }
        if (dy < -touchSlop && !refreshableView.canScrollVertically(1)) {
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
                    show(startLabel, startLabels[dy > threshold ? RELEASE : PULL]);
                } else if (dragging == -1) {
                    show(endLabel, endLabels[-dy > threshold ? RELEASE : PULL]);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int dragged = dragging;
                dragging = 0;
                boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP && dragged * dy > threshold;
                if (!release) {
                    startLabel.setVisibility(GONE);
                    endLabel.setVisibility(GONE);
                } else if (dragged == 1) {
                    refreshing = true;
                    show(startLabel, startLabels[REFRESHING]);
                    onRefreshListener.onPullDownToRefresh(this);
                } else {
                    refreshing = true;
                    show(endLabel, endLabels[REFRESHING]);
                    onRefreshListener.onPullUpToRefresh(this);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
