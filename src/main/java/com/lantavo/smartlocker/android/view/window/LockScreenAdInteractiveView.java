/*
 * Overlay window for the lock-screen ad handle that takes every touch, tracks vertical drags that
 * start inside AdInteractiveView's areas, and turns them into a scrollY between minScrollY and
 * maxScrollY reported to an AdGestureListener. On release it picks an end position from drag
 * direction, fling velocity and thresholds, then has adView animate there. adView calls back
 * through onComputeScrollOffset and onScrollFinished to keep scrollY in step. setupWindow must run
 * before touches arrive, since it assigns adView and the fling limits, and layoutWindow sets the
 * scroll range.
 */
package com.lantavo.smartlocker.android.view.window;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import cn.ab.xz.zc.LockScreenConfig;
import cn.ab.xz.zc.OnComputeScrollOffsetListener;
import cn.ab.xz.zc.AdGestureListener;
import cn.ab.xz.zc.OnCircularAreaClickListener;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.view.window.Abstract.ALockScreenAdViewBase;

/**
 * 交互View  下拉等
 */
public class LockScreenAdInteractiveView extends ALockScreenAdViewBase implements OnComputeScrollOffsetListener {

    /**
     * Width of the handle; also the distance an opening animation bounces back from maxScrollY.
     */
    protected final int handleSize = getResources().getDimensionPixelSize(R.dimen.activity_lock_ad_handle_width);
    protected final int extraHeight = getResources().getDimensionPixelSize(R.dimen.activity_lock_ad_item_footer_viewpager_indicator_height);
    private AdInteractiveView adView;

    public LockScreenAdInteractiveView(Context context) {
        super(context);
    }


