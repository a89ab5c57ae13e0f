/*
 * Plain bean for one channel's part of an ad show, with all four values stored as set.
 */
package com.lantavo.smartlocker.android.entity.ad.newad;

/**
 * How long one ad channel ("baidu", "gdt") showed within an uploaded ad show, with its begin and
 * end in server time.
 */
public class AdShowResultItem {

    private String adChannel;
    /**
     * Whole seconds as an int. Nothing here ties it to beginTime and endTime, so the three are not
     * checked against each other.
     */
    private int showSecond;
    /**
     * Both times stay strings in the server's format and need parsing before any arithmetic.
     */
    private String beginTime;
    private String endTime;

    public String getAdChannel() {
        return adChannel;
    }

    public void setAdChannel(String adChannel) {
        this.adChannel = adChannel;
    }

    public int getShowSecond() {
        return showSecond;
    }

    public void setShowSecond(int showSecond) {
        this.showSecond = showSecond;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
