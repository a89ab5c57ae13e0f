/*
 * Plain data holder for an ad show upload: a caller fills the four fields through the setters and
 * the JSON writer reads them back through the getters, so nothing here is checked or derived.
 */
package com.lantavo.smartlocker.android.entity.ad.newad;

import java.util.List;

/**
 * The body of an ad show upload, written as JSON: the ad space, the device, the whole show time
 * and what each channel showed of it.
 */
public class UploadAdShowInfoRequest {

    private String spaceId;
    private String deviceNo;
    /**
     * The whole show time as a whole number of seconds; 0 when never set.
     */
    private int adShowAllSecond;
    /**
     * Per-channel results; null unless setAdShowResult is called.
     */
    private List<AdShowResultItem> adShowResult;

    public String getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public int getAdShowAllSecond() {
        return adShowAllSecond;
    }

    public void setAdShowAllSecond(int adShowAllSecond) {
        this.adShowAllSecond = adShowAllSecond;
    }

    public List<AdShowResultItem> getAdShowResult() {
        return adShowResult;
    }

    public void setAdShowResult(List<AdShowResultItem> adShowResult) {
        this.adShowResult = adShowResult;
    }
}
