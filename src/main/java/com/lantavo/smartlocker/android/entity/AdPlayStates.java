/*
 * Mutable holder pairing an ad id with four long counters: play count, elapsed milliseconds,
 * remaining milliseconds and remaining play count. No method derives one counter from another, so
 * whoever updates them must keep them consistent.
 */
package com.lantavo.smartlocker.android.entity;

public class AdPlayStates {
    private String adId;
    /**
     * Each counter starts at 0 until its setter runs, and nothing here rejects negative values.
     */
    private long countOfPlayingTimes;
    private long elapsedMillis;
    private long remainingMillis;
    private long countOfRemainingPlayingTimes;

    public long getElapsedMillis() {
        return elapsedMillis;
    }

    public void setElapsedMillis(long elapsedMillis) {
        this.elapsedMillis = elapsedMillis;
    }

    public long getCountOfPlayingTimes() {
        return countOfPlayingTimes;
    }

    public void setCountOfPlayingTimes(long countOfPlayingTimes) {
        this.countOfPlayingTimes = countOfPlayingTimes;
    }

    public long getRemainingMillis() {
        return remainingMillis;
    }

    public void setRemainingMillis(long remainingMillis) {
        this.remainingMillis = remainingMillis;
    }

    public long getCountOfRemainingPlayingTimes() {
        return countOfRemainingPlayingTimes;
    }

    public void setCountOfRemainingPlayingTimes(long countOfRemainingPlayingTimes) {
        this.countOfRemainingPlayingTimes = countOfRemainingPlayingTimes;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }
}
