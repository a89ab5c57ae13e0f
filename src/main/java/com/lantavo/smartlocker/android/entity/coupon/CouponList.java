/*
 * Carries one coupon list response on top of StatusInfo: five per-state counts and the coupon
 * list, with field names matching the keys of the sample payload in the block comment. Each field
 * is private and reached only through a plain getter and setter, and toString prints them all.
 */
package com.lantavo.smartlocker.android.entity.coupon;

import com.lantavo.network.bean.StatusInfo;

import java.util.List;

public class CouponList extends StatusInfo{
    /*        "toFetchNum" : number,//待领取
              "fetchedNum" : number,//已领取
              "toUseNum" : number,//可使用
              "usedNum" : number,//已使用
              "invalidNum" : number,//已无效
              "coupons" : [
                {
                  "couponId": "LlBGZjJLNllaZmJvbUsyOTA="
                  "couponStatus" : "YmhModmdmVzBENmZmcA==",//参考数据字典, 券状态                
                  "couponType" : "LL1WUTJUNUdmanBPWUxvQjU=",//券类型（优惠券,礼品卡...之类的分类）                                   
                  "shopName" : "示例商户",//商户名称
                  "imgUrl" : "http://images.example/shop.jpg",//店面宣传图                
                  "couponClassify" : "i933c7FdYJo",//券分类（普通券，活动券，领取券...之类的分类）                 
                  "couponDesc" : "优惠券描述",//券描述
                  "couponName" : "优惠券名称坏的风格就会好的风格big big 所发生地方三打三反四风格地方呀",//券名称
                  "providerDesc" : "发布商描述",//发布商描述                 
                  "downStartTime" : "2015-01-07 11:17",//领取开始时间
                  "downEndTime" : "2015-01-07 11:17",//领取结束时间
                  "startTime" : "2015-01-07 11:17",//使用开始时间
                  "endTime" : "2015-01-07 11:17",//使用结束时间
                  "preferential" : "-10/满100(表示满100减10)",//优惠条件
                  "appYn" : "Y",//是否app券
                  "overlayYn" : "L0NHPFpmbUs2WUw_",//是否可叠加使用(参考数据字典)
                  "bgColor" : "MzEqbyYxUDkncCVtJA==",//券章颜色
                  "validity" : "剩余12天",//有效期
                  "remindNum" : 5,//提醒标示(-1:表示不提醒, 0:表示立即提醒,其他数字表示提前几天提如(如:1表示提前一天提醒))
                  "remind" : "N"//是否提醒(已领取的想要添加到自己的日历)(Y/N)
                },
                {
                }
            ]
    */
    private int toFetchNum;
    /**
     * Unset counts stay at the int default of 0, so a missing key and a real zero look the same.
     */
    private int fetchedNum;
    private int toUseNum;
    private int usedNum;
    private int invalidNum;
    /**
     * Stays null until setCoupons runs. The five counts are stored as given and never computed
     * from this list, so toUseNum can read 3 while the list holds one coupon.
     */
    private List<Coupon> coupons;

    /**
     * Returns the stored reference rather than a copy, so edits through the result change this
     * object's list; setCoupons likewise keeps the caller's list itself.
     */
    public List<Coupon> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<Coupon> coupons) {
        this.coupons = coupons;
    }

    public int getToFetchNum() {
        return toFetchNum;
    }

    public void setToFetchNum(int toFetchNum) {
        this.toFetchNum = toFetchNum;
    }

    public int getFetchedNum() {
        return fetchedNum;
    }

    public void setFetchedNum(int fetchedNum) {
        this.fetchedNum = fetchedNum;
    }

    public int getToUseNum() {
        return toUseNum;
    }

    public void setToUseNum(int toUseNum) {
        this.toUseNum = toUseNum;
    }

    public int getUsedNum() {
        return usedNum;
    }

    public void setUsedNum(int usedNum) {
        this.usedNum = usedNum;
    }

    public int getInvalidNum() {
        return invalidNum;
    }

    public void setInvalidNum(int invalidNum) {
        this.invalidNum = invalidNum;
    }

    /**
     * Built by string concatenation, so a null coupons field prints as coupons=null instead of
     * throwing; with counts 2, 1, 0, 4, 0 and no list set, the result is CouponList{toFetchNum=2,
     * fetchedNum=1, toUseNum=0, usedNum=4, invalidNum=0, coupons=null}.
     */
    @Override
    public String toString() {
        return "CouponList{" +
                "toFetchNum=" + toFetchNum +
                ", fetchedNum=" + fetchedNum +
                ", toUseNum=" + toUseNum +
                ", usedNum=" + usedNum +
                ", invalidNum=" + invalidNum +
                ", coupons=" + coupons +
                '}';
    }
}
