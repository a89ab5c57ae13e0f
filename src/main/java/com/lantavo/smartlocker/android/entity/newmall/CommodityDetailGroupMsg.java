/*
 * Carries data, code, status and message fields alongside group details and a list of entries in
 * groupOrderRelationList.
 */
package com.lantavo.smartlocker.android.entity.newmall;

import java.util.List;

/**
 * Class description: 商品详情中组团信息对象
 */
public class CommodityDetailGroupMsg {
    public String data;
    public int code;
    public String status;
    public String message;
    public CommodityDetailGroupMsgItem group;
    public List<CommodityDetailGroupJoinListItem> groupOrderRelationList;
}
