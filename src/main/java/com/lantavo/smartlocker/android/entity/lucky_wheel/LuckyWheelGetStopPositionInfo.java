/*
 * Adds the stop result to the inherited status so one response carries both; the nested object may
 * be null, so it needs a check before its position or reward is read.
 */
package com.lantavo.smartlocker.android.entity.lucky_wheel;

import com.lantavo.network.bean.StatusInfo;

/**
 * Status response holding where the wheel stops in stopluckywheelResp; null until set.
 */
public class LuckyWheelGetStopPositionInfo extends StatusInfo {

    private LuckyWheelGetStopPosition stopluckywheelResp;

    public LuckyWheelGetStopPosition getStopluckywheelResp() {
        return stopluckywheelResp;
    }

    public void setStopluckywheelResp(LuckyWheelGetStopPosition stopluckywheelResp) {
        this.stopluckywheelResp = stopluckywheelResp;
    }
}
