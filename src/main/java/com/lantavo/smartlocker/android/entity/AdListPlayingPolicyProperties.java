package com.lantavo.smartlocker.android.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

/**
 * 
 * The configuration(policy) of an AD-LIST
 */
@DatabaseTable(tableName = "ad_list_policy")
public class AdListPlayingPolicyProperties {

    /**
     * Every new instance starts with id "1", so any instances whose id is never set compare equal
     * and share one hash. A null id makes equals and hashCode throw NullPointerException.
     */
    @DatabaseField(id = true)
    public String id = "1"; 
    
    @DatabaseField
    public String name;
    
    /**
     * Default is 10 * 1000 = 10000 ms.
     */
    @DatabaseField
    public long maxPlayingOnceInMillis = 10 * 1000; // value in milliseconds, 10 seconds by default
    /**
     * The cast makes the product long arithmetic: 100 * 3600 * 1000 = 360,000,000 ms.
     */
    @DatabaseField
    public long maxPlayingInMillisForEachAd = (long)(1 * 100) * 3600 * 1000; // default as 100 hours (value in milliseconds)
    /**
     * Evaluates to 0 * 300 = 0, so there is no minimum gap unless one is set.
     */
    @DatabaseField
    public long minPlayingIntervalMillis = (long)(0) * 300; // no interval by default (value in milliseconds)
    
    @DatabaseField
    public boolean isPlayingOnce = false;
    
    public List<String> adIdList;
    
    @DatabaseField
    public boolean on = true;
    
    @DatabaseField
    public int countOfRetrieved;
    @DatabaseField
    public long receivedTimestamp; 
    
    
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass test means an instance of a subclass never equals an instance of this
        // class.
        if (o == null || getClass() != o.getClass()) return false;
        // Identity is the id alone, which is why AdEntity.setAdListPolicyProperties replaces an
        // entry with the same id instead of appending it.
        return ((AdListPlayingPolicyProperties)o).getId().equals(this.getId());
    }
    
    
    
    


    public List<String> getAdIdList() {
        return adIdList;
    }

    public int getCountOfRetrieved() {
        return countOfRetrieved;
    }

    public String getId() {
        return id;
    }
    
    public long getMaxPlayingInMillisForEachAd() {
        return maxPlayingInMillisForEachAd;
    }

    public long getMaxPlayingOnceInMillis() {
        return maxPlayingOnceInMillis;
    }

    public long getMinPlayingIntervalMillis() {
        return minPlayingIntervalMillis;
    }

    public String getName() {
        return name;
    }

    public long getReceivedTimestamp() {
        return receivedTimestamp;
    }

    @Override
    public int hashCode() {
        // The hash uses the same id as equals, so hash-based sets and maps treat policies with the
        // same id as one entry.
        return this.getId().hashCode();
    }

    public boolean isOn() {
        return on;
    }
    public boolean isPlayingOnce() {
        return isPlayingOnce;
    }


    public void setAdIdList(List<String> adIdList) {
        this.adIdList = adIdList;
    }

    public void setCountOfRetrieved(int countOfRetrieved) {
        this.countOfRetrieved = countOfRetrieved;
    }


    public void setId(String id) {
        this.id = id;
    }
    
    public void setMaxPlayingInMillisForEachAd(long maxPlayingInMillisForEachAd) {
        this.maxPlayingInMillisForEachAd = maxPlayingInMillisForEachAd;
    }

    public void setMaxPlayingOnceInMillis(long maxPlayingOnceInMillis) {
        this.maxPlayingOnceInMillis = maxPlayingOnceInMillis;
    }


    public void setMinPlayingIntervalMillis(long minPlayingIntervalMillis) {
        this.minPlayingIntervalMillis = minPlayingIntervalMillis;
    }



    public void setName(String name) {
        this.name = name;
    }

    public void setOn(boolean on) {
        this.on = on;
    }

    public void setPlayingOnce(boolean isPlayingOnce) {
        this.isPlayingOnce = isPlayingOnce;
    }

    public void setReceivedTimestamp(long receivedTimestamp) {
        this.receivedTimestamp = receivedTimestamp;
    }

}
