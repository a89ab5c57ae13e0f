/*
 * Footer view that shows either a progress indicator or a tip text and fires its OnLoadListener
 * when loading starts. isLoading makes showLoading fire once until one of the finish or fail
 * methods clears it. Clickability follows the state: off while loading or when nothing is left, on
 * when more can be loaded or a load failed.
 */
package com.lantavo.smartlocker.android.view.refresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;

public class LoadView extends FrameLayout {
	private OnLoadListener mOnLoadListener;

	private View mProgress;
	private TextView mTips;
	private boolean isLoading;
	private Drawable drawableTop;
	private int drawablePadding;

	public LoadView(Context context) {
		super(context);

		init(context, null);
	}

	public LoadView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context, attrs);
	}

	public LoadView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		LayoutInflater.from(getContext()).inflate(R.layout.view_load, this, true);
		mProgress = findViewById(R.id.progress);
		mTips = (TextView) findViewById(R.id.tips);
		isLoading = false;
		if (attrs != null) {
			TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LoadView);
			// index 0: top drawable, index 1: drawable padding
			drawableTop = ta.getDrawable(0);
			// getDimension returns pixels as a float; the cast drops the fraction, and a missing
			// attribute gives 0.
			drawablePadding = (int) ta.getDimension(1, 0);
			if (drawableTop != null) {
				// setCompoundDrawables draws with the drawable's own bounds, so they are set to
				// its intrinsic size first.
				drawableTop.setBounds(0, 0, drawableTop.getIntrinsicWidth(), drawableTop.getIntrinsicHeight());
				mTips.setCompoundDrawables(null, drawableTop, null, null);
			}
			// Padding is applied even when no top drawable was given.
			mTips.setCompoundDrawablePadding(drawablePadding);
		}
	}

	public void showLoading() {
		if(!isLoading) {
			isLoading = true;
			// Not clickable while loading, so a tap on the footer cannot start a second load.
			setClickable(false);
			
			mTips.setVisibility(INVISIBLE);
			
			mProgress.setVisibility(VISIBLE);
			
			if (mOnLoadListener != null) {
				mOnLoadListener.onLoad();
			}
		}
	}
	
	public void finishLoadingWithMore() {
		isLoading = false;
		if(!isClickable()) {
			setClickable(true);
		}
		
		mProgress.setVisibility(INVISIBLE);
		mTips.setVisibility(VISIBLE);
		mTips.setText(getResources().getString(R.string.click_to_load));
	}
	
	public void finishLoadingWithNomore() {
		finishLoadingWithNomore(getResources().getString(R.string.no_more));
	}
	
	/**
	 * Also called directly with a custom message; the footer stays unclickable until
	 * finishLoadingWithMore or failedToLoad.
	 */
	public void finishLoadingWithNomore(String nomore) {
		isLoading = false;
		if(isClickable()) {
			setClickable(false);
		}
		
		mProgress.setVisibility(INVISIBLE);
		mTips.setVisibility(VISIBLE);
		mTips.setText(nomore);
	}
	
	public void failedToLoad() {
		isLoading = false;
		if(!isClickable()) {
			setClickable(true);
		}
		
		mProgress.setVisibility(INVISIBLE);
		mTips.setVisibility(VISIBLE);
		mTips.setText(getResources().getString(R.string.fail_to_load));
	}
	
	public void setOnLoadListener(OnLoadListener l) {
		mOnLoadListener = l;
	}

	public interface OnLoadListener {
		public void onLoad();
	}
}