    public LockScreenAdInteractiveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LockScreenAdInteractiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true means child views never receive touches; all handling happens in
        // onTouchEvent.
        return true;//拦截处理 转发给自己的ontouchevent 进一步处理
    }

    private float downX, downY;
    private float downScrollY;
    /**
     * Negative values from minScrollY to 0 and positive values up to maxScrollY select which
     * listener callback fires.
     */
    private int scrollY = 0, maxScrollY = 0, minScrollY = 0;
    private boolean touchOnAdArea = false;
    private boolean touchOnCircleArea = false;
    private AdGestureListener gestureListener;
    private OnCircularAreaClickListener circleClickListener;
    private int mMinimumVelocity;
    private int mMaximumVelocity;

    VelocityTracker mVelocityTracker;

    private void addVelocityMovement(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each touch re-enables animation, which the shared scrollDisabled flag otherwise blocks
        // in adView.
        LockScreenConfig.scrollDisabled = false;
        final int action = event.getAction();
        boolean touched = false;
        // The hit-test at ACTION_DOWN decides whether the whole gesture is handled; touches
        // elsewhere return false.
        if (action == MotionEvent.ACTION_DOWN) {
            if (adView.isTouchInArea(event)) {
                touchOnAdArea = true;
            } else {
                touchOnAdArea = false;
            }
            if (adView.isTouchInSecondArea(event)) {
                touchOnCircleArea = true;
            } else {
                touchOnCircleArea = false;
            }
        }
        if (touchOnAdArea) {
            addVelocityMovement(event);
            touched = true;
            // Screen coordinates keep the drag delta independent of where this window currently
            // sits.
            final float y = event.getRawY();
            final float x = event.getRawX();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    downX = x;
                    downY = y;
                    downScrollY = scrollY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Dragging up increases scrollY. From downScrollY −600 with the finger moving
                    // from y 400 to 500, scrollY becomes −700; with minScrollY −650, it is clamped
                    // to −650 without a listener call.
                    scrollY = (int) (downY - y + downScrollY);
                    if (scrollY <= 0 && scrollY >= minScrollY) {
                        if (gestureListener != null) {
                            gestureListener.onNegativeScroll(this, scrollY, minScrollY, maxScrollY);
                        }
                    } else if (scrollY > 0 && scrollY <= maxScrollY) {
                        if (gestureListener != null) {
                            gestureListener.onPositiveScroll(this, scrollY, minScrollY, maxScrollY);
                        }
                    } else if (scrollY < minScrollY) {
                        scrollY = minScrollY;
                    } else if (scrollY > maxScrollY) {
                        scrollY = maxScrollY;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A release within 10 px of the press point inside the second area counts as a
                    // tap on the circular area.
                    int distance = (int) Math.sqrt((x - downX)
                            * (x - downX) + (y - downY) * (y - downY));
                    if (touchOnCircleArea && distance <= 10 && circleClickListener != null) {
                        circleClickListener.onCircularAreaClick();
                    }
                    int startScrollY = scrollY;
                    int midScrollY = scrollY;
                    int endScrollY = scrollY;
                    final VelocityTracker velocityTracker = mVelocityTracker;
                    // Velocity is in pixels per second, capped at the platform maximum fling
                    // speed.
                    velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    int initialVelocity = (int) velocityTracker.getYVelocity();
                    // A downward drag closes easily: a fast fling down goes to minScrollY, and a
                    // slow one opens only if scrollY is above (min+max)/6. With min −810 and max
                    // 150, that is −660/6 = −110.
                    if ((y - downY) >= 0) {
                        if (initialVelocity > mMinimumVelocity) {
                            endScrollY = minScrollY;
                            midScrollY = (startScrollY + endScrollY) / 2;
                        } else if (scrollY <= 0 && scrollY >= minScrollY) {
                            // Opening targets maxScrollY − handleSize with maxScrollY as mid, so
                            // the animation overshoots and bounces back by handleSize; closing
                            // uses the average as mid, giving one straight leg.
                            if (scrollY > (int) ((minScrollY + maxScrollY) / 6.0)) {
                                endScrollY = maxScrollY - handleSize;
                                midScrollY = maxScrollY;
                            } else {
                                endScrollY = minScrollY;
                                midScrollY = (startScrollY + endScrollY) / 2;
                            }
                        } else if (scrollY > 0 && scrollY <= maxScrollY) {
                            endScrollY = maxScrollY - handleSize;
                            midScrollY = (startScrollY + endScrollY) / 2;
                        }
                    } else {
                        // An upward drag opens easily: a fast fling up opens, and a slow one needs
                        // only scrollY above (min+max)/1.1, which for −810 and 150 is −600.
                        if (initialVelocity < -mMinimumVelocity) {
                            endScrollY = maxScrollY - handleSize;
                            midScrollY = maxScrollY;
                        } else if (scrollY <= 0 && scrollY >= minScrollY) {
                            if (scrollY > (int) ((minScrollY + maxScrollY) / 1.1)) {
                                endScrollY = maxScrollY - handleSize;
                                midScrollY = maxScrollY;
                            } else {
                                endScrollY = minScrollY;
                                midScrollY = (startScrollY + endScrollY) / 2;
                            }
                        } else if (scrollY > 0 && scrollY <= maxScrollY) {
                            endScrollY = maxScrollY - handleSize;
                            midScrollY = maxScrollY;
                        }
                    }
                    // The tracker is released after every gesture and obtained again on the next
                    // movement.
                    recycleVelocityTracker();
                    // Each leg lasts 500 ms; an overshooting path takes two legs.
                    adView.animateTo(startScrollY, midScrollY, endScrollY, 500);
                    break;
            }
        }
        return touched;
    }

    /**
     * 设置手势滑动监听
     */

    public void setGestureListener(AdGestureListener listener) {
        gestureListener = listener;
    }

    /**
     * 设置圆形区域的点击事件监听
     */
    public void setOnCircularAreaClickListener(OnCircularAreaClickListener listener) {
        circleClickListener = listener;
    }

    @Override
    public int getChildViewLayoutId() {
        return R.layout.lock_ad_window_interactive_view;
    }

    @Override
    public int getWindowManagerLayoutParamsFlags() {
        // Not focusable so key input goes elsewhere, and not touch-modal so touches outside this
        // small window reach the windows behind.
        return WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
    }

    @Override
    public int getWindowManagerLayoutParamsType() {
        return WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
    }

    @Override
    public int getWindowManagerGravity() {
        // Top-left gravity makes windowParams.x and y absolute offsets from the screen's top-left
        // corner.
        return Gravity.LEFT | Gravity.TOP;
    }

    @Override
    public void setupWindow(Context context) {
        //加载可能用到的资源
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();

        // Sized to content until layoutWindow supplies real dimensions.
        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        adView = (AdInteractiveView) findViewById(R.id.window_ad_interactive_view);
        // Registers this view as adView's scroll listener, so animation frames feed back into
        // scrollY.
        adView.setOnComputeScrollOffsetListener(this);
    }

    public void layoutWindow(Bitmap bitmap, int left, int top, int right, int bottom) {
        // Only a non-null bitmap triggers layout. With handleSize 120, extraHeight 30, top 900 and
        // screen width 1080, the window is 120×150 at x 480 and y 900 − 150 + 60 = 810. That gives
        // maxScrollY 150 and minScrollY −810, and scrollY starts fully closed at −810.
        if (bitmap != null) {
            final int bomHeight = top;
            windowParams.width = handleSize;
            windowParams.height = handleSize + extraHeight;
            windowParams.x = (windowSize[0] - windowParams.width) / 2;
            windowParams.y = bomHeight - windowParams.height + handleSize / 2;

            maxScrollY = windowParams.height;
            minScrollY = -windowParams.y;
            scrollY = minScrollY;
            if (gestureListener != null) {
                gestureListener.onInitScroll(this, scrollY, minScrollY, maxScrollY);
            }
        }
    }


    /**
     * 此方法是回调位置，做了高度和极限值的处理
     */
    @Override
    public void onComputeScrollOffset(int scrollY) {
        // scrollY is updated only when a listener exists, and out-of-range values produce no
        // callback.
        if (gestureListener != null) {
            this.scrollY = scrollY;
            if (scrollY <= 0 && scrollY >= minScrollY) {
                gestureListener.onNegativeScroll(this, scrollY, minScrollY, maxScrollY);
            } else if (scrollY > 0 && scrollY <= maxScrollY) {
                gestureListener.onPositiveScroll(this, scrollY, minScrollY, maxScrollY);
            }
        }
    }

    @Override
    public void onScrollFinished(int scrollY) {
        // Stores the final position so the next drag starts from where the animation ended.
        this.scrollY = scrollY;
        if (gestureListener != null) {
            gestureListener.onScrollEnd(this, this.scrollY, minScrollY, maxScrollY);
        }
    }
}
