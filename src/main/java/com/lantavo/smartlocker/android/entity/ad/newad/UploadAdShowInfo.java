package com.lantavo.smartlocker.android.entity.ad.newad;

import com.lantavo.network.bean.StatusInfo;

/**
 * Answer of an ad show upload; only its status is read.
 */
public class UploadAdShowInfo extends StatusInfo {
}
