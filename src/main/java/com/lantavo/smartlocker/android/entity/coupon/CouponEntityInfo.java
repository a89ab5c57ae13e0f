/*
 * Response carrying StatusInfo fields plus resultArray, a list of CouponEntity objects, reachable
 * directly or through its getter and setter.
 */
package com.lantavo.smartlocker.android.entity.coupon;

import com.lantavo.network.bean.StatusInfo;

import java.util.List;

public class CouponEntityInfo extends StatusInfo {
  public List<CouponEntity> resultArray;

  public List<CouponEntity> getResultArray() {
    return resultArray;
  }

  public void setResultArray(List<CouponEntity> resultArray) {
    this.resultArray = resultArray;
  }
}
