/*
 * Describes one diamond product of the recharge list and whether the user picked it; a product's
 * identity rests on its commodity id alone.
 */
package com.lantavo.zchat.entity;

/**
 * One diamond product on sale: its id, the diamonds it gives and its price in millionths of a
 * yuan (6000000 is 6 yuan). checked marks the product the user picked on the recharge screen.
 * Two products are equal when their ids are.
 */
public class ZChatDiamondRecharge {

    private String commodityid;
    /**
     * The diamonds the product credits, as a whole count.
     */
    private long diamond;
    /**
     * Divide by 1,000,000 to get yuan: 30000000 is 30 yuan and 500000 is 0.5 yuan.
     */
    private long price;
    /**
     * Not part of equals, so a list finds a product by its id whether it is picked or not.
     */
    private boolean checked;

    public String getCommodityid() {
        return commodityid;
    }

    public void setCommodityid(String commodityid) {
        this.commodityid = commodityid;
    }

    public long getDiamond() {
        return diamond;
    }

    public void setDiamond(long diamond) {
        this.diamond = diamond;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ZChatDiamondRecharge)) {
            return false;
        }
        String otherId = ((ZChatDiamondRecharge) o).commodityid;
        // Two products with null ids are equal. diamond, price and checked are never compared, so
        // the same id with another price still counts as equal.
        return commodityid == null ? otherId == null : commodityid.equals(otherId);
    }

    @Override
    public int hashCode() {
        // Hashes the same id that equals compares, so equal products give equal hashes; a null id
        // hashes to 0.
        return commodityid == null ? 0 : commodityid.hashCode();
    }
}
