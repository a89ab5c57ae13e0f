package com.lantavo.smartlocker.android.entity.lucky_wheel;

import com.lantavo.network.bean.StatusInfo;

/**
 * Answer of the lucky wheel configuration request; only its status is read.
 */
public class LuckyWheelConfigInfo extends StatusInfo {
}
