package com.lantavo.smartlocker.android.library;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavo.smartlocker.android.presenter.activity.user.FindAppActivity;
import com.lantavo.smartlocker.android.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs over a ViewPager, titled by the adapter's page titles: the selected tab's title is
 * coloured and a line under it follows the pages as they slide (canDrawLine turns it off until the
 * next tap or page change). Tabs share the width when they fit and scroll when they don't. When
 * the adapter is a RedIconTabProvider each tab carries the red dot of the type it names.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private static final int TEXT_COLOR = 0xFF666666;
    private static final int SELECTED_TEXT_COLOR = 0xFFFF5A3C;

    /** The page whose tab is selected. */
    public int selectedPosition;
    public boolean canDrawLine = true;

    protected final List<TextView> mTabTexts = new ArrayList<>();
    private final LinearLayout mTabsContainer;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mLineHeight;
    private ViewPager mPager;
    private ViewPager.OnPageChangeListener mDelegateListener;
    private FindAppActivity.TabClickListener mTabClickListener;
    private Activity mActivity;
    private int mScrollPosition;
    private float mScrollOffset;

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mScrollPosition = position;
            mScrollOffset = positionOffset;
            invalidate();
            if (mDelegateListener != null) {
                mDelegateListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            select(position);
            if (mDelegateListener != null) {
                mDelegateListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (mDelegateListener != null) {
                mDelegateListener.onPageScrollStateChanged(state);
            }
        }
    };

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mLineHeight = DensityUtil.dip2px(context, 2);
        mLinePaint.setColor(SELECTED_TEXT_COLOR);
    }

    public void setViewPager(ViewPager pager) {
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        if (mPager != null) {
            mPager.removeOnPageChangeListener(mPageListener);
        }
        mPager = pager;
        pager.addOnPageChangeListener(mPageListener);
        notifyDataSetChanged();
    }

    /** Builds the tabs again from the pager's adapter. */
    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        mTabTexts.clear();
        PagerAdapter adapter = mPager.getAdapter();
        int padding = DensityUtil.dip2px(getContext(), 12);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int index = i;
            CharSequence title = adapter.getPageTitle(i);
            View tab;
            TextView text;
            if (adapter instanceof RedIconTabProvider) {
                RedDotTextView redDotTab = new RedDotTextView(getContext());
                redDotTab.setTextAndType(title == null ? "" : title.toString(), ((RedIconTabProvider) adapter).getPageType(i));
                redDotTab.setGravity(Gravity.CENTER);
                tab = redDotTab;
                text = redDotTab.mVText;
            } else {
                text = new TextView(getContext());
                text.setText(title);
                text.setGravity(Gravity.CENTER);
                text.setSingleLine();
                tab = text;
            }
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(index);
                }
            });
            mTabTexts.add(text);
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        }
        mScrollPosition = mPager.getCurrentItem();
        mScrollOffset = 0;
        select(mPager.getCurrentItem());
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mDelegateListener = listener;
    }

    /** Told of every tap on a tab, also on the tab already selected. */
    public void setTabClickListener(FindAppActivity.TabClickListener tabClickListener) {
        mTabClickListener = tabClickListener;
    }

    /** The screen that shows the tabs; taps are ignored once it is finishing. */
    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    /** Shows every title in the plain colour, as when no tab is selected. */
    public void initAllTextViewTextColor() {
        for (TextView text : mTabTexts) {
            text.setTextColor(TEXT_COLOR);
        }
    }

    private void onTabClick(int index) {
        if (mActivity != null && mActivity.isFinishing()) {
            return;
        }
        mPager.setCurrentItem(index);
        select(index);
        if (mTabClickListener != null) {
            mTabClickListener.onClick();
        }
    }

    private void select(int position) {
        selectedPosition = position;
        canDrawLine = true;
        for (int i = 0; i < mTabTexts.size(); i++) {
            mTabTexts.get(i).setTextColor(i == position ? SELECTED_TEXT_COLOR : TEXT_COLOR);
        }
        if (position < mTabsContainer.getChildCount()) {
            View tab = mTabsContainer.getChildAt(position);
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!canDrawLine || mScrollPosition >= mTabsContainer.getChildCount()) {
            return;
        }
        View tab = mTabsContainer.getChildAt(mScrollPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        if (mScrollOffset > 0 && mScrollPosition + 1 < mTabsContainer.getChildCount()) {
            View next = mTabsContainer.getChildAt(mScrollPosition + 1);
            left += (next.getLeft() - left) * mScrollOffset;
            right += (next.getRight() - right) * mScrollOffset;
        }
        canvas.drawRect(left, getHeight() - mLineHeight, right, getHeight(), mLinePaint);
    }

    /** An adapter whose tabs show red dots: the red-dot type of each page. */
    public interface RedIconTabProvider {
        String getPageType(int position);
    }
}
