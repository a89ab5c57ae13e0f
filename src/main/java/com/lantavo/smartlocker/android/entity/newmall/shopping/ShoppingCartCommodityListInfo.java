/*
 * StatusInfo response with the cart items, the full-reduction rule and the free-postage price
 * threshold.
 */
package com.lantavo.smartlocker.android.entity.newmall.shopping;

import com.lantavo.network.bean.StatusInfo;

import java.util.List;

public class ShoppingCartCommodityListInfo extends StatusInfo {
    public List<ShoppingCartCommodity> result;
    public ReduceRuleBean reduceRuleBean;
    //有货包邮价格
    public double freePostagePrice;
}
