/*
 * Base for commodity list sources that feed a screen page by page. The static factory chooses a
 * random or a normal subclass and passes the same four values to either one. Subclasses implement
 * refresh and loadMore and report results through the protected hooks. Each hook forwards to one
 * optional listener and drops the event while no listener is set.
 */
package com.lantavo.smartlocker.android.model.market;

import android.content.Context;

import com.lantavo.network.exception.ResponseException;
import com.lantavo.smartlocker.android.entity.market.NewMarketCommodityListInfo;

import java.util.List;

/**
 * 为界面提供数据的父类
 */
public abstract class CommoditiesObtain {
	
	/**
	 * 提供两个实现类
	 * @param isRandom 是否是随机模型
	 */
	public static CommoditiesObtain getModel(Context context, String commodityType,String tagId,String brandtagId, boolean isRandom) {
		// isRandom true builds RandomCommodities and false builds NormalCommodities, with the
		// arguments in the same order.
		return isRandom ? new RandomCommodities(context, commodityType, tagId,brandtagId) :
			new NormalCommodities(context, commodityType, tagId,brandtagId);
	}
	
	private Context context;
	private String commodityType;
	private String tagId;
	/**
	 * Holds the constructor's brandtagId argument, so getTabId returns the brand tag id.
	 */
	private String tabId;
	/**
	 * Public and replaceable at any time; only one listener receives events.
	 */
	public OnCommoditiesListener listener;
	
	public CommoditiesObtain(Context context, String commodityType,String tagId,String brandtagId) {
		this.context = context;
		this.commodityType = commodityType;
		this.tagId = tagId;
		this.tabId = brandtagId;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public String getCommodityType() {
		return commodityType;
	}

	public void setCommodityType(String commodityType) {
		this.commodityType = commodityType;
	}

	public String getTagId() {
		return tagId;
	}

	public void setTagId(String tagId) {
		this.tagId = tagId;
	}

	public String getTabId() {
		return tabId;
	}

	public void setTabId(String tabId) {
		this.tabId = tabId;
	}

	public void setOnCommoditiesListener(OnCommoditiesListener listener) {
		this.listener = listener;
	}
	
	protected void onFirstPageFromCache(List<NewMarketCommodityListInfo.CommodityItem> commodities) {
		// Each hook checks for null, so events that arrive before setOnCommoditiesListener is
		// called are lost.
		if (listener != null) {
			listener.onFirstPageFromCache(commodities);
		}
	}

	/**
	 * isRefresh reaches the listener as its isFirstPage parameter.
	 */
	protected void onPage(List<NewMarketCommodityListInfo.CommodityItem> commodities, boolean isRefresh,
			boolean hasMore) {
		if (listener != null) {
			listener.onPage(commodities, isRefresh, hasMore);
		}
	}

	protected void onPageFailure(ResponseException e) {
		if (listener != null) {
			listener.onPageFailure(e);
		}
	}
	
	protected void onPageTokenError() {
		if (listener != null) {
			listener.onPageTokenError();
		}
	}
	
	public interface OnCommoditiesListener {
		// cache
		void onFirstPageFromCache(List<NewMarketCommodityListInfo.CommodityItem> commodities);

		// normal load
		void onPage(List<NewMarketCommodityListInfo.CommodityItem> commodities, boolean isFirstPage, boolean hasMore);

		// failed load
		void onPageFailure(ResponseException e);
		
		/**
		 * Token failures are reported here rather than through onPageFailure.
		 */
		void onPageTokenError();
	}
	
	/**
	 * Subclasses reload from the first page here and fetch the next page in loadMore; results come
	 * back through the hooks above.
	 */
	public abstract void refresh();
	
	public abstract void loadMore();
}
