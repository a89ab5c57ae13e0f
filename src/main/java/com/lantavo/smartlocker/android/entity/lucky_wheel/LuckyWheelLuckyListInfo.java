package com.lantavo.smartlocker.android.entity.lucky_wheel;

import com.lantavo.network.bean.StatusInfo;

/**
 * Answer of the lucky wheel's winner list; only its status is read.
 */
public class LuckyWheelLuckyListInfo extends StatusInfo {
}
