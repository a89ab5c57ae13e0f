package com.lantavo.smartlocker.android.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Date;

/**
 * The log for the AD Entity played history
 */
@DatabaseTable(tableName = "ad_log_play")
public class AdLogOfPlayEntity extends BaseEntity {

    /**
     * Only id and iLikeIt are stored in ad_log_play. Time frames, the playing flag, the slice
     * count and the like date are not persisted.
     */
    @DatabaseField(id = true)
    public String id;

    
    /**
     * The time frames when this AD has played.
     */
    public ArrayList<TimeFrame> timeFrames = new ArrayList<TimeFrame>();

    /**
     * indicates whether this advertisement is being played now.
     */
    public boolean playing = false;
    

    private int countOfPlayedSlices = 0;
    

    /**
     * Whether user marks this advertisement as a liked one
     */
    @DatabaseField
    public boolean iLikeIt = false;
    private Date whenILikedIt; // not saved into the database

    /**
     * Whether this AD was played via the queue; not saved into the database.
     */
    public boolean isPlayedInQueue = false;

    /**
     * return the total times which the AD being played
     * 
     * @return
     */
    public int countOfPlayed() {
        // Each recorded time frame counts as one play. Nothing in this class adds frames.
        return this.timeFrames.size();
    }

    public int getCountOfPlayedSlices() {
        return countOfPlayedSlices;
    }

    public String getId() {
        return id;
    }

    public Date getWhenILikedIt() {
        return whenILikedIt;
    }

    /**
     * Mark this AD as liked
     */
    public void iLikeIt() {
        // Sets the flag and the date together. setiLikeIt changes only the flag and leaves the
        // date as it was.
        this.iLikeIt = true;
        this.whenILikedIt = new Date();
    }

    /**
     * whether this advertisement was played
     * 
     * @return
     */
    public boolean isPlayed() {
        return this.timeFrames.size() > 0;
    }

    /**
     * Return whether this AD is playing.
     * 
     * @return
     */
    public boolean isPlaying() {
        return this.playing;
    }

    public boolean isiLikeIt() {
        return iLikeIt;
    }

    /**
     * Record the playing log
     */
    public void logPlaying() {
        // Only the flag changes here; no time frame is added, so countOfPlayed stays the same.
        this.playing = true;
    }

    /**
     * Mark playing-state as stopping
     */
    public void logStop() {
        this.playing = false;
    }
    
    public void playedOneSlice() {
        // The slice count is kept apart from timeFrames, so it can differ from countOfPlayed.
        this.countOfPlayedSlices++;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setiLikeIt(boolean iLikeIt) {
        this.iLikeIt = iLikeIt;
    }

}
