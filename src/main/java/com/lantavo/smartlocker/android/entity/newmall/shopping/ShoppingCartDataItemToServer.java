/*
 * Payload for one cart line uploaded to the server.
 */
package com.lantavo.smartlocker.android.entity.newmall.shopping;

public class ShoppingCartDataItemToServer {
    public String commodityId;
    public int count;
    public String commodityInfoId;
    public String trackPath;
}
