/*
 * Holds one goods item: identifiers, start time, pricing, size limits, sale counts, winner details
 * and two links, each in a private field with a plain getter and setter. No method checks or
 * relates the values, so whatever is set is returned unchanged.
 */
package com.lantavo.smartlocker.android.entity.duobao;

/**
 * 夺宝商品
 *
 */
public class DuoBaoGoods{
    private String gooidsid;
    /**
     * begintime is a long while wintime is a String, so comparing the two needs a conversion this
     * class does not provide.
     */
    private long begintime;
    private String goodsname;
    /**
     * The size limits and counts are independent ints: nothing keeps soldcount within maxsize,
     * minsize below maxsize, or any value non-negative, and an unset one reads 0, the same as a
     * real zero.
     */
    private int minsize;
    /**
     * unitprice and price are doubles, so decimal amounts are approximate; for example 0.1 + 0.2
     * yields 0.30000000000000004, so round before display or equality checks.
     */
    private double unitprice;
    private int frozencount;
    private String serialno;
    private String titleimage;
    private double price;
    private int soldcount;
    private int allowbuycount;
    private int maxsize;
    private String desc;
    private int winuserbuycount;
    /**
     * winno is a long but lotteryno a String, so the two are not directly comparable; unset, winno
     * reads 0 and lotteryno null.
     */
    private long winno;
    private String winuserinfo;
    private String winorderid;
    private String wintime;
    private String lotteryno;
    private String winuserid;
    /**
     * orderUrl and productDetailUrl are plain strings with no format check and stay null until
     * set.
     */
    private String orderUrl;
    private String productDetailUrl;

    /**
     * Every getter returns the field as stored, and every setter overwrites it without validation.
     */
    public String getGooidsid() {
        return gooidsid;
    }

    public void setGooidsid(String gooidsid) {
        this.gooidsid = gooidsid;
    }

    public long getBegintime() {
        return begintime;
    }

    public void setBegintime(long begintime) {
        this.begintime = begintime;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    public int getMinsize() {
        return minsize;
    }

    public void setMinsize(int minsize) {
        this.minsize = minsize;
    }

    public double getUnitprice() {
        return unitprice;
    }

    public void setUnitprice(double unitprice) {
        this.unitprice = unitprice;
    }

    public int getFrozencount() {
        return frozencount;
    }

    public void setFrozencount(int frozencount) {
        this.frozencount = frozencount;
    }

    public String getSerialno() {
        return serialno;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    public String getTitleimage() {
        return titleimage;
    }

    public void setTitleimage(String titleimage) {
        this.titleimage = titleimage;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getSoldcount() {
        return soldcount;
    }

    public void setSoldcount(int soldcount) {
        this.soldcount = soldcount;
    }

    public int getAllowbuycount() {
        return allowbuycount;
    }

    public void setAllowbuycount(int allowbuycount) {
        this.allowbuycount = allowbuycount;
    }

    public int getMaxsize() {
        return maxsize;
    }

    public void setMaxsize(int maxsize) {
        this.maxsize = maxsize;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getWinuserbuycount() {
        return winuserbuycount;
    }

    public void setWinuserbuycount(int winuserbuycount) {
        this.winuserbuycount = winuserbuycount;
    }

    public long getWinno() {
        return winno;
    }

    public void setWinno(long winno) {
        this.winno = winno;
    }

    public String getWinuserinfo() {
        return winuserinfo;
    }

    public void setWinuserinfo(String winuserinfo) {
        this.winuserinfo = winuserinfo;
    }

    public String getWinorderid() {
        return winorderid;
    }

    public void setWinorderid(String winorderid) {
        this.winorderid = winorderid;
    }

    public String getWintime() {
        return wintime;
    }

    public void setWintime(String wintime) {
        this.wintime = wintime;
    }

    public String getLotteryno() {
        return lotteryno;
    }

    public void setLotteryno(String lotteryno) {
        this.lotteryno = lotteryno;
    }

    public String getWinuserid() {
        return winuserid;
    }

    public void setWinuserid(String winuserid) {
        this.winuserid = winuserid;
    }

    public String getOrderUrl() {
        return orderUrl;
    }

    public void setOrderUrl(String orderUrl) {
        this.orderUrl = orderUrl;
    }

    public String getProductDetailUrl() {
        return productDetailUrl;
    }

    public void setProductDetailUrl(String productDetailUrl) {
        this.productDetailUrl = productDetailUrl;
    }
}
