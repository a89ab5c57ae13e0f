/*
 * Draws itself as a round 44dp button, starts hidden, and is driven by the scroll events of the
 * list given to setScrollView. Each scroll event decides visibility through show, which acts only
 * on a real change and then tells the optional OnViewVisibleListener. A tap jumps the list to item
 * 0 and hides the button.
 */
package com.lantavo.smartlocker.android.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.utils.DensityUtil;

/**
 * The "back to top" button over a long list. It shows once the list is scrolled further than one
 * screen and hides again near the top; a tap takes the list back to its first item.
 */
public class ToTopView extends TextView implements View.OnClickListener {

    /**
     * Any view type is accepted, but only an AbsListView or a RecyclerView gets a listener or
     * responds to a tap.
     */
    private View mScrollView;
    private OnViewVisibleListener mOnViewVisibleListener;

    public ToTopView(Context context) {
        this(context, null);
    }

    public ToTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = DensityUtil.dip2px(context, 44);
        setMinWidth(size);
        setMinHeight(size);
        setGravity(Gravity.CENTER);
        setText(R.string.views_to_top);
        setTextColor(Color.WHITE);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(0xCC333333);
        setBackgroundDrawable(background);
        setVisibility(GONE);
        setOnClickListener(this);
    }

    /** The list this button watches and scrolls: an AbsListView or a RecyclerView. */
    public void setScrollView(View scrollView) {
        mScrollView = scrollView;
        // setOnScrollListener keeps one listener per list, so this one replaces any scroll
        // listener the list already had; the RecyclerView branch adds to a list of listeners
        // instead.
        if (scrollView instanceof AbsListView) {
            ((AbsListView) scrollView).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // A listener left on a list that a later setScrollView call replaced ignores
                    // that list's events.
                    if (view == mScrollView) {
                        // The button shows once the first visible row index reaches the number of
                        // rows on screen: with 8 rows visible, row 8 at the top shows it and row 7
                        // hides it. The count check keeps an empty list, where 0 >= 0, from
                        // showing it.
                        show(visibleItemCount > 0 && firstVisibleItem >= visibleItemCount);
                    }
                }
            });
        } else if (scrollView instanceof RecyclerView) {
            ((RecyclerView) scrollView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (recyclerView == mScrollView) {
                        // Compares pixels: in a 1000px-high list, an offset of 1200 shows the
                        // button and 900 hides it.
                        show(recyclerView.computeVerticalScrollOffset() > recyclerView.getHeight());
                    }
                }
            });
        }
        // Every new list starts with the button hidden until it is scrolled.
        show(false);
    }

    public void setOnViewVisibleListener(OnViewVisibleListener listener) {
        mOnViewVisibleListener = listener;
    }

    private void show(boolean show) {
        int visibility = show ? VISIBLE : GONE;
        // Repeated scroll events with the same outcome don't reach the listener, so it hears only
        // real changes.
        if (getVisibility() != visibility) {
            setVisibility(visibility);
            if (mOnViewVisibleListener != null) {
                mOnViewVisibleListener.onViewVisible(visibility);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (mScrollView instanceof AbsListView) {
            ((AbsListView) mScrollView).setSelection(0);
        } else if (mScrollView instanceof RecyclerView) {
            ((RecyclerView) mScrollView).scrollToPosition(0);
        }
        // Hidden at once rather than waiting for the list's next scroll event.
        show(false);
    }

    public interface OnViewVisibleListener {
        void onViewVisible(int visibility);
    }
}
