/*
 * Shows one category of the user's coupons in a paged list, where the category is an integer type
 * passed in through the fragment arguments. Every resume and every pull-to-refresh reloads page 1
 * and replaces the list, while the list's load-more trigger requests the next page and appends it.
 * Each response updates the host's tab counts when the host is MyCouponActivity, switches an
 * empty-state header on or off, and compares the list size with the category's server total to
 * decide whether more pages remain. Adapter buttons either open a brand or main screen for a
 * coupon, or claim a coupon and mark it in place. The shared data list and curPage carry state
 * between these calls.
 */
package com.lantavo.smartlocker.android.presenter.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.SimpleResultInfo;
import com.lantavo.smartlocker.android.entity.coupon.Coupon;
import com.lantavo.smartlocker.android.entity.coupon.CouponList;
import com.lantavo.smartlocker.android.entity.coupon.CouponListInfo;
import com.lantavo.smartlocker.android.model.coupon.CouponModel;
import com.lantavo.smartlocker.android.presenter.activity.BrandActivity;
import com.lantavo.smartlocker.android.presenter.activity.CouponCenterActivity;
import com.lantavo.smartlocker.android.presenter.activity.MainActivity;
import com.lantavo.smartlocker.android.presenter.activity.MyCouponActivity;
import com.lantavo.smartlocker.android.presenter.adapter.couponcenter.CouponAdapter;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.smartlocker.android.view.mall.DogRunningRefreshLayout;
import com.lantavo.smartlocker.android.view.mall.IPull2RefreshRule;
import com.lantavo.smartlocker.android.view.refresh.LoadMoreListView;
import com.lantavo.util.info.android.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表的fragment
 */

