/*
 * Holds one exchange commodity; the list that shows it reuses the same type for header rows and
 * tells them apart only by showType, so most fields of a header row stay at their defaults.
 */
package com.lantavo.smartlocker.android.entity.market;

/**
 * A commodity of the exchange (transfer out) list: what it costs in money (price) and in points
 * (worth), its exchange type, the user levels it is for and the page that exchanges it.
 * showType is set by the list: 1 for a group's header row (only commoditytypename), 2 for a
 * commodity.
 */
public class Commodity {

    private String commodityid;
    private String commodityname;
    /**
     * Exchange type code; header rows carry only the group name, so a reader checks showType
     * before using this.
     */
    private int commoditytype;
    private String commoditytypename;
    /**
     * Money cost as a double; worth below is the cost in points as a whole number.
     */
    private double price;
    private int worth;
    /**
     * minlevel and maxlevel bound the user levels the commodity is for; both are 0 when absent,
     * and nothing here checks that min is at most max.
     */
    private int minlevel;
    private int maxlevel;
    private String url;
    /**
     * 0 until the list sets it, which is neither a header row (1) nor a commodity (2).
     */
    private int showType;

    public String getCommodityid() {
        return commodityid;
    }

    public void setCommodityid(String commodityid) {
        this.commodityid = commodityid;
    }

    public String getCommodityname() {
        return commodityname;
    }

    public void setCommodityname(String commodityname) {
        this.commodityname = commodityname;
    }

    public int getCommoditytype() {
        return commoditytype;
    }

    public void setCommoditytype(int commoditytype) {
        this.commoditytype = commoditytype;
    }

    public String getCommoditytypename() {
        return commoditytypename;
    }

    public void setCommoditytypename(String commoditytypename) {
        this.commoditytypename = commoditytypename;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getWorth() {
        return worth;
    }

    public void setWorth(int worth) {
        this.worth = worth;
    }

    public int getMinlevel() {
        return minlevel;
    }

    public void setMinlevel(int minlevel) {
        this.minlevel = minlevel;
    }

    public int getMaxlevel() {
        return maxlevel;
    }

    public void setMaxlevel(int maxlevel) {
        this.maxlevel = maxlevel;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }
}
