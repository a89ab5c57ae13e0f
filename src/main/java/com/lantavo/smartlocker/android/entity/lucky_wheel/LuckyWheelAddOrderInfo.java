package com.lantavo.smartlocker.android.entity.lucky_wheel;

import com.lantavo.network.bean.StatusInfo;

/**
 * Answer of adding a lucky wheel order; only its status is read.
 */
public class LuckyWheelAddOrderInfo extends StatusInfo {
}
