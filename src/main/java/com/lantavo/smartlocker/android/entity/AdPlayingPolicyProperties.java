package com.lantavo.smartlocker.android.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * The configuration(policy) of an AD(advertisement) entity.
 */
@DatabaseTable(tableName = "ad_policy")
public class AdPlayingPolicyProperties extends BaseEntity {
    
    /**
     * These are the values of adtype. New policies default to ACTIVE_ONLINE_AD.
     */
    public static final int DEFAULT_ONLINE_AD = 0;
    public static final int ACTIVE_ONLINE_AD = 1;
    
    @DatabaseField(id = true)
    public String id;
    @DatabaseField 
    public String name;
    
    public static final long DEFAULT_MAX_PLAYING_MILLIS_TOTAL = Long.MAX_VALUE;
    
    /**
     * value in milliseconds, 10 seconds
     */
    @DatabaseField
    public long intervalOfPlaying = 10l * 1000; 
    /**
     * Both play-count caps default to Integer.MAX_VALUE (2,147,483,647), held in a long.
     */
    @DatabaseField
    public long maxPlayedTotal = Integer.MAX_VALUE;
    @DatabaseField
    public long maxPlayedPerDay = Integer.MAX_VALUE;
    @DatabaseField
    public long maxPlayingMilliSecondsTotal = DEFAULT_MAX_PLAYING_MILLIS_TOTAL; // value in milliseconds
    /**
     * maximum playing time per day. Default is 30 * 60 * 1000(30 mins)
     */
    @DatabaseField
    public long maxPlayingMilliSecondsPerDay = 30 * 60 * 1000; // value in milliseconds
    

    @DatabaseField
    public boolean on = true;

    
    /**
     * 
     * the entity-id of the assigned ad
     */
    public String adId; 
    
    /**
     * Stores the timestamp value
     */
    @DatabaseField
    public long dateLine; 
    
    /**
     * Bit mask of the playing hours: bit n set means the AD may play in hour n (0-23).
     * '16777215' = 2^0 + 2^1 + ... + 2^23 means all 24 hours of a day.
     */
    @DatabaseField
    public int hours = 0xffffff; // [2^24-1] from 0-23 as 24hours, default as 00:00 through 23:59

    /**
     * If this AD is a default one or an active online one
     */
    @DatabaseField
    public int adtype = ACTIVE_ONLINE_AD; 
    
    

    @DatabaseField
    public int countOfRetrieved;

    @DatabaseField
    public long receivedTimestamp;
    
    
    /**
     * validFrom and validThrough are kept as raw strings. Nothing in this class parses or compares
     * them.
     */
    @DatabaseField
    public String validFrom;
    
    @DatabaseField
    public String validThrough;
    
    
    
    public static long getDefaultMaxPlayingMillisTotal() {
        return DEFAULT_MAX_PLAYING_MILLIS_TOTAL;
    }

    /**
     * Only id is compared. The argument's id must be non-null, or this throws
     * NullPointerException.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return ((AdPlayingPolicyProperties)o).getId().equals(this.getId());
    }
    
    public String getAdId() {
        return adId;
    }
    
    public int getAdtype() {
        return adtype;
    }

    public int getCountOfRetrieved() {
        return countOfRetrieved;
    }

    public long getDateLine() {
        return dateLine;
    }

    /**
     * The AD-playing could be covered per-day.
     * 
     * Returns the hours (0-23) in one day which could show this AD, or <code>null</code> if the mask is 0.
     * 
     * @return
     */
    public List<Integer> getHours() {
        // Only bits 0-23 are checked, and higher bits are ignored. For example, mask 0x000F00
        // (3840) gives [8, 9, 10, 11].
        List<Integer> list = null;
        // A zero mask yields null rather than an empty list, so callers must check for null.
        if (this.hours == 0) {
            list = null;
        } else {
            list = new ArrayList<Integer>(24);
            for (int i = 0; i < 24; i++) {
                // (int)Math.pow(2, i) is exact for i up to 23 and equals 1 << i.
                if ((this.hours & (int)Math.pow(2, i)) == (int)Math.pow(2, i)) {
                    list.add(i);
                }
            }
        }
        return list;
    }

    public String getId() {
        return id;
    }

    public long getIntervalOfPlaying() {
        return intervalOfPlaying;
    }

    public long getMaxPlayedPerDay() {
        return maxPlayedPerDay;
    }
    
    public long getMaxPlayedTotal() {
        return maxPlayedTotal;
    }

    public long getMaxPlayingMilliSecondsPerDay() {
        return maxPlayingMilliSecondsPerDay;
    }
    public long getMaxPlayingMilliSecondsTotal() {
        return maxPlayingMilliSecondsTotal;
    }

    public String getName() {
        return name;
    }

    public long getReceivedTimestamp() {
        return receivedTimestamp;
    }


    public String getValidFrom() {
        return validFrom;
    }
    

    public String getValidThrough() {
        return validThrough;
    }

    /**
     * Consistent with equals, this uses only id, and it throws NullPointerException when id is
     * null.
     */
    @Override
    public int hashCode() {
        return this.getId().hashCode();
    }

    public boolean isOn() {
        return on;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }
    
    public void setAdtype(int adtype) {
        this.adtype = adtype;
    }

    public void setCountOfRetrieved(int countOfRetrieved) {
        this.countOfRetrieved = countOfRetrieved;
    }

    public void setDateLine(long dateLine) {
        this.dateLine = dateLine;
    }
    
    /**
     * The AD-playing could be covered per-day. Hours outside [0,23] are ignored.
     * 
     * @param hours
     */
    public void setHours(List<Integer> hours) {
        // The mask is rebuilt from the list, so hours not in the list are cleared by this call. A
        // null list or null element throws NullPointerException.
        int mask = 0;
        for (Integer hour : hours) {
            if (hour > -1 && hour < 24) {
                mask = mask |((int)Math.pow(2, hour)); // ((int)Math.pow(2, hour)=2^hour. eg, 3=8
            }
        }
        this.hours = mask;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntervalOfPlaying(long intervalOfPlaying) {
        this.intervalOfPlaying = intervalOfPlaying;
    }

    public void setMaxPlayedPerDay(long maxPlayedPerDay) {
        this.maxPlayedPerDay = maxPlayedPerDay;
    }

    public void setMaxPlayedTotal(long maxPlayedTotal) {
        this.maxPlayedTotal = maxPlayedTotal;
    }

    public void setMaxPlayingMilliSecondsPerDay(long maxPlayingMilliSecondsPerDay) {
        this.maxPlayingMilliSecondsPerDay = maxPlayingMilliSecondsPerDay;
    }

    public void setMaxPlayingMilliSecondsTotal(long maxPlayingMilliSecondsTotal) {
        this.maxPlayingMilliSecondsTotal = maxPlayingMilliSecondsTotal;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOn(boolean on) {
        this.on = on;
    }

    public void setReceivedTimestamp(long receivedTimestamp) {
        this.receivedTimestamp = receivedTimestamp;
    }


    public void setValidFrom(String validFrom) {
        this.validFrom = validFrom;
    }

    public void setValidThrough(String validThrough) {
        this.validThrough = validThrough;
    }



}
