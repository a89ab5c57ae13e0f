/*
 * Wraps the per-wheel settings in one list, null until set; each entry carries its own wheelNo.
 */
package com.lantavo.smartlocker.android.entity.lucky_wheel;

import java.util.List;

/**
 * The lucky wheel configuration: how each of its wheels turns.
 */
public class LuckyWheelConfig {

    private List<LuckyWheelScrollConfig> wheelconfigArray;

    public List<LuckyWheelScrollConfig> getWheelconfigArray() {
        return wheelconfigArray;
    }

    public void setWheelconfigArray(List<LuckyWheelScrollConfig> wheelconfigArray) {
        this.wheelconfigArray = wheelconfigArray;
    }
}
