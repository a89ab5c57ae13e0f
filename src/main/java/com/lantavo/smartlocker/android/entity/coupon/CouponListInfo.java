package com.lantavo.smartlocker.android.entity.coupon;

import com.lantavo.network.bean.StatusInfo;

/**
 * Wrapper: the coupon data sits one level down, under the coupon_list key, as in the sample below.
 * Status codes such as couponStatus stay opaque strings.
 */
public class CouponListInfo extends StatusInfo {

    /*""coupon_list"" : {
      ""toFetchNum"" : number,//待领取
      ""fetchedNum"" : number,//已领取
      ""toUseNum"" : number,//可使用
      ""usedNum"" : number,//已使用
      ""invalidNum"" : number,//已无效
      ""coupons"" : [
        {
          ""couponId"": ""LlBGZjJLNllaZmJvbUsyOTA="",
          ""couponStatus"" : ""Y""/""N"",//参考数据字典
        "shopName" : "示例商户",
        "couponName" : "sf的风格",
        "validity" : "8月21日12:00 - 11月10日12:00",
        "couponDesc" : "iuyi呀",
        "couponClassify" : "vD6tk267hHE",
        "couponType" : "WGZicURQcl49dVtLayoh",
        "downStartTime" : "2014-08-22 14:48:11",
        "downEndTime" : "2014-08-31 14:48:11",
        "startTime" : "2014-08-22 14:48:11",
        "endTime" : "2014-08-31 14:48:11",
        "preferential" : "0",
        "appYn" : "Y",
        "overlayYn" : "O14hg5saQxY",
        "remind" : "N",//是否提醒(已领取的想要添加到自己的日历)(Y/N)
        "remindNum" : 5,//提醒标示(-1:表示不提醒, 0:表示立即提醒,其他数字表示提前几天提如(如:1表示提前一天提醒))
        "bgColor" : "JjpVajJoVFAnXnFHamMn",
        "providerDesc" : "",
        "imgUrl" : "http://images.example/merchant.jpg",
        "ponitAmount" : 120,//券的价格
      },
      ...
    ],*/

    private CouponList coupon_list;

    public CouponList getCoupon_list() {
        return coupon_list;
    }

    public void setCoupon_list(CouponList coupon_list) {
        this.coupon_list = coupon_list;
    }

    @Override
    public String toString() {
        return "CouponListInfo{" +
                "coupon_list=" + coupon_list.toString() +
                '}';
    }
}
