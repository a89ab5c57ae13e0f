/*
 * StatusInfo response carrying recommended commodities as market CommodityItem entries.
 */
package com.lantavo.smartlocker.android.entity.newmall.shopping;

import com.lantavo.network.bean.StatusInfo;
import com.lantavo.smartlocker.android.entity.market.NewMarketCommodityListInfo;

import java.util.List;

/**
 * Desc:推荐商品列表实体类
 */
public class RecommendCommoditiesInfo extends StatusInfo {
    /**
     * Has no initializer, so it is null until assigned.
     */
    public List<NewMarketCommodityListInfo.CommodityItem> commodityArray;
}
