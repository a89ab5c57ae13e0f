/*
 * A HomeContent row holding two commodity items, bean1 and bean2, of the CommodityItem type nested
 * in NewMarketCommodityListInfo. Nothing sets a default, so either may be null.
 */
package com.lantavo.smartlocker.android.entity.home;

import com.lantavo.smartlocker.android.entity.market.NewMarketCommodityListInfo;

public class Recommendation extends HomeContent {
    private NewMarketCommodityListInfo.CommodityItem bean1, bean2;

    public NewMarketCommodityListInfo.CommodityItem getBean1() {
        return bean1;
    }

    public void setBean1(NewMarketCommodityListInfo.CommodityItem bean1) {
        this.bean1 = bean1;
    }

    public NewMarketCommodityListInfo.CommodityItem getBean2() {
        return bean2;
    }

    public void setBean2(NewMarketCommodityListInfo.CommodityItem bean2) {
        this.bean2 = bean2;
    }
}
