/*
 * Plain holder of one gift with public fields and matching accessors, so callers may read or write
 * either way; the only rule it defines is the usable value of userdraw.
 */
package com.lantavo.smartlocker.android.entity.coupon;

/**
 * A coupon (gift) of the older coupon list: its name, description, picture, page and validity.
 * userdraw USABLE_USERDRAW means it can still be used; any other value that it was used.
 */
public class CouponEntity {

  /**
   * Also the default of an int field, so a gift whose userdraw was never set counts as usable.
   */
  public static final int USABLE_USERDRAW = 0;

  public String giftId;
  public String giftName;
  public String giftDescription;
  public String giftBgImageUrl;
  public String giftUrl;
  /**
   * Validity bounds kept as raw strings; no parsing happens here.
   */
  public String startTime;
  public String endTime;
  /**
   * Compared against USABLE_USERDRAW: 0 is usable, while 1 or -1 alike mean used.
   */
  public int userdraw;

  public String getGiftId() {
    return giftId;
  }

  public void setGiftId(String giftId) {
    this.giftId = giftId;
  }

  public String getGiftName() {
    return giftName;
  }

  public void setGiftName(String giftName) {
    this.giftName = giftName;
  }

  public String getGiftDescription() {
    return giftDescription;
  }

  public void setGiftDescription(String giftDescription) {
    this.giftDescription = giftDescription;
  }

  public String getGiftBgImageUrl() {
    return giftBgImageUrl;
  }

  public void setGiftBgImageUrl(String giftBgImageUrl) {
    this.giftBgImageUrl = giftBgImageUrl;
  }

  public String getGiftUrl() {
    return giftUrl;
  }

  public void setGiftUrl(String giftUrl) {
    this.giftUrl = giftUrl;
  }

  public String getStartTime() {
    return startTime;
  }

  public void setStartTime(String startTime) {
    this.startTime = startTime;
  }

  public String getEndTime() {
    return endTime;
  }

  public void setEndTime(String endTime) {
    this.endTime = endTime;
  }

  public int getUserdraw() {
    return userdraw;
  }

  public void setUserdraw(int userdraw) {
    this.userdraw = userdraw;
  }
}
