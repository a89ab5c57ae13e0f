/*
 * Turns each MarketBannerItem into a full-size image page for the auto-scrolling pager, and turns
 * pager positions into banner indexes before they reach the caller's listeners. Item clicks go
 * through a single stored listener. Page changes are wrapped and added to the pager's own listener
 * list, so the pager drives both kinds of event and the caller only ever sees banner indexes.
 */
package com.lantavo.smartlocker.android.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lantavo.smartlocker.android.entity.market.MarketBannerItem;
import com.lantavo.zchat.utils.ImageLoader;

/**
 * The mall's banner header. Clicks and page selections are reported with the index of the banner
 * in the list given to setData.
 */
public class MallHeader extends AutoScrollPager<MarketBannerItem> {

    /**
     * Optional, and read only when a banner is tapped, so it can be set or replaced after the
     * pages are built.
     */
    private OnItemClickListener mOnItemClickListener;

    public MallHeader(Context context) {
        super(context);
    }

    public MallHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MallHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View getItemView(final MarketBannerItem data) {
        ImageView view = new ImageView(getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_XY stretches the picture to the page, so a picture whose shape differs from the
        // banner is distorted rather than cropped.
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader.loadImage(data.getBannerImg(), view);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The index is looked up from the captured item at tap time, not fixed when
                    // the page is built.
                    mOnItemClickListener.onItemClick(getRealPosition(data), v);
                }
            }
        });
        return view;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** The listener is told the banner's index, not the pager's position. */
    public void setOnPageChangeListener(final ViewPager.OnPageChangeListener listener) {
        // Each call adds another wrapper rather than replacing the earlier one. The listener must
        // not be null, because every event is forwarded without a check.
        mVBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.onPageScrolled(getRealPosition(position), positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(getRealPosition(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int realPosition, View view);
    }
}
