/*
 * Shows a tabbed market screen. Setup binds the header views, starts the coupon-center animation,
 * registers with ConfigurationManager and requests the goods catalog. When the catalog arrives, an
 * adapter makes one ColumnFragment per tab on first request and caches it. Each page change pauses
 * the old child, resumes the new one, logs the tab and recomputes the to-top placeholder.
 * mCurFragment is shared by the page listener, the catalog callback and isShowCurPage, and the
 * cart badge reads the count cached in BaseApplication.shoppingCartDataNum.
 */
package com.lantavo.smartlocker.android.presenter.fragment;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.listener.BaseCallBackListener;
import com.lantavo.network.listener.BaseWithCacheCallBackListener;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.GoodsCatalog;
import com.lantavo.smartlocker.android.entity.GoodsCatalogInfo;
import com.lantavo.smartlocker.android.entity.home.HomePageContentInfo;
import com.lantavo.smartlocker.android.entity.home.TitleBean;
import com.lantavo.smartlocker.android.entity.newmall.shopping.ShoppingCartCommodityListInfo;
import com.lantavo.smartlocker.android.library.tab.MPagerSlidingTabStrip;
import com.lantavo.smartlocker.android.manager.ConfigurationManager;
import com.lantavo.smartlocker.android.manager.LoginManager;
import com.lantavo.smartlocker.android.model.behaviorstatistic.salestracking.PagePositionId;
import com.lantavo.smartlocker.android.model.behaviorstatistic.salestracking.ZonePartition;
import com.lantavo.smartlocker.android.model.home.HomeModel;
import com.lantavo.smartlocker.android.model.mall.ShoppingCartModel;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.smartlocker.android.presenter.PagerController;
import com.lantavo.smartlocker.android.presenter.PagerLifecycle;
import com.lantavo.smartlocker.android.presenter.activity.CouponCenterActivity;
import com.lantavo.smartlocker.android.presenter.activity.mall.MallCatagoryActivity;
import com.lantavo.smartlocker.android.presenter.activity.mall.SearchActivity;
import com.lantavo.smartlocker.android.presenter.activity.mall.ShoppingCartActivity;
import com.lantavo.smartlocker.android.presenter.activity.user.LoginActivity;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.smartlocker.android.view.user.RedDotView;
import com.lantavo.util.info.android.Logger;
import com.lantavo.zchat.utils.ViewUtil;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class MarketFragment extends BaseFragmentNoHeader implements Observer,
		PagerController, MallFragment.OnToTopViewVisibilityListener,
		PagerLifecycle, ZonePartition {

	private static final String TAG = "MarketFragment";

	// 声明view控件
	private ViewPager mVPager;
	private MPagerSlidingTabStrip mVTabs;
	private View mVSearchArea;
	private View mVCatagory;
	private ImageView mVCouponCenter;
	private ImageView mVShoppingCart;
	private RedDotView mVRedDot;

	private View mVToTopViewHolder;

	/**
	 * Stays null until the catalog request succeeds, which is why logPageSelected and
	 * getPagePositionId check it before use.
	 */
	private MFragmentPagerAdapter fragmentPagerAdapte;

	/**
	 * Child page shown now. It is set to tab 0 when the catalog loads and on each page selection,
	 * and isShowCurPage compares against it by identity.
	 */
	private Fragment mCurFragment;

	/**
	 * 构造 {@link MarketFragment}
	 * 
	 * @return 构造好的对象。
	 */
	public static MarketFragment newInstance() {
		Bundle args = new Bundle();
		MarketFragment fragment = new MarketFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View inflateView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.fragment_market, null);
	}

	@Override
	protected void initData() {
		view.findViewById(R.id.header_root).setBackgroundColor(
				getResources().getColor(R.color.cm_blue_bg2));
		mVCouponCenter = (ImageView) findViewById(R.id.coupon_center);
		mVSearchArea = view.findViewById(R.id.mall_search);
		mVCatagory = view.findViewById(R.id.mall_catagory);
		mVShoppingCart = (ImageView) view.findViewById(R.id.shopping_cart);
		mVToTopViewHolder = findViewById(R.id.to_top_holder);
		mVRedDot = (RedDotView) view.findViewById(R.id.red_dot);
		mVTabs = (MPagerSlidingTabStrip) findViewById(R.id.tabs);
		mVPager = (ViewPager) findViewById(R.id.pager);

		// 开始动画
		AnimationDrawable animationDrawable = (AnimationDrawable) getResources()
				.getDrawable(R.drawable.anim_coupon_center);
		// The drawable is set on the icon before start() so the frames run where they are visible.
		mVCouponCenter.setImageDrawable(animationDrawable);
		animationDrawable.start();

		// The WeakReference is held in mObserver so the same reference object stays reachable
		// while the fragment exists. The reference itself does not keep the fragment from being
		// garbage collected.
		mObserver = new WeakReference<Observer>(this);
		ConfigurationManager.addObserver(mObserver);

		// 绑定监听
		ViewUtil.setClicks(this, mVCouponCenter, mVSearchArea, mVCatagory,
				mVShoppingCart);

		// The listener is attached before the catalog request, so it is in place by the time the
		// adapter is set.
		mVPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// 之前的页面暂停...
				if (mCurFragment != null
						&& mCurFragment instanceof PagerLifecycle) {
					((PagerLifecycle) mCurFragment).onPagePause();
				}
				// 设置新的页面。
				mCurFragment = fragmentPagerAdapte.getItem(position);
				// getItem returns the cached fragment for this position when there is one, and it
				// calls onPageAttach again on every call, including this one.
				if (mCurFragment != null
						&& mCurFragment instanceof PagerLifecycle) {
					((PagerLifecycle) mCurFragment).onPageResume();
				}
				showShoppingCartAccordingToToTopView();

				logPageSelected(position);
			}
		});

		// The progress bar shows until any of the request's callbacks runs.
		getGoodsCatalog();
	}

	/** 显示优惠券大厅 */
	private void showCouponCenterAccordingToConfig() {
		ViewUtil.setVisibility(
				ConfigurationManager.isShowCouponCenter() ? View.VISIBLE
						: View.GONE, mVCouponCenter);
	}

	/**
	 * 当Tab页切页时打点
	 * */
	private void logPageSelected(int position) {
		// Before the catalog loads there is no adapter, so tab switches are not logged.
		if (fragmentPagerAdapte != null) {
			GoodsCatalog goodsCatalog = fragmentPagerAdapte
					.getGoodsCatalog(position);
			if (goodsCatalog != null) {
				LinkedHashMap<String, Object> extraInfo = new LinkedHashMap<String, Object>();
				extraInfo.put("tab", goodsCatalog.getEventid());
				Misc.basicLogInfo("HomeMarketTabClicked", extraInfo);
			}
		}
	}

	@Override
	public String getPagePositionId() {
		String pagePositionId;
		// With no adapter the id is getZcgMallId(""). Otherwise it uses the current tab's tabid,
		// or "" when getGoodsCatalog returns null for an out-of-range position.
		if (fragmentPagerAdapte == null) {
			pagePositionId = PagePositionId.getZcgMallId("");
		} else {
			GoodsCatalog goodsCatalog = fragmentPagerAdapte
					.getGoodsCatalog(mVPager.getCurrentItem());
			String partitionId = goodsCatalog == null ? ""
					: goodsCatalog.getTabid();
			pagePositionId = PagePositionId.getZcgMallId(partitionId);
		}
		return pagePositionId;
	}

	@Override
	public void onClick(View v) {
		if (v == mVCouponCenter) {
			// When logged out, the coupon-center intent is wrapped in a PendingIntent with request
			// code 1109 and handed to the login screen, so the coupon center can open after login.
			// FLAG_UPDATE_CURRENT replaces the extras of a matching existing PendingIntent.
			if (LoginManager.isLogin())
				CouponCenterActivity.launch(getContext());
			else {
				// 登录后马上进入优惠券Center
				PendingIntent pendingIntent = PendingIntent.getActivity(
						getActivity(), 1109,
						CouponCenterActivity.newIntent(getActivity()),
						PendingIntent.FLAG_UPDATE_CURRENT);
				Intent loginIntent = LoginActivity.newIntent(getActivity(),
						pendingIntent);
				getActivity().startActivity(loginIntent);
			}
			// Both log calls run whether or not a login was needed.
			Logger.d(TAG, "#COUPON_CENTER_ENTRY_CLICKED");
			Misc.basicLogInfo("CouponCenterEntryClicked");
		} else if (v == mVSearchArea) {
			startActivity(new Intent(getActivity(), SearchActivity.class));
		} else if (v == mVCatagory) {
			startActivity(MallCatagoryActivity.newIntent(getActivity()));
			Logger.d(TAG, "#Mall_CATAGORY_ENTRY_CLICKED");
			Misc.basicLogInfo("MallCatagoryEntryClicked");
		} else if (v == mVShoppingCart) {
			Intent intent = new Intent(getActivity(),
					ShoppingCartActivity.class);
			// LoginManager decides whether the cart opens now or only after the user logs in.
			LoginManager.navigateToWithLoginAction(getContext(), intent);
		} else {
			super.onClick(v);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// A value of -1 means no count has been fetched yet. The fetch is asynchronous, so the
		// check below sees -1, hides the badge, and the callback shows it later if needed.
		if (BaseApplication.shoppingCartDataNum == -1) {
			getShoppingCartDataNum();
		}
		// For example, a count of 3 shows "3" only while logged in. When logged out the cached
		// count is kept but the badge is hidden.
		if (BaseApplication.shoppingCartDataNum > 0) {
			if (LoginManager.isLogin()) {
				mVRedDot.setNumber(BaseApplication.shoppingCartDataNum);
				mVRedDot.setVisibility(View.VISIBLE);
			} else {
				mVRedDot.setVisibility(View.GONE);
			}
		} else {
			mVRedDot.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void update(Observable observable, Object data) {
		if (data instanceof HomePageContentInfo) {
		}
	}

	public class MFragmentPagerAdapter extends FragmentPagerAdapter {

		/**
		 * catalogs and fragments are parallel arrays of the same length, and getItem fills a
		 * fragments slot the first time that position is requested.
		 */
		private GoodsCatalog[] catalogs;
		private Fragment[] fragments;

		@SuppressWarnings("deprecation")
		public MFragmentPagerAdapter(FragmentManager fm, GoodsCatalog[] catalogs) {
			super(fm);
			this.catalogs = catalogs;
			// catalogs must be non-null here, because its length sizes the cache and also becomes
			// the page count.
			fragments = new Fragment[catalogs.length];
		}

		public GoodsCatalog getGoodsCatalog(int position) {
			// Returns null for a null or empty array or an out-of-range position, unlike getItem
			// and getPageTitle, which index the array directly.
			return catalogs == null || catalogs.length == 0 || position < 0
					|| position >= catalogs.length ? null : catalogs[position];
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = fragments[position];
			if (fragment == null) {
				fragment = new ColumnFragment();
				TitleBean titleBean = new TitleBean("为你推荐", null);
				String tabType = catalogs[position].getTabtype();
				// A tab type starting with "TG" is passed as the tag id and any other value as the
				// tab id. For example, "TG12" gives tagId "TG12" and tabId null. A null type gives
				// both null, and "" gives tabId "" and tagId null.
				boolean isTagId = !TextUtils.isEmpty(tabType)
						&& tabType.startsWith("TG");
				String tabId = isTagId ? null : tabType;
				String tagId = isTagId ? tabType : null;
				// The tab's tabid is passed for three arguments, and the label is built from the
				// event id inside the "商城（…）" text.
				ColumnFragment.setArguments((ColumnFragment) fragment,
						catalogs[position].getTabid(), catalogs[position]
								.getTabid(), titleBean, tabId, tagId,
						catalogs[position].getTabid(), "商城（"
								+ catalogs[position].getEventid() + "）");
				((ColumnFragment) fragment)
						.setOnToTopViewVisibilityListener(MarketFragment.this);
				fragments[position] = fragment;
			}
			// This runs on every call to getItem, not just when the fragment is created.
			if (fragment instanceof PagerLifecycle) {
				((PagerLifecycle) fragment).onPageAttach();
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return catalogs.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return catalogs[position].getTabname();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// FragmentPagerAdapter detaches rather than removes the fragment, and the fragments
			// array still holds the instance for reuse. onPageDetach follows the detach.
			super.destroyItem(container, position, object);
			if (object instanceof PagerLifecycle) {
				((PagerLifecycle) object).onPageDetach();
			}
		}

	}

	@Override
	public void setCurPage(int cur) {
		// The position is clamped to the page range. For example, with 4 pages a value of 7
		// becomes 3 and a value of -2 becomes 0.
		if (mVPager.getAdapter() != null) {
			int size = mVPager.getAdapter().getCount();
			if (cur < 0) {
				cur = 0;
			}
			if (cur >= size) {
				cur = size - 1;
			}
			mVPager.setCurrentItem(cur);
		}
	}

	@Override
	public boolean isShowCurPage(Fragment fragment) {
		return mCurFragment == fragment;
	}

	@Override
	public void onPageAttach() {

	}

	@Override
	public void onPageResume() {
		// Coupon-center visibility is re-read from configuration each time this page resumes.
		showCouponCenterAccordingToConfig();
	}

	@Override
	public void onPagePause() {

	}

	@Override
	public void onPageDetach() {

	}

	@Override
	public void onToTopVisibility(MallFragment mallFragment,
			int toTopViewVisibility) {
		// Both arguments are ignored, and the placeholder is recomputed from mCurFragment alone.
		showShoppingCartAccordingToToTopView();
	}

	private void showShoppingCartAccordingToToTopView() {
		int toTpoViewVisibility = View.GONE;
		if (mCurFragment instanceof MallFragment) {
			MallFragment subFragment = (MallFragment) mCurFragment;
			toTpoViewVisibility = subFragment.getToTopViewVisibility();
		}
		// When the current child is a MallFragment whose to-top view is VISIBLE, the holder
		// becomes INVISIBLE and keeps its space. In every other case it becomes GONE.
		toTpoViewVisibility = View.VISIBLE == toTpoViewVisibility ? View.INVISIBLE
				: View.GONE;
		ViewUtil.setVisibility(toTpoViewVisibility, mVToTopViewHolder);

	}

	/**
	 * 获取商城导航数据
	 */
	private void getGoodsCatalog() {
		showProgressBar(true);

		HomeModel.getGoodsCatalog(false,
				new BaseWithCacheCallBackListener<GoodsCatalogInfo>() {

					@Override
					public void onSuccess(GoodsCatalogInfo data,
							boolean isReadCache) {
						// isReadCache is ignored, so cached and fresh data are handled the same
						// way. Each success builds a new adapter that replaces the previous one.
						onFinish();
						List<GoodsCatalog> tabList = data.getTabList();
						GoodsCatalog[] catalogs = new GoodsCatalog[tabList
								.size()];
						tabList.toArray(catalogs);
						fragmentPagerAdapte = new MFragmentPagerAdapter(
								getChildFragmentManager(), catalogs);
						mVPager.setAdapter(fragmentPagerAdapte);
						mVTabs.setViewPager(mVPager);
						// The current page is set here directly rather than waiting for the page
						// listener. An empty tab list leaves it null.
						mCurFragment = catalogs.length > 0 ? fragmentPagerAdapte
								.getItem(0) : null;
					}

					@Override
					public void onFailure(ResponseException error) {
						onFinish();
					}

					@Override
					public void tokenError() {
						onFinish();
					}

					public void onFinish() {
						showProgressBar(false);

					};
				});

	}

	/**
	 * 获取购物车件数
	 */
	private void getShoppingCartDataNum() {
		// When logged out, the badge is hidden and the cached count stays as it was.
		if (LoginManager.isLogin()) {
			ShoppingCartModel shoppingCartModel = new ShoppingCartModel();
			shoppingCartModel
					.getServiceShoppingCartGoods(new BaseCallBackListener<ShoppingCartCommodityListInfo>() {
						@Override
						public void onSuccess(ShoppingCartCommodityListInfo rs) {
							if (rs != null) {
								// The count is the number of entries in rs.result, and it is
								// cached globally for later onResume calls.
								int shoppingCartDataNum = rs.result.size();
								BaseApplication.shoppingCartDataNum = shoppingCartDataNum;
								if (shoppingCartDataNum > 0) {
									mVRedDot.setNumber(shoppingCartDataNum);
									mVRedDot.setVisibility(View.VISIBLE);
								} else {
									mVRedDot.setVisibility(View.GONE);
								}
							} else {
								mVRedDot.setVisibility(View.GONE);
							}
						}

						@Override
						public void onFailure(ResponseException error) {
							// On failure or a token error the cached count is left unchanged, so
							// if it was -1 the next onResume asks again.
							mVRedDot.setVisibility(View.GONE);
						}

						@Override
						public void tokenError() {
							mVRedDot.setVisibility(View.GONE);
						}
					});

		} else {
			mVRedDot.setVisibility(View.GONE);
		}

	}

	protected WeakReference<Observer> mObserver;

}
