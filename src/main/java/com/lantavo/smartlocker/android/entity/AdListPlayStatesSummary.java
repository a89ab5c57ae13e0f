/*
 * Holds four play totals: counts and elapsed milliseconds, for today and for the last 7 days.
 * Every value is set from outside and nothing is computed here. No method checks that today's
 * figures stay at or below the 7-day figures. All four fields start at 0 until a setter runs.
 */
package com.lantavo.smartlocker.android.entity;

/**
 * This entity is an aggregation for AD-Entity log of play, consist of times and elapsed-millis during 7 days and today
 */
public class AdListPlayStatesSummary {
    private long countOfPlayingTimesToday;
    private long countOfPlayingTimesLast7Days;
    private long elapsedMillisToday;
    private long elapsedMillisLast7Days;

    public long getCountOfPlayingTimesLast7Days() {
        return countOfPlayingTimesLast7Days;
    }

    public long getCountOfPlayingTimesToday() {
        return countOfPlayingTimesToday;
    }

    public long getElapsedMillisLast7Days() {
        return elapsedMillisLast7Days;
    }

    public long getElapsedMillisToday() {
        return elapsedMillisToday;
    }

    public void setCountOfPlayingTimesLast7Days(long countOfPlayingTimesLast7Days) {
        this.countOfPlayingTimesLast7Days = countOfPlayingTimesLast7Days;
    }

    public void setCountOfPlayingTimesToday(long countOfPlayingTimesToday) {
        this.countOfPlayingTimesToday = countOfPlayingTimesToday;
    }

    public void setElapsedMillisLast7Days(long elapsedMillisLast7Days) {
        this.elapsedMillisLast7Days = elapsedMillisLast7Days;
    }

    public void setElapsedMillisToday(long elapsedMillisToday) {
        this.elapsedMillisToday = elapsedMillisToday;
    }
    


}
