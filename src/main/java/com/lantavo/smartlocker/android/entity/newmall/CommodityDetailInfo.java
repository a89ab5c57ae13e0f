/*
 * Wraps one CommodityDetailItem in result, alongside the fields StatusInfo supplies.
 */
package com.lantavo.smartlocker.android.entity.newmall;

import com.lantavo.network.bean.StatusInfo;

/**
 * Class description: 商品项详情信息，结合基类StatusInfo可以判断结果状态
 */
public class CommodityDetailInfo extends StatusInfo {
    public CommodityDetailItem result;
}
