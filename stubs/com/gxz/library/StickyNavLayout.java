// Stand-in for the sticky-nav widget library's StickyNavLayout (com.gxz), which no registry here
// serves: a small working replacement. A vertical layout of three children from the layout, in
// order: the top view, the navigation bar (tabs) and the content (a pager), which fills the
// height below the bar. Dragging up scrolls the top view away until the bar sticks at the top;
// dragging down, where the content under the finger can't scroll up any more, brings it back.
// Each scroll tells the listener how far the top view is scrolled away (0 to 1) and whether the
// bar sticks.
package com.gxz.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class StickyNavLayout extends LinearLayout {
    public interface onStickStateChangeListener {
        void isStick(boolean stickState);

        void scrollPercent(float percent);
    }

    private final int touchSlop;
    private onStickStateChangeListener listener;
    private float lastY;
    private boolean dragging;

    public StickyNavLayout(Context context) {
        this(context, null);
    }

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnStickStateChangeListener(onStickStateChangeListener listener) {
        this.listener = listener;
    }

    /** Measures the top view again after its content changed, and keeps the scroll within it. */
    public void updateTopViews() {
        requestLayout();
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(getScrollX(), getScrollY());
            }
        });
    }

    private int topHeight() {
        return getChildCount() > 0 ? getChildAt(0).getMeasuredHeight() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() < 3) {
            return;
        }
        // the content fills what the bar leaves, so once the bar sticks the content fills the rest
        View content = getChildAt(2);
        int contentHeight = Math.max(0, getMeasuredHeight() - getChildAt(1).getMeasuredHeight());
        content.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
        setMeasuredDimension(getMeasuredWidth(),
                topHeight() + getChildAt(1).getMeasuredHeight() + contentHeight);
    }

    @Override
    public void scrollTo(int x, int y) {
        int top = topHeight();
        y = Math.max(0, Math.min(y, top));
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
        if (listener != null) {
            listener.scrollPercent(top == 0 ? 0 : (float) y / top);
            listener.isStick(top > 0 && y == top);
        }
    }

    /** Whether a view under the point (in this layout's scrolled coordinates) can scroll up. */
    private static boolean canScrollUpAt(View view, float x, float y) {
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + group.getScrollX() - child.getLeft();
                float cy = y + group.getScrollY() - child.getTop();
                if (child.getVisibility() == VISIBLE && cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                        && canScrollUpAt(child, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                boolean stuck = getScrollY() >= topHeight();
                if (dy < -touchSlop && !stuck) {
                    dragging = true;
                } else if (dy > touchSlop && getScrollY() > 0 && getChildCount() > 2
                        && !canScrollUpAt(this, ev.getX(), ev.getY())) {
                    dragging = true;
                }
                if (dragging) {
                    lastY = ev.getY();
                }
                break;
            default:
                dragging = false;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollBy(0, (int) (lastY - ev.getY()));
                lastY = ev.getY();
                return true;
            default:
                dragging = false;
                return true;
        }
    }
}
