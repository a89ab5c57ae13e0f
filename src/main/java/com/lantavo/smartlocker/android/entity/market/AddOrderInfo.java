package com.lantavo.smartlocker.android.entity.market;

import com.lantavo.network.bean.StatusInfo;

/**
 * Answer of placing a commodity order; only its status is read.
 */
public class AddOrderInfo extends StatusInfo {
}
