/*
 * Shows a list of items in a ViewPager whose adapter repeats them LOOPS times, so forward sliding
 * seems endless. One Runnable, mSlideTask, advances a page and reposts itself. scheduleSlide is
 * the single place that posts it, and it always removes a pending post first, so only one is
 * queued. Touch, attach and detach cancel or repost the task, while mAutoSlide decides whether
 * posting happens at all.
 */
package com.lantavo.smartlocker.android.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner that turns its pages by itself, one every few seconds, and wraps round from the last
 * page to the first. Subclasses make the view of each item. Sliding runs from setData on, pauses
 * while the user touches the banner or it is off the window, and stops for good with
 * autoSlideStop until autoSlideStart.
 */
public abstract class AutoScrollPager<T> extends FrameLayout {

    private static final long SLIDE_INTERVAL_MILLIS = 4000;
    /** How many times the items are repeated so that the pager can keep going forwards. */
    private static final int LOOPS = 200;

    protected ViewPager mVBanner;
    protected List<T> mDatas = new ArrayList<>();
    /** The list or topic this banner belongs to, for the logs. */
    protected String mEventId;

    private ActivitiesPager.HostPager mHostPager;
    private boolean mAutoSlide = true;
    /**
     * Advances one page with animation, then reposts itself; scheduleSlide keeps the chain going
     * only while sliding is on and there is more than one item.
     */
    private final Runnable mSlideTask = new Runnable() {
        @Override
        public void run() {
            if (mDatas.size() > 1) {
                mVBanner.setCurrentItem(mVBanner.getCurrentItem() + 1, true);
            }
            scheduleSlide();
        }
    };

    public AutoScrollPager(Context context) {
        super(context);
        init();
    }

    public AutoScrollPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoScrollPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init() {
        mVBanner = new ViewPager(getContext());
        mVBanner.setAdapter(new BannerAdapter());
        addView(mVBanner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract View getItemView(T data);

    public void setData(List<T> datas) {
        // A copy is stored, so later changes to the caller's list do not reach the adapter without
        // another setData.
        mDatas = datas == null ? new ArrayList<T>() : new ArrayList<T>(datas);
        mVBanner.getAdapter().notifyDataSetChanged();
        // Starts in the middle of the repeats, on the first item, so both directions have room.
        mVBanner.setCurrentItem(mDatas.size() > 1 ? mDatas.size() * LOOPS / 2 : 0, false);
        scheduleSlide();
    }

    public void setEventId(String eventId) {
        mEventId = eventId;
    }

    /** The page that holds this banner, asked whether it is on screen before selections are logged. */
    public void setHostPager(ActivitiesPager.HostPager hostPager) {
        mHostPager = hostPager;
    }

    protected boolean isHostPagerShowing() {
        // With no host pager set, the banner counts as showing.
        return mHostPager == null || mHostPager.isPageShowing();
    }

    public void autoSlideStart() {
        mAutoSlide = true;
        scheduleSlide();
    }

    public void autoSlideStop() {
        mAutoSlide = false;
        // Only mAutoSlide stops touch and attach from rescheduling, since scheduleSlide checks it.
        removeCallbacks(mSlideTask);
    }

    /** The index in mDatas of a pager position. */
    protected int getRealPosition(int position) {
        // Pager position 301 with 3 items maps to index 1. An empty list maps to 0.
        return mDatas.isEmpty() ? 0 : position % mDatas.size();
    }

    /** The index in mDatas of an item, -1 if it is not shown. */
    protected int getRealPosition(T data) {
        return mDatas.indexOf(data);
    }

    private void scheduleSlide() {
        removeCallbacks(mSlideTask);
        // A single item or none never posts, so nothing wakes up to slide.
        if (mAutoSlide && mDatas.size() > 1) {
            postDelayed(mSlideTask, SLIDE_INTERVAL_MILLIS);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Pressing cancels the pending slide so the page does not move under the finger. Lifting
        // or cancelling reposts it with a full interval.
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(mSlideTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            scheduleSlide();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The task was removed on detach, so reattaching restarts the chain.
        scheduleSlide();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mSlideTask);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // More than one item gives size × 200 pages; one item gives one page and no repeats.
            return mDatas.size() > 1 ? mDatas.size() * LOOPS : mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page builds a new view from the subclass; views are not reused.
            View view = getItemView(mDatas.get(getRealPosition(position)));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // New data replaces every page.
            return POSITION_NONE;
        }
    }
}
