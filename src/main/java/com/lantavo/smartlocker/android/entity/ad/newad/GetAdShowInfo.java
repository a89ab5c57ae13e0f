/*
 * Adds one AdShowInfo to the StatusInfo fields, read and replaced whole. Readers check it for null
 * before reading the counts.
 */
package com.lantavo.smartlocker.android.entity.ad.newad;

import com.lantavo.network.bean.StatusInfo;

/**
 * Status response holding the AdShowInfo of one ad space; null until set.
 */
public class GetAdShowInfo extends StatusInfo {

    private AdShowInfo adShowInfo;

    public AdShowInfo getAdShowInfo() {
        return adShowInfo;
    }

    public void setAdShowInfo(AdShowInfo adShowInfo) {
        this.adShowInfo = adShowInfo;
    }
}
