/*
 * Shows one row of selectable options per property group of a commodity, plus a buy-count row, and
 * reports the chosen combination and the count to listeners. setData builds the option rows once.
 * Each option change first re-marks which options can still be chosen given out-of-stock
 * combinations. It then maps the checked options to a CommodityInfo by their property relation ids
 * and passes it to the property listener. Stock is always compared between the changed group and
 * one other group only.
 */
package com.lantavo.smartlocker.android.presenter.pager.mall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.newmall.CommodityDetailCount;
import com.lantavo.smartlocker.android.entity.newmall.CommodityDetailItem;
import com.lantavo.smartlocker.android.entity.newmall.CommodityDetailPropertyItem;
import com.lantavo.smartlocker.android.entity.newmall.CommodityDetailPropertyList;
import com.lantavo.smartlocker.android.entity.newmall.CommodityInfo;
import com.lantavo.smartlocker.android.presenter.adapter.mall.holder.CommodityDetailBuyCountHolder;
import com.lantavo.smartlocker.android.presenter.adapter.mall.holder.CommodityPropertyHolder;
import com.lantavo.util.info.android.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommodityDetailPropertyAndBuyCountPager extends LinearLayout  {
	private static final String TAG = "PropertyAndBuyCountPager";
    
	private LinearLayout mVPropertyContainer;
	private LinearLayout mVBuyCountContainer;
	private CommodityDetailItem mData;
	private List<CommodityPropertyHolder> mProperyHolderList = new ArrayList<>();
	private CommodityDetailBuyCountHolder mBuyHolder;
	/**
	 * One count object shared by the buy holder and the count listener.
	 */
	private CommodityDetailCount mCount = new CommodityDetailCount();
	/**
	 * Last fully matched combination; it keeps its value when a later change leaves some group
	 * unchecked, because getCommodityInfo returns before assigning it.
	 */
	private CommodityInfo mCheckedCommodityInfo;
	private PropertyChangedListener propertyChangedListener;
	private BuyCountChangedListener countChangedListener;
	
	
	public interface PropertyChangedListener{
		public void propertyCheckedChanged(CommodityInfo commodityInfo);
	}
	
	public interface BuyCountChangedListener{
		public void countChanged(CommodityDetailCount commodityDetailCount);
	}
	
	public CommodityDetailPropertyAndBuyCountPager(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public CommodityDetailPropertyAndBuyCountPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CommodityDetailPropertyAndBuyCountPager(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context){
		View.inflate(context, R.layout.commmodity_detail_property_count_container, this);
		mVPropertyContainer = (LinearLayout) findViewById(R.id.property_container);
		mVBuyCountContainer = (LinearLayout) findViewById(R.id.buy_container);
		mBuyHolder = new CommodityDetailBuyCountHolder(context, View.inflate(context, R.layout.commmodity_detail_buy, null));
		mBuyHolder.setCountListener(new CommodityDetailBuyCountHolder.BuyCountChangedListener() {
			@Override
			public void countChanged(CommodityDetailCount commodityDetailCount) {
				// Count changes from the buy holder are forwarded to this view's listener with the
				// shared mCount.
				notifyCountChanged();
			}
		});
		mBuyHolder.setData(mCount);
		mVBuyCountContainer.addView(mBuyHolder.itemView);
	}

	/**
	 * Only the first non-null item is taken; later calls are ignored, so the option rows are built
	 * once.
	 */
	public void setData(CommodityDetailItem commodityDetailItem) {
		if(commodityDetailItem != null && mData == null){
			mData = commodityDetailItem;
			initPropertyList();
		}
	}
	
	/**
	 * 展示购买数量
	 * @param show
	 */
	public void showBuyCountContainer(boolean show){
		mVBuyCountContainer.setVisibility(show ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * Notifies the listener even when the count is unchanged.
	 */
	public void setCount(int count){
		mCount.count = count;
		mBuyHolder.setData(mCount);
		notifyCountChanged();
	}
	
	private void notifyCountChanged(){
		if(countChangedListener != null){
			countChangedListener.countChanged(mCount);
		}
	}
	
	/** 初始化属性组合信息*/
	private void  initPropertyList() {
		List<CommodityDetailPropertyList> propertyList = mData.propertyList;
		if(propertyList != null){
			mVPropertyContainer.removeAllViews();
			mProperyHolderList.clear();
			
			for (CommodityDetailPropertyList itemList : propertyList) {
				final CommodityPropertyHolder properyHolder = new CommodityPropertyHolder(getContext(), 
						View.inflate(getContext(), R.layout.commodity_detail_property, null));
				mProperyHolderList.add(properyHolder);
				properyHolder.setCheckedChangedListener(new CommodityPropertyHolder.CheckedChangedListener() {
					@Override
					public void changed() {
						// Order matters: options are re-enabled or disabled first, then the full
						// selection is resolved, then the listener gets the result.
						checkValidProperty(properyHolder, mProperyHolderList);
						getCommodityInfo();
						if(propertyChangedListener != null && mCheckedCommodityInfo != null){
							propertyChangedListener.propertyCheckedChanged(mCheckedCommodityInfo);
						}
					}
				});
				properyHolder.setData(itemList);
				mVPropertyContainer.addView(properyHolder.itemView);
			}
			
			if(!mProperyHolderList.isEmpty()){
				// Initial pass with nothing checked, so only options whose every combination is
				// out of stock get disabled.
				checkValidProperty(mProperyHolderList.get(0), mProperyHolderList);
			}
		}
	}
	
	/** 根据库存检测各属性是否可选*/
	private void checkValidProperty(CommodityPropertyHolder holder1, List<CommodityPropertyHolder> mProperyHolderList) {
		if(holder1 == null){
			holder1 = mProperyHolderList.get(0);
		}
		
		// The partner is the first holder that is not holder1; with three or more groups the rest
		// are not compared here, and with one group holder2 stays null.
		CommodityPropertyHolder holder2 = null;
		for (CommodityPropertyHolder holder : mProperyHolderList) {
			if(holder != holder1){
				holder2 = holder;
				break;
			}
		}
		
		// Counts, per option, how many of its pairs have zero inventory; an option whose count
		// reaches the other group's size is disabled. Example: holder1 has A and B, holder2 has X;
		// if A+X and B+X are both empty, X reaches 2 and is disabled.
		Map<CommodityDetailPropertyItem, Integer> map = new HashMap<>();
		for (CommodityDetailPropertyItem item : holder1.getData().commodityPropertyArray) {
			if(holder2 != null){
				for (CommodityDetailPropertyItem item2 : holder2.getData().commodityPropertyArray) {
					CommodityInfo commodityInfo = getCommodityInfoByRelationidList(new String[]{item.propertyRelationId, item2.propertyRelationId});
					// A pair with no matching CommodityInfo is treated as in stock, since only a
					// found entry with inventory 0 counts as out of stock.
					if(commodityInfo != null && commodityInfo.getInventory()==0){
						//设置可用性
						Integer count = map.get(item);
						Integer count2 = map.get(item2);
						//统计每个属性参与的缺货组合数
						count = count == null ? 1 : count+1;
						count2 = count2 == null ? 1 : count2+1;
						map.put(item, count);
						map.put(item2, count2);
						
						//一边的属性已选中时，禁用另一边与之组合缺货的属性
						if(holder1.getCheckedPropertyItem() == item){
							item2.checkType = CommodityDetailPropertyItem.INVALID;
							item2.relationView.setEnabled(false);
						}else if(holder2.getCheckedPropertyItem() == item2){
							item.checkType = CommodityDetailPropertyItem.INVALID;
							item.relationView.setEnabled(false);
						}
						//如果一边的所有属性对应的另一边都是缺货，禁用对应的属性
						else {
							if(count2 == holder1.getData().commodityPropertyArray.size()){
								item2.checkType = CommodityDetailPropertyItem.INVALID;
								item2.relationView.setEnabled(false);
							}else if(holder1.getCheckedPropertyItem() == null) {
								// Only INVALID is reset to NORMAL; any other checkType value is
								// kept.
								item2.checkType = item2.checkType == CommodityDetailPropertyItem.INVALID  ? 
										CommodityDetailPropertyItem.NORMAL : item2.checkType;
								item2.relationView.setEnabled(true);
							}
							
							if(count == holder2.getData().commodityPropertyArray.size()){
								item.checkType = CommodityDetailPropertyItem.INVALID;
								item.relationView.setEnabled(false);
							}else if(holder2.getCheckedPropertyItem() == null) {
								item.checkType = item.checkType == CommodityDetailPropertyItem.INVALID  ? 
										CommodityDetailPropertyItem.NORMAL : item.checkType;
								item.relationView.setEnabled(true);
							}
						}
					}else {
						//有货时，另一边未选或选中的正是与之组合的属性，则恢复可用
						if(holder2.getCheckedPropertyItem() == null || holder2.getCheckedPropertyItem() == item2) {
							item.checkType = item.checkType == CommodityDetailPropertyItem.INVALID  ? 
									CommodityDetailPropertyItem.NORMAL : item.checkType;
							item.relationView.setEnabled(true);
						}
						if(holder1.getCheckedPropertyItem() == item) {
							item2.checkType = item2.checkType == CommodityDetailPropertyItem.INVALID  ? 
									CommodityDetailPropertyItem.NORMAL : item2.checkType;
							item2.relationView.setEnabled(true);
						}
					}
				}
			}else {
				//检测单个属性对应是否缺货
				CommodityInfo commodityInfo = getCommodityInfoByRelationidList(new String[]{item.propertyRelationId});
				if(commodityInfo != null && commodityInfo.getInventory()==0){
					item.checkType = CommodityDetailPropertyItem.INVALID;
					item.relationView.setEnabled(false);
				}else {
					item.checkType = item.checkType == CommodityDetailPropertyItem.INVALID  ?
							CommodityDetailPropertyItem.NORMAL : item.checkType;
					item.relationView.setEnabled(true);
				}
			}
		}
	}
	
	/** 获取选中属性组合对应的商品信息，未全部选中时返回null*/
	private CommodityInfo getCommodityInfo() {
		// Collects the checked option id of every group in list order, and also stores the matched
		// price in mData.currenPrice.
		if(mProperyHolderList != null){
			String[] propertyRelationIds = new String[mProperyHolderList.size()];
			int m = 0;
			for (CommodityPropertyHolder holder : mProperyHolderList) {
				// Any group without a checked option means there is no full combination, so null
				// is returned.
				if(holder.getCheckedPropertyItem() == null){
					return null;
				}
				propertyRelationIds[m] = holder.getCheckedPropertyItem().propertyRelationId;
				m++;
			}
			
			mCheckedCommodityInfo = getCommodityInfoByRelationidList(propertyRelationIds);
			if(mCheckedCommodityInfo != null){
				mData.currenPrice = mCheckedCommodityInfo.getPrice();
			}
			if(mCheckedCommodityInfo != null && propertyRelationIds != null){
				Logger.d(TAG, "commodityInfoId="+mCheckedCommodityInfo.getCommodityId()+":propertyIds="+Arrays.toString(propertyRelationIds));
			}
		}
		return mCheckedCommodityInfo;
	}
	
	/**
	 * 根据属性对应id查询对应的商品信息
	 */
	private CommodityInfo getCommodityInfoByRelationidList(String[] propertyRelationIdList) {
		CommodityInfo checkedCommodityInfo =null;
		List<CommodityInfo> commodityInfoList = mData.commodityInfo;
		if(commodityInfoList != null){
			for (CommodityInfo commodityInfo : commodityInfoList) {
				String[] relationIdList2 = commodityInfo.getPropertyRelationIdList().split("&");
				
				//匹配对应商品信息
				if(relationIdList2 != null && propertyRelationIdList.length == relationIdList2.length){
					int mathCoun = 0;
					for (int i = 0; i < relationIdList2.length; i++) {
						String id1 = relationIdList2[i];
						// The bound uses relationIdList2.length, which the length check above
						// makes equal to the request's length.
						for (int j = 0; j < relationIdList2.length; j++) {
							String id2 = propertyRelationIdList[j];
							if(id1.equals(id2)){
								mathCoun++;
								break;
							}
						}
					}
					if(mathCoun == relationIdList2.length){
						checkedCommodityInfo = commodityInfo;
						break;
					}
				}
			}
		}
		return checkedCommodityInfo;
	}

	public PropertyChangedListener getPropertyChangedListener() {
		return propertyChangedListener;
	}

	public void setPropertyChangedListener(PropertyChangedListener propertyChangedListener) {
		this.propertyChangedListener = propertyChangedListener;
		// A listener set after a selection was resolved receives that combination at once.
		if(propertyChangedListener != null && mCheckedCommodityInfo != null){
			propertyChangedListener.propertyCheckedChanged(mCheckedCommodityInfo);
		}
	}

	public BuyCountChangedListener getCountChangedListener() {
		return countChangedListener;
	}

	public void setCountChangedListener(BuyCountChangedListener countChangedListener) {
		// Unlike the property listener, this one is not called on registration.
		this.countChangedListener = countChangedListener;
	}
	
}
