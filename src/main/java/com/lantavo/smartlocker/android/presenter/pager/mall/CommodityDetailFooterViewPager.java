/*
 * Hosts three fragment pages for a commodity detail footer and pushes one commodity detail item
 * into all of them. Fragments are kept in mPagers, and the adapter creates missing ones on demand.
 * findPager first asks the activity's fragment manager for a fragment already added under
 * FragmentPagerAdapter's tag, so recreated pages are reused. setData fetches or creates each page
 * before calling its setData.
 */
package com.lantavo.smartlocker.android.presenter.pager.mall;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.lantavo.smartlocker.android.entity.newmall.CommodityDetailItem;
import com.lantavo.smartlocker.android.presenter.fragment.CommodityDetailViewCommodityNoticeFooterFragment;
import com.lantavo.smartlocker.android.presenter.fragment.CommodityViewDetailFooterFragment;
import com.lantavo.smartlocker.android.presenter.fragment.CommodityViewRecommendFooterFragment;

public class CommodityDetailFooterViewPager extends ViewPager {

	/**
	 * Its length drives getCount and must match the size of mPagers, or an index lookup fails.
	 */
	private String[] titles = new String[] {"图文详情","购买须知","热销商品"};
	private FragmentPagerAdapter myPagerAdapter;
	private Fragment[] mPagers = new Fragment[3];

	public CommodityDetailFooterViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}	

	public CommodityDetailFooterViewPager(Context context) {
		super(context);
		init(context);
	}
	
	public void init(Context context){
		// The context must be a FragmentActivity; any other context throws ClassCastException
		// here.
		myPagerAdapter = new MyFragmentAdapter(((FragmentActivity)context).getSupportFragmentManager());
		this.setAdapter(myPagerAdapter);
	}
	
	private class MyFragmentAdapter extends FragmentPagerAdapter {

		public MyFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the cached fragment when setData or findPager already stored one, so the
			// adapter and setData share the same instances; any position past 1 gets the
			// recommendation page.
			Fragment fragment = mPagers[position];
			if (fragment == null) { 
				switch (position) {
				case 0:
					fragment = new CommodityViewDetailFooterFragment();
					break;
					
				case 1:
					fragment = new CommodityDetailViewCommodityNoticeFooterFragment();
					break;

				default:
					fragment = new CommodityViewRecommendFooterFragment();
					break;
				}
				
				mPagers[position] = fragment;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return titles.length;
		}

	}

	private Fragment findPager(int position) {
		Fragment pager = mPagers[position];
		if (pager == null) {
			// The tag has the form FragmentPagerAdapter uses for fragments it has added, for
			// example "android:switcher:42:1" for page 1 of a pager with id 42.
			pager = ((FragmentActivity) getContext()).getSupportFragmentManager()
					.findFragmentByTag("android:switcher:" + getId() + ":" + position);
			mPagers[position] = pager;
		}
		return pager;
	}

	private CommodityViewDetailFooterFragment getViewDetailFooter() {
		Fragment pager = findPager(0);
		if(pager == null){
			// Nothing is cached or added yet, so a new fragment is cached here and later handed to
			// the adapter by getItem.
			pager = new CommodityViewDetailFooterFragment();
			mPagers[0] = pager;
		}
		return (CommodityViewDetailFooterFragment) pager;
	}

	private CommodityDetailViewCommodityNoticeFooterFragment getViewCommodityNoticeFooter() {
		Fragment pager = findPager(1);
		if(pager == null){
			pager = new CommodityDetailViewCommodityNoticeFooterFragment();
			mPagers[1] = pager;
		}
		return (CommodityDetailViewCommodityNoticeFooterFragment) pager;
	}
	
	private CommodityViewRecommendFooterFragment getViewRecommendationFooter() {
		Fragment pager = findPager(2);
		if(pager == null){
			pager = new CommodityViewRecommendFooterFragment();
			mPagers[2] = pager;
		}
		return (CommodityViewRecommendFooterFragment) pager;
	}
	
	public void setData(CommodityDetailItem data){
		CommodityViewDetailFooterFragment footerPager = getViewDetailFooter();
		footerPager.setData(data);
		
		CommodityDetailViewCommodityNoticeFooterFragment noticeFooterFragment = getViewCommodityNoticeFooter();
		// data and data.commodity must be non-null; the notice page gets only the commodity type.
		noticeFooterFragment.setData(data.commodity.getCommodityType());
		
		CommodityViewRecommendFooterFragment recommendFooterFragment = getViewRecommendationFooter();
		recommendFooterFragment.setData(data);
	}
}
