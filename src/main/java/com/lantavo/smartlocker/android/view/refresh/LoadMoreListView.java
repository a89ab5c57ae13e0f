/*
 * ListView with a LoadView footer that asks for the next page when the user scrolls to the footer
 * or taps it. mState gates the requests: only STATE_MORE starts a load and showLoading switches to
 * STATE_LOADING. The caller must end each load with finishLoadingWithMore, finishLoadingWithNomore
 * or failedToLoad, or no further request is made. The list is its own scroll listener and forwards
 * each callback to the one a client sets.
 */
package com.lantavo.smartlocker.android.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
	private static final String TAG = LoadMoreListView.class.getSimpleName();
	private LoadView mLoadMoreView;
	private int mState;
	private static final int STATE_LOADING = 1;	// 正在加载
	private static final int STATE_MORE = 2;	// 可以加载
	private static final int STATE_NO_MORE = 3;	// 没有更多数据可以加载

	private OnLoadMoreListener mOnLoadMoreListener;
	private OnScrollListener mOnScrollListener;

	public LoadMoreListView(Context context) {
		super(context);

		init();
	}

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	public LoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		init();
	}

	private void init() {
		mLoadMoreView = new LoadView(getContext());
		this.addFooterView(mLoadMoreView);
		// LoadView calls onLoad only when it enters its loading state, so each accepted
		// showLoading here yields one onLoadMore.
		mLoadMoreView.setOnLoadListener(new LoadView.OnLoadListener() {
			@Override
			public void onLoad() {
				if (mOnLoadMoreListener != null ) {
					mOnLoadMoreListener.onLoadMore();
				}
			}
		});
		mLoadMoreView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mState == STATE_MORE) {
					showLoading();
				}
			}
		});
		mState = STATE_MORE;
		super.setOnScrollListener(this);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mOnScrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mOnScrollListener != null) {
			mOnScrollListener.onScrollStateChanged(view, scrollState);
		}

		// getCount includes the footer, so with 20 rows the count is 21 and loading starts when
		// position 20, the footer, is the last visible one as scrolling stops.
		if ((scrollState == OnScrollListener.SCROLL_STATE_IDLE) && (getLastVisiblePosition() == getCount() - 1)) {
			if (mState == STATE_MORE) {
				showLoading();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mOnScrollListener != null) {
			mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	public void showLoading() {
		if(mState != STATE_LOADING) {
			mState = STATE_LOADING;
			mLoadMoreView.showLoading();
		}
	}

	public void finishLoadingWithMore() {
		mState = STATE_MORE;
		mLoadMoreView.finishLoadingWithMore();
	}

	public void finishLoadingWithNomore() {
		mState = STATE_NO_MORE;
		mLoadMoreView.finishLoadingWithNomore();
	}

	public void finishLoadingWithNomore(String msg) {
		mState = STATE_NO_MORE;
		mLoadMoreView.finishLoadingWithNomore(msg);
	}

	public void failedToLoad() {
		// Goes back to STATE_MORE so a tap or another scroll to the end retries.
		mState = STATE_MORE;
		mLoadMoreView.failedToLoad();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean b = super.dispatchTouchEvent(ev);
		return b;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener l) {
		mOnLoadMoreListener = l;
	}

	public void showFooter(boolean show){
		try {
			if(show){
				mLoadMoreView.setVisibility(VISIBLE);
			}else{
				mLoadMoreView.setVisibility(GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}
}
