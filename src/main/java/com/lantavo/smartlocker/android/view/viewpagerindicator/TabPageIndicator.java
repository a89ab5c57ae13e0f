/*
 * Builds one TextView tab per adapter page inside a LinearLayout held by the scroll view, and
 * keeps tabs and pager in step both ways: a tab click sets the pager's item, and the pager's
 * onPageSelected calls back into setCurrentItem, which styles the tabs and scrolls the chosen one
 * toward the centre. The indicator registers itself as the pager's page-change listener and
 * forwards each event to the one optional listener set on it. setViewPager must come first,
 * because notifyDataSetChanged and setCurrentItem use the bound pager.
 */
package com.lantavo.smartlocker.android.view.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavo.smartlocker.android.utils.DensityUtil;

/**
 * A row of tabs, one for each page of a ViewPager, titled by the adapter's page titles (with the
 * icon above the title when the adapter is an IconPagerAdapter). A tap on a tab shows its page;
 * the current page's tab is selected and scrolled into view.
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {

    private final LinearLayout mTabLayout;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    /**
     * Kept across rebuilds so notifyDataSetChanged can restore the selection, clamped to the new
     * page count.
     */
    private int mSelectedTabIndex;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the tab strip to the full width when the tabs are narrower than the view, so
        // the weight 1 given to each tab spreads them evenly.
        setFillViewport(true);
        mTabLayout = new LinearLayout(context);
        addView(mTabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Binding the same pager again returns at once, which keeps this listener from being added
        // twice.
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            // The old pager is detached first so it stops driving these tabs.
            mViewPager.removeOnPageChangeListener(this);
        }
        // notifyDataSetChanged reads the adapter straight away, so a pager without one is refused
        // here.
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        mViewPager = view;
        view.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        // Runs after binding, since setCurrentItem throws while no pager is bound.
        setCurrentItem(initialPosition);
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        // Tabs are rebuilt from scratch, so state set on the old tab views is lost.
        mTabLayout.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        IconPagerAdapter iconAdapter = adapter instanceof IconPagerAdapter ? (IconPagerAdapter) adapter : null;
        int padding = DensityUtil.dip2px(getContext(), 16);
        for (int i = 0; i < adapter.getCount(); i++) {
            // The click listener needs a final copy of the loop index.
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            // A resource id of 0 means no icon; otherwise it is set as the top compound drawable,
            // above the title.
            if (iconAdapter != null && iconAdapter.getIconResId(i) != 0) {
                tab.setCompoundDrawablesWithIntrinsicBounds(0, iconAdapter.getIconResId(i), 0, 0);
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(index);
                }
            });
            mTabLayout.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        }
        // Clamps the old selection into range: e.g. with tab 4 selected and the pages shrinking to
        // 3, min(4, max(0, 2)) gives 2; with no pages it gives 0.
        mSelectedTabIndex = Math.min(mSelectedTabIndex, Math.max(0, adapter.getCount() - 1));
        // Also pushes the index back to the pager.
        setCurrentItem(mSelectedTabIndex);
        requestLayout();
    }

    @Override
    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mSelectedTabIndex = item;
        // When the page really changes, the pager calls onPageSelected, which re-enters this
        // method with the same item; the second pass repeats the styling.
        mViewPager.setCurrentItem(item);
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            TextView tab = (TextView) mTabLayout.getChildAt(i);
            // An item out of range selects no tab but is still passed to the pager.
            boolean selected = i == item;
            tab.setSelected(selected);
            tab.setTextColor(selected ? 0xFF1E9BFF : 0xFF666666);
            if (selected) {
                // Centres the tab: e.g. a 100-wide tab at left 400 in a 300-wide view scrolls to
                // 400 - (300 - 100) / 2 = 300. HorizontalScrollView clamps the target to its
                // scroll range.
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The tabs are updated before the outer listener hears of the new page.
        setCurrentItem(position);
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
