/*
 * Fills a commodity detail header (prices, discount note, sales count, name, description, banner)
 * from a CommodityDetailItem. The view is not inflated here: setRootView binds an existing layout
 * and must run before setData, whose render call writes to those views. renderPrice can later
 * redraw only the price for one chosen CommodityInfo, still deciding the discount display from the
 * item given to setData.
 */
package com.lantavo.smartlocker.android.presenter.pager.mall;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.market.NewMarketCommodityListInfo;
import com.lantavo.smartlocker.android.entity.newmall.Commodity;
import com.lantavo.smartlocker.android.entity.newmall.CommodityDetailItem;
import com.lantavo.smartlocker.android.entity.newmall.CommodityInfo;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.smartlocker.android.view.mall.CommodityDetailBannerPager;
import com.lantavo.zchat.utils.ViewUtil;

public class CommodityDetailHeaderPager extends BasePager<CommodityDetailItem> {
	private TextView mVPrice;
	private TextView mVOriginalPrice;
	private TextView mVDiscountStatement;
	private TextView mVSalesVolume;
	private TextView mVCommodityName;
	private TextView mVCommodityDesc;
	private TextView mVCommodityType;
	private CommodityDetailBannerPager mPager;

	public CommodityDetailHeaderPager(Context context) {
		super(context);
	}

	@Override
	protected View initView() {
		// Returns null, so mView stays null until setRootView supplies it.
		return null;
	}

	public void setRootView(View view) {
		mView = view;
		mVPrice = (TextView) view.findViewById(R.id.price);
		mVOriginalPrice = (TextView) view.findViewById(R.id.original_price);
		mVOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		mVDiscountStatement = (TextView) view.findViewById(R.id.discount_statement);
		mVSalesVolume = (TextView) view.findViewById(R.id.sales_volume);
		mVCommodityName = (TextView) view.findViewById(R.id.commodity_name);
		mVCommodityDesc = (TextView) view.findViewById(R.id.commodity_desc);
		mVCommodityType = (TextView) view.findViewById(R.id.commodity_type);
		
		mPager = (CommodityDetailBannerPager) view.findViewById(R.id.pager);
	}

	@Override
	protected void render() {
		Commodity commodity = mDada.commodity;
		
		showDiscountedPrice();
		double minPrice = mDada.minPrice;
		double maxPrice = mDada.maxPrice;
		// Prices arrive multiplied by 1E06, so 12,500,000 becomes 12.5 before scaling to two
		// places; unequal min and max give a range joined by "-".
		String priceString = Misc.scale(minPrice / 1E06, 2);
		if (minPrice != maxPrice) {
			priceString = priceString + "-" + Misc.scale(maxPrice / 1E06, 2);
		}
		
		double minDiscountedPrice = mDada.minDiscountedPrice;
		double maxDiscountedPrice = mDada.maxDiscountedPrice;
		String discountedPriceString = Misc.scale(minDiscountedPrice / 1E06, 2);
		if (minDiscountedPrice != maxDiscountedPrice) {
			discountedPriceString = discountedPriceString + "-" + Misc.scale(maxDiscountedPrice / 1E06, 2);
		}

		mVOriginalPrice.setText(commodity.getOriginalPrice());
		mVCommodityType.setText("");
		renderPrice(priceString, discountedPriceString);
		
		mVSalesVolume.setText(String.format(mContext.getString(R.string.commodity_detail_sales_volume_format), 
				getFormatVolume(mDada.sumSales)));
		mVCommodityName.setText(commodity.getCommodityName());
		mVCommodityDesc.setText(commodity.getCommodityDescription());
		
		//设置banner
		mPager.setData(mDada.commodityImageList.bannerImage);
	}
	
	/**
	 * 商品类型为 ON_SALE_COMMODITY_TYPE 且存在优惠券时才显示优惠价格
	 */
	private boolean showDiscountedPrice(){
		// Returns false while no data or commodity is set, so renderPrice then shows the plain
		// price.
		boolean show = false;
		if(mDada != null && mDada.commodity != null){
			show = NewMarketCommodityListInfo.ON_SALE_COMMODITY_TYPE == mDada.commodity.getCommodityType() 
					&& mDada.existCoupon;
		}
		return show;
	}
	
	private String getFormatVolume(int volume){
		// Above 10000 the count is shown in units of 10000 with the 万 suffix, so 25000 becomes 2.5
		// before scaling; exactly 10000 stays "10000".
		return volume > 10000 ? Misc.scale(volume / 10000.0, 2) + "万" : "" + volume;  
	}
	
	/**
	 * Used when one property combination is chosen: the discounted price is price minus
	 * couponValue, and nothing changes when commodityInfo is null.
	 */
	public void renderPrice(CommodityInfo commodityInfo){
		if(commodityInfo != null){
			double price = commodityInfo.getPrice();
			double discountedPrice = commodityInfo.getPrice() - commodityInfo.getCouponValue();
			renderPrice(Misc.scale(price/1E06, 2), 
					Misc.scale(discountedPrice/1E06, 2));
		}
	}
	
	private void renderPrice(String priceString, String discountedPriceString){
		// Shows the discounted string as the main price and puts the coupon count and the
		// undiscounted price string into the statement; otherwise the statement is cleared and
		// hidden.
		if(showDiscountedPrice()){
			mVPrice.setText(discountedPriceString);
			mVDiscountStatement.setText(String.format(mContext.getString(R.string.commodity_detail_discount_statement_format), 
					"" + mDada.commodity.getCouponCount(), priceString));
			ViewUtil.setVisibility(View.VISIBLE, mVDiscountStatement);
		}else {
			mVPrice.setText(priceString);
			mVDiscountStatement.setText("");
			ViewUtil.setVisibility(View.GONE, mVDiscountStatement);
		}
	}

	public void finish() {
		// mPager is null when setRootView was never called.
		if (mPager != null) {
			mPager.autoSlideStop();
		}
	}
}
