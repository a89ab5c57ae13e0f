/*
 * StatusInfo response that adds commodityArray, a public list of Commodity objects.
 */
package com.lantavo.smartlocker.android.entity.newmall.shopping;

import com.lantavo.network.bean.StatusInfo;
import com.lantavo.smartlocker.android.entity.newmall.Commodity;

import java.util.List;

public class ShoppingCartRecommendCommodityInfo extends StatusInfo {
    public List<Commodity> commodityArray;
}
