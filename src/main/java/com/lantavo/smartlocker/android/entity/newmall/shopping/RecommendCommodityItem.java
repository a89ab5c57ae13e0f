/*
 * Groups two Commodity objects, bean1 and bean2, in one item.
 */
package com.lantavo.smartlocker.android.entity.newmall.shopping;

import com.lantavo.smartlocker.android.entity.newmall.Commodity;

public class RecommendCommodityItem{
    public Commodity bean1;
    public Commodity bean2;
}
