/*
 * ViewGroup for the lock-screen ad that stacks its children bottom-up and records hit rectangles
 * for the first two children and a handle strip at the top. Measurement, layout and touch
 * hit-tests are handled here. animateTo drives a Scroller whose current Y is not applied to this
 * view's scroll but passed to an OnComputeScrollOffsetListener each frame. A small state machine
 * in computeScroll chains an optional second leg and fires onScrollFinished once per animation.
 * The global LockScreenConfig.scrollDisabled flag suppresses both starting and advancing
 * animations.
 */
package com.lantavo.smartlocker.android.view.window;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import cn.ab.xz.zc.LockScreenConfig;
import cn.ab.xz.zc.OnComputeScrollOffsetListener;

import com.lantavo.smartlocker.android.R;

/**
 * 锁屏广告界面需要的交互View
 */
public class AdInteractiveView extends ViewGroup {

    //此手柄是在锁屏广告界面第二个区域的顶部
    final int radius = getResources().getDimensionPixelSize(R.dimen.activity_lock_ad_handle_height) / 2;

    public AdInteractiveView(Context context) {
        super(context);
        init(context);
    }


    public AdInteractiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AdInteractiveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private Scroller mScroller;
    private OnComputeScrollOffsetListener scrollOffsetListener;
    /**
     * 0 idle, 1 single leg to the end, 2 first leg toward the mid point, 3 second leg from mid to
     * end.
     */
    private int scrollState = 0;
    //是否从起点一次滚到终点，否则先滚到中点再回弹到终点
    private boolean scrollForward = true;
    private int startPosition, midPosition, endPosition;
    private int scrollDuration;
    /**
     * Reset to false by animateTo so onScrollFinished fires exactly once per animation.
     */
    private boolean callbackSent = true;

    /**
     * EXACTLY and AT_MOST both take the offered size; UNSPECIFIED yields 0, so an unbounded parent
     * gets a zero-sized view.
     */
    private int measureDimension(int mode, int dimension) {
        final int size = dimension;
        final int result;
        switch (mode) {
            case MeasureSpec.EXACTLY:
            case MeasureSpec.AT_MOST:
                result = size;
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                result = 0;
        }
        return result;
    }

    private void init(Context context) {
        mScroller = new Scroller(context);
        // handleRect must exist before onLayout, which only calls set on it; the child rectangles
        // are created in onLayout instead.
        handleRect = new RectF(0, 0, 0, 0);
    }

    @Override
    public void computeScroll() {
        if (LockScreenConfig.scrollDisabled) {
            return;
        }
        // While a leg runs, each frame reports the current Y and invalidates to schedule the next
        // computeScroll.
        if (mScroller.computeScrollOffset()) {
            if (scrollOffsetListener != null) {
                scrollOffsetListener.onComputeScrollOffset(mScroller.getCurrY());
                invalidate();
            }
        } else {
            if (!scrollForward) {
                // After the first leg reaches the mid point, the second leg starts from mid with
                // the same duration.
                if (scrollState == 2) {
                    scrollState = 3;
                    mScroller.startScroll(0, midPosition, 0, endPosition - midPosition, scrollDuration);
                    invalidate();
                } else if (scrollState == 3) {
                    scrollState = 0;
                    if (scrollOffsetListener != null && !callbackSent) {
                        scrollOffsetListener.onScrollFinished(endPosition);
                        callbackSent = true;
                    }
                }
            } else {
                if (scrollState == 1) {
                    scrollState = 0;
                    if (scrollOffsetListener != null && !callbackSent) {
                        scrollOffsetListener.onScrollFinished(endPosition);
                        callbackSent = true;
                    }
                }
            }
        }
    }

    private RectF firstChildRect;
    private RectF secondChildRect;
    private RectF handleRect;

    /**
     * 判断手指按下的位置在不在滑动区域
     */
    protected boolean isTouchInArea(MotionEvent event) {
        float touchPointX = event.getX();
        float touchPointY = event.getY();
        return firstChildRect.contains(touchPointX, touchPointY)
                || secondChildRect.contains(touchPointX, touchPointY)
                || handleRect.contains(touchPointX, touchPointY);
    }

    protected boolean isTouchInSecondArea(MotionEvent event) {
        float touchPointX = event.getX();
        float touchPointY = event.getY();
        return secondChildRect.contains(touchPointX, touchPointY);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed from the last index upward, each above the previous one and
        // horizontally centered. With height 1000 and width 1080, a 600×300 child 1 gets x
        // 240–840, y 700–1000, and a 200-high child 0 sits at y 500–700.
        int currentTop = getMeasuredHeight();
        final int childCount = getChildCount();
        for (int i = childCount - 1; i > -1; i--) {
            final View child = getChildAt(i);
            int childHeight = child.getMeasuredHeight();
            final int childWidth = child.getMeasuredWidth();
            final int childLeft = (getMeasuredWidth() - childWidth) / 2;
            final int childTop = currentTop - childHeight;
            final int childRight = (childWidth + getMeasuredWidth()) / 2;
            final int childBottom = currentTop;
            switch (i) {
                case 0:
                    firstChildRect = new RectF(childLeft, childTop, childRight,
                            childBottom);
                    break;
                case 1:
                    secondChildRect = new RectF(childLeft, childTop, childRight,
                            childBottom);
                    // The handle strip spans child 1's width but runs from y 0 to radius, at the
                    // top of this view.
                    handleRect.set(childLeft, 0, childRight, radius);
                    break;
            }
            child.layout(childLeft, childTop, childRight, childBottom);
            currentTop -= childHeight;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int measureWidth = measureDimension(MeasureSpec.getMode(widthMeasureSpec), MeasureSpec.getSize(widthMeasureSpec));
        final int measureHeight = measureDimension(MeasureSpec.getMode(heightMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        // Children receive the parent's specs unchanged, while this view's own size comes from
        // measureDimension.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureWidth, measureHeight);
    }

    /**
     * Any running animation is cut off, and its pending finish callback is replaced by this one.
     */
    public void animateTo(int startPosition, int midPosition, int endPosition, int duration) {
        if (LockScreenConfig.scrollDisabled) {
            return;
        }
        this.startPosition = startPosition;
        this.midPosition = midPosition;
        this.endPosition = endPosition;
        this.scrollDuration = duration;
        callbackSent = false;
        if (!mScroller.isFinished()) {//如果正在滚动则立即结束
            mScroller.forceFinished(true);
            scrollState = 0;
        }
        //起点、中点、终点单调排列时，从起点到终点一次滑完
        if ((startPosition >= midPosition && midPosition >= endPosition) || (startPosition <= midPosition && midPosition <= endPosition)) {
            scrollForward = true;
            scrollState = 1;
            mScroller.startScroll(0, startPosition, 0, endPosition - startPosition, duration);
        } else {
            scrollForward = false;
            scrollState = 2;
            mScroller.startScroll(0, startPosition, 0, midPosition - startPosition, duration);
        }
        invalidate();
    }


    /**
     * Only one listener is kept; a new one replaces the old.
     */
    public void setOnComputeScrollOffsetListener(OnComputeScrollOffsetListener listener) {
        scrollOffsetListener = listener;
    }


}
