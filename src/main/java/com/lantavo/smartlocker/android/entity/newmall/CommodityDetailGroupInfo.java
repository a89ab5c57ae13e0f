/*
 * Wraps a CommodityDetailGroupItem in result, beside the fields inherited from StatusInfo.
 */
package com.lantavo.smartlocker.android.entity.newmall;

import com.lantavo.network.bean.StatusInfo;

/**
 * Class description: 商品项详情中拼团信息对象
 */
public class CommodityDetailGroupInfo extends StatusInfo {
    public CommodityDetailGroupItem result;
}
