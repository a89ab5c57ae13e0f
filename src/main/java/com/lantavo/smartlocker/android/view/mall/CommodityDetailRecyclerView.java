/*
 * Makes a RecyclerView that stops claiming touch gestures once its last child has reached the top
 * edge. That child then receives the touches directly, while the default handling still applies in
 * every other case.
 */
package com.lantavo.smartlocker.android.view.mall;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lantavo.util.info.android.Logger;

/**
 * 自定义层叠滑动容器(商品详情页面的外层控件)
 */

public class CommodityDetailRecyclerView extends RecyclerView {

	private String TAG = "CommodityDetailRecyclerViewTag";
	public CommodityDetailRecyclerView(Context context) {
		super(context);
	}

	public CommodityDetailRecyclerView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public CommodityDetailRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		return super.onTouchEvent(e);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		// The last child in layout order is the bottom-most item. It is null when nothing is
		// attached, and then normal interception applies.
		View childView = getChildAt(getChildCount()-1);
		if (childView != null) {  //容器最底部的child存在
			Logger.d(TAG, "onInterceptTouchEvent");
			// getTop returns an int, so this test passes when the child's top is 0 or negative.
			if (childView.getTop() <= 0.5) {  //当底部View布局到顶部时不拦截事件,这样Recyclerview的底部View就会正常滑动
				return false;
			}
		}
		return super.onInterceptTouchEvent(e);
	}

}
