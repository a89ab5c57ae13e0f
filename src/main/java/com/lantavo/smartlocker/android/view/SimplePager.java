/*
 * Builds one image page per URL for the auto-scrolling pager and keeps a row of dots in step with
 * it. init adds the dot row and a page listener. setData rebuilds one dot per picture and marks
 * the current one, and later page selections re-mark through markDot. The dots are always marked
 * with the picture's index from getRealPosition, never with the pager's position.
 */
package com.lantavo.smartlocker.android.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lantavo.smartlocker.android.utils.DensityUtil;
import com.lantavo.zchat.utils.ImageLoader;

import java.util.List;

/**
 * A banner of pictures given by URL, with a row of dots at the bottom that marks the picture
 * shown (showIndicator turns the dots on or off).
 */
public class SimplePager extends AutoScrollPager<String> {

    private LinearLayout mVIndicator;

    public SimplePager(Context context) {
        super(context);
    }

    public SimplePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimplePager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        super.init();
        mVIndicator = new LinearLayout(getContext());
        mVIndicator.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // The dot row sits centered, 8dp above the bottom edge.
        params.bottomMargin = DensityUtil.dip2px(getContext(), 8);
        addView(mVIndicator, params);
        mVBanner.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDot(getRealPosition(position));
            }
        });
    }

    @Override
    public void setData(List<String> datas) {
        super.setData(datas);
        // Dots from the previous list are dropped, so the dot count always matches the new list.
        mVIndicator.removeAllViews();
        int size = DensityUtil.dip2px(getContext(), 6);
        for (int i = 0; i < mDatas.size(); i++) {
            View dot = new View(getContext());
            // Each dot gets its own drawable because markDot colors them one by one through
            // getBackground; a shared drawable would color all dots alike.
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            dot.setBackgroundDrawable(shape);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Half the dot size on each side puts the dots one dot-width apart: 3dp plus 3dp
            // between 6dp dots.
            params.leftMargin = params.rightMargin = size / 2;
            mVIndicator.addView(dot, params);
        }
        // Marks the dot for the page already showing, without waiting for a page change.
        markDot(getRealPosition(mVBanner.getCurrentItem()));
    }

    public void showIndicator(boolean show) {
        mVIndicator.setVisibility(show ? VISIBLE : GONE);
    }

    private void markDot(int index) {
        for (int i = 0; i < mVIndicator.getChildCount(); i++) {
            // The cast holds only because every child was built in setData with a GradientDrawable
            // background.
            GradientDrawable shape = (GradientDrawable) mVIndicator.getChildAt(i).getBackground();
            shape.setColor(i == index ? 0xFFFFFFFF : 0x80FFFFFF);
        }
    }

    @Override
    protected View getItemView(String url) {
        ImageView view = new ImageView(getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // CENTER_CROP fills the page while keeping the picture's shape, cutting off whatever
        // overflows.
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.loadImage(url, view);
        return view;
    }
}