public class CouponFragment extends BaseFragmentNoHeader implements
		IPull2RefreshRule.OnRefreshListener, LoadMoreListView.OnLoadMoreListener,
		CouponAdapter.OnButtonClickListener {
	/**
	 * Argument key under which getInstance stores the category type, which initData reads back.
	 */
	private static final String TYPE_KEY = "type.key";

	/**
	 * Footer text shown when no more pages remain, indexed by type - 1, so type must be 1 to 5 or
	 * the lookup throws.
	 */
	private static final String[] TIPS_ARR = new String[] {
			"没有更多啦，快去使用优惠券", "以上是近期已使用的优惠券", "以上是近期已失效的优惠券", "没有啦，下次再来领",
			"没有更多啦" };
	private DogRunningRefreshLayout mVRefreshLayout;
	private LoadMoreListView mVLoadMoreListView;
	/**
	 * The same list object is handed to the adapter; first-page loads clear it and later pages
	 * append to it.
	 */
	private ArrayList<Coupon> data = new ArrayList<Coupon>();

	private CouponAdapter mCouponAdaper;
	private int type;
	private EmptyViewHolder emptyViewHolder;
	
	private TextView couponMsg;
	private View toCouponcenter;

	/**
	 * Page to request next; set to 1 for a first load and advanced only after a successful
	 * response that still leaves items to fetch.
	 */
	private int curPage;

	/**
	 * Storing type in the arguments lets it survive fragment re-creation.
	 */
	public static CouponFragment getInstance(int type) {
		CouponFragment instance = new CouponFragment();
		Bundle args = new Bundle();
		args.putInt(TYPE_KEY, type);
		instance.setArguments(args);
		return instance;
	}

	@Override
	protected View inflateView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.fragment_coupon, null);
	}

	/**
	 * Binds views and listeners and creates the empty-state holder and adapter; no request is made
	 * here, since the first load is posted from onResume.
	 */
	@Override
	protected void initData() {

		mVRefreshLayout = (DogRunningRefreshLayout) findViewById(R.id.swipe_refresh_layout);
		mVLoadMoreListView = (LoadMoreListView) findViewById(R.id.load_more_list_view);
		toCouponcenter = findViewById(R.id.layout_to_couponcenter);
		toCouponcenter.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CouponCenterActivity.launch(getContext());
			}
		});
		couponMsg = (TextView) findViewById(R.id.tv_coupon_msg);

		mVLoadMoreListView.setOnLoadMoreListener(this);
		mVRefreshLayout.setOnRefreshListener(this);
		type = getArguments().getInt(TYPE_KEY);
		// 初始化emptyview
		emptyViewHolder = new EmptyViewHolder(View.inflate(getActivity(),
				R.layout.emptyview_couponlist, null), type);
		mCouponAdaper = new CouponAdapter(getActivity());
		mVLoadMoreListView.setAdapter(mCouponAdaper);
		// Until anything is loaded, the footer already shows this category's no-more tip.
		mVLoadMoreListView.finishLoadingWithNomore(TIPS_ARR[type - 1]);
		mCouponAdaper.setDatas(data);
		mCouponAdaper.setButtonClickListener(this);
	}

	/**
	 * With isFirst, page 1 is requested and the response replaces data; otherwise curPage is
	 * requested and the response is appended.
	 */
	private void getCoupons(final boolean isFirst) {
		curPage = isFirst ? 1 : curPage;
		CouponModel.getCouponsByType(curPage, type,
				new ZSimpleInternetCallback<CouponListInfo>(getActivity(),
						CouponListInfo.class, false, false) {
					@Override
					public void onSuccess(boolean cache, CouponListInfo info) {
						super.onSuccess(cache, info);
						notiTitle(info.getCoupon_list());
						if (isFirst) {
							data.clear();
						}
						data.addAll(info.getCoupon_list().getCoupons());
						mCouponAdaper.setDatas(data);
						checkEmpty();
						// Example: type 1 with getToUseNum() 25 and pages of 10; after page 2,
						// data holds 20 < 25, so the footer offers more and curPage goes from 2 to
						// 3; after page 3, data holds 25, so the no-more tip shows and curPage
						// stays 3.
						if (data.size() < getMaxSize(info.getCoupon_list())) {
							stopRefreshing(isFirst, false, null);
							curPage += 1;
						} else {
							stopRefreshing(isFirst, false, TIPS_ARR[type - 1]);
						}
						// 没有可领取的优惠券时隐藏领券入口
						if (info.getCoupon_list().getToFetchNum()>0) {
							setCouponMsgView(info.getCoupon_list().getToFetchNum());
						}else {
							toCouponcenter.setVisibility(View.GONE);
						}
					}

					@Override
					public void onFailure(ResponseException e) {
						super.onFailure(e);
						// On failure data is left as it was, and checkEmpty still runs so the
						// empty header matches the current list.
						stopRefreshing(isFirst, true, null);
						checkEmpty();
					}
				});
	}

	/**
	 * 设置emptyview
	 */
	private void checkEmpty() {
		// The header is removed before being re-added, so repeated empty responses never stack it;
		// the header count is what signals that the empty view is attached.
		if (data.size() == 0) {
			// 先移除已有的emptyview，再添加header，并隐藏footer
			if (mVLoadMoreListView.getHeaderViewsCount() > 0) {
				mVLoadMoreListView.removeHeaderView(emptyViewHolder.rootView);
			}
			mVLoadMoreListView.addHeaderView(emptyViewHolder.rootView);
			mVLoadMoreListView.showFooter(false);
		} else { // 不为零
			// 如果添加过emptyview，重置emptyview
			if (mVLoadMoreListView.getHeaderViewsCount() > 0) {
				mVLoadMoreListView.removeHeaderView(emptyViewHolder.rootView);;
			}
			mVLoadMoreListView.showFooter(true);
		}
	}
	
	/**
	 * For other types or an empty list it returns without touching the banner's visibility.
	 */
	private void setCouponMsgView(int toFetchNum){
		if (type != 1 || data == null || data.size() ==0) {
			return;
		}
		toCouponcenter.setVisibility(View.VISIBLE);
		// The count is highlighted from index 3, just after the three-character prefix, for as
		// many characters as the number has digits; for example, toFetchNum 12 gives len 2 and a
		// span from 3 to 5.
		int len = String.valueOf(toFetchNum).length();
		String msg = "您还有" + toFetchNum +"张优惠券没有领取哦！";
		SpannableString spannableString = new SpannableString(msg);
		spannableString.setSpan(new RelativeSizeSpan(1.2f), 3, len+3, 0);
		spannableString.setSpan(new ForegroundColorSpan(Color.RED), 3, len+3, 0);
		couponMsg.setText(spannableString);
	}

	/**
	 * Only a MyCouponActivity host receives the three tab counts; other hosts get nothing.
	 */
	private void notiTitle(CouponList info) {
		if (getActivity() instanceof MyCouponActivity) {
			((MyCouponActivity) getActivity()).setTitles(info.getToUseNum(),
					info.getUsedNum(), info.getInvalidNum());
		}
	}

	/**
	 * Returns this category's server total as the paging limit. An unknown type falls back to the
	 * size of this response, which data.size() always reaches, so paging ends after one response.
	 */
	private int getMaxSize(CouponList info) {
		int t;
		switch (type) {
		case 1:
			t = info.getToUseNum();
			break;
		case 2:
			t = info.getUsedNum();
			break;
		case 3:
			t = info.getInvalidNum();
			break;
		case 4:
			t = info.getToFetchNum();
			break;
		case 5:
			t = info.getFetchedNum();
			break;
		default:
			t = info.getCoupons().size();
			break;
		}
		return t;
	}

	/**
	 * Posting defers the spinner until the layout has run; nothing happens unless isFirst.
	 */
	private void showRefreshing(final boolean isFirst) {
		mVRefreshLayout.post(new Runnable() {
			@Override
			public void run() {
				if (isFirst) {
					mVRefreshLayout.setRefreshing(true);
				}
			}
		});
	}

	/**
	 * Stops the refresh spinner if it is running, then sets the footer to the error state, to the
	 * load-more state when msg is empty, or to msg as the no-more tip.
	 */
	private void stopRefreshing(boolean isFirst, boolean isError, String msg) {
		if (mVRefreshLayout.isRefreshing()) {
			mVRefreshLayout.setRefreshing(false);
		}
		if (isError) {
			mVLoadMoreListView.failedToLoad();
		} else {
			if (TextUtils.isEmpty(msg)) {
				mVLoadMoreListView.finishLoadingWithMore();
			} else {
				mVLoadMoreListView.finishLoadingWithNomore(msg);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// 延时一小会儿，以便加载header
		mVLoadMoreListView.post(new Runnable() {
			@Override
			public void run() {
				mVRefreshLayout.setRefreshing(true);
				getCoupons(true);
			}
		});
	}

	@Override
	public void onRefresh() {
		getCoupons(true);
	}

	@Override
	public void onLoadMore() {
		Logger.i("zhjh", "加载更多啊");
		// Continues from curPage, which only moved forward on the last successful page.
		getCoupons(false);
	}

	/**
	 * 使用优惠券
	 */
	@Override
	public void onUse(Coupon coupon) {
		// A coupon with exactly one tag opens the brand page for that tag, with source myCoupon
		// for types 1 to 3 and couponCenter otherwise; no tags or several open the main screen
		// with argument 2.
		List<String> tags = coupon.getTags();
		// 只有tag字段有值，并且只有一个时，跳转到品牌，否则跳转到主界面
		if (tags != null && tags.size() == 1) {
			String tag = tags.get(0);
			String name = coupon.getTopicDesc();
			String s = type <= 3 ? "myCoupon" : "couponCenter";
			getActivity().startActivity(
					BrandActivity.newIntent(getActivity(), tag, name, s));
		} else {
			getActivity().startActivity(
					MainActivity.newIntent(getActivity(), 2));
		}
	}

	/**
	 * 领取优惠券
	 */
	@Override
	public void onFetched(Coupon coupon) {
		fetchCoupon(coupon);
	}

	/**
	 * A true status sets type 1 on the same coupon object held in data and redraws the adapter
	 * without reloading; a false status changes nothing, and a request failure shows an alert.
	 */
	private void fetchCoupon(final Coupon coupon) {
		CouponModel.fetchCoupon(coupon.getCouponId(),
				new ZSimpleInternetCallback<SimpleResultInfo>(getActivity(),
						SimpleResultInfo.class, false, false) {
					@Override
					public void onSuccess(boolean cache, SimpleResultInfo info) {
						super.onSuccess(cache, info);
						boolean success = info.getResult().isStatus();
						if (success) {
							coupon.setType(1);
							mCouponAdaper.notifyDataSetChanged();
						}
					}

					@Override
					public void onFailure(ResponseException e) {
						super.onFailure(e);
						Misc.alert("获取失败");
					}
				});
	}

	/**
	 * 空的item
	 */
	class EmptyViewHolder implements View.OnClickListener {
		/**
		 * empty的描述信息
		 */
		private TextView desc;
		/**
		 * empty的按钮
		 */
		private TextView btn;
		/**
		 * 最顶层的view
		 */
		private View rootView;
		/**
		 * 未使用的是1，已使用的是2，已失效的是3，可领取的是4，已领取的是5
		 */
		private int type;

		/**
		 * initViews must run before setViews, because setViews writes into the views it looks up.
		 */
		public EmptyViewHolder(View root, int type) {
			super();
			this.rootView = root;
			this.type = type;
			initViews();
			setViews();
		}

		private final String[] EMPTY_DESCRIPTIONS = new String[] {
				"暂时没有可以使用的优惠券", "近期没有已使用的优惠券", "近期没有已失效的优惠券", "暂时没有可以领取的优惠券",
				"暂时没有已领取的优惠券" };

		/**
		 * 初始化内部view
		 */
		private void initViews() {
			desc = (TextView) rootView.findViewById(R.id.tv_emptyview_desc);
			btn = (TextView) rootView.findViewById(R.id.btn_emptyview);
		}

		/**
		 * 设置数据
		 */
		private void setViews() {
			// Only type 1 shows the button that leads to the coupon center; the description lookup
			// also needs type 1 to 5.
			btn.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
			btn.setOnClickListener(this);
			desc.setText(EMPTY_DESCRIPTIONS[type - 1]);
		}

		@Override
		public void onClick(View v) {
			CouponCenterActivity.launch(getContext());
		}

	}
}
