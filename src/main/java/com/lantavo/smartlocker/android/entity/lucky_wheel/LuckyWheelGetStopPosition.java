/*
 * Two ints from the stop answer: the position a wheel halts at and the id of the reward won there;
 * both default to 0 and are not range-checked.
 */
package com.lantavo.smartlocker.android.entity.lucky_wheel;

/**
 * Where a wheel stops (alonewheelvalue) and the reward that stop wins.
 */
public class LuckyWheelGetStopPosition {

    private int alonewheelvalue;
    private int rewardid;

    public int getAlonewheelvalue() {
        return alonewheelvalue;
    }

    public void setAlonewheelvalue(int alonewheelvalue) {
        this.alonewheelvalue = alonewheelvalue;
    }

    public int getRewardid() {
        return rewardid;
    }

    public void setRewardid(int rewardid) {
        this.rewardid = rewardid;
    }
}
