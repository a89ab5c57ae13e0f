/*
 * Plain bean of the daily ad-watch tally that GetAdShowInfo carries. All four values are kept as
 * set; nothing here computes or checks them.
 */
package com.lantavo.smartlocker.android.entity.ad.newad;

/**
 * How often the user watched the ads of one ad space today: the count, when the last one showed
 * (China time, "yyyy-MM-dd HH:mm:ss"), how many shows earn a reward and the reward in
 * millionths of a diamond.
 */
public class AdShowInfo {

    private int todayShowCount;
    /**
     * Kept as the string it arrives in. Parse it with that pattern in China time before comparing
     * it with the clock.
     */
    private String lastShowTime;
    /**
     * A count of shows, compared by readers with todayShowCount; nothing here keeps the two in
     * step.
     */
    private int needEarnTime;
    /**
     * A long in millionths: 1500000 stands for 1.5 diamonds, so divide by 1,000,000 before showing
     * it.
     */
    private long earnDiamondNumber;

    public int getTodayShowCount() {
        return todayShowCount;
    }

    public void setTodayShowCount(int todayShowCount) {
        this.todayShowCount = todayShowCount;
    }

    public String getLastShowTime() {
        return lastShowTime;
    }

    public void setLastShowTime(String lastShowTime) {
        this.lastShowTime = lastShowTime;
    }

    public int getNeedEarnTime() {
        return needEarnTime;
    }

    public void setNeedEarnTime(int needEarnTime) {
        this.needEarnTime = needEarnTime;
    }

    public long getEarnDiamondNumber() {
        return earnDiamondNumber;
    }

    public void setEarnDiamondNumber(long earnDiamondNumber) {
        this.earnDiamondNumber = earnDiamondNumber;
    }
}
