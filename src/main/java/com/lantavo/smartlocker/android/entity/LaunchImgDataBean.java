/*
 * Describes a launch image entry: its image URL, click action as type and data, version range,
 * channel, display window and int flags for valid and show. isLegal parses the start and end times
 * from strings and compares them directly with DateUtils.getCheckTime for the application context,
 * so that value must use the same unit as the stored times. mapTo turns an entry into an
 * ActivitiesEntity that keeps only its click type, click data and name, and drops everything else.
 */
package com.lantavo.smartlocker.android.entity;

import android.text.TextUtils;

import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.util.DateUtils;

public class LaunchImgDataBean {

    private int id;
    private String deviceType;
    private long minVersionCode;
    private String updateTime;
    private String clickData;
    private long maxVersionCode;
    private String imgUrl;
    private int valid;
    private String createTime;
    private String appId;
    private String name;
    /**
     * startTime and endTime are Strings, but isLegal parses them as longs, so they must hold plain
     * decimal integers.
     */
    private String startTime;
    private String endTime;
    private String clickType;
    private int channelId;
    private int show;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getShow() {
        return show;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public long getMinVersionCode() {
        return minVersionCode;
    }

    public void setMinVersionCode(long minVersionCode) {
        this.minVersionCode = minVersionCode;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getClickData() {
        return clickData;
    }

    public void setClickData(String clickData) {
        this.clickData = clickData;
    }

    public long getMaxVersionCode() {
        return maxVersionCode;
    }

    public void setMaxVersionCode(long maxVersionCode) {
        this.maxVersionCode = maxVersionCode;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getValid() {
        return valid;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getClickType() {
        return clickType;
    }

    public void setClickType(String clickType) {
        this.clickType = clickType;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    /**
     * Returns true only when both times are non-empty, both parse as longs and the check time lies
     * between them inclusively; every other case, including a parse error, returns false.
     */
    public boolean isLegal(){
        boolean isLegal = false;
        try{
            // A null or empty start or end skips all parsing and leaves the result at its initial
            // false.
            if(!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)){
                // Long.parseLong throws on text such as "12.5" or " 100", and the catch below
                // turns that into false.
                long startT = Long.parseLong(startTime);
                long endT = Long.parseLong(endTime);
                long nowT = DateUtils.getCheckTime(BaseApplication.getContext());
                // Both bounds are inclusive: with start 100 and end 200, a check time of 100 or
                // 200 passes and 201 fails.
                if(nowT >= startT && nowT <= endT){//时间合法
                    isLegal = true;
                }else{
                    isLegal = false;
                }
            }
        }catch(Exception e){
            // Any exception here, including one from getCheckTime, is printed and reported as not
            // legal, so callers never receive it.
            e.printStackTrace();
            isLegal = false;
        }
        return isLegal;
    }

    @Override
    public String toString() {
        // id is left out of this text, while every other field, including show and channelId, is
        // listed.
        return "LaunchImgDataBean{" +
                "deviceType='" + deviceType + '\'' +
                ", minVersionCode=" + minVersionCode +
                ", updateTime='" + updateTime + '\'' +
                ", clickData='" + clickData + '\'' +
                ", maxVersionCode=" + maxVersionCode +
                ", imgUrl='" + imgUrl + '\'' +
                ", valid=" + valid +
                ", createTime='" + createTime + '\'' +
                ", appId='" + appId + '\'' +
                ", name='" + name + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", clickType='" + clickType + '\'' +
                ", channelId=" + channelId +
                ", show=" + show +
                '}';
    }

    /**
     * Copies clickType into type, clickData into url and name into name on a new ActivitiesEntity;
     * a null argument throws NullPointerException at the first getter.
     */
    public static ActivitiesEntity mapTo(LaunchImgDataBean launchImgDataBean) {
        ActivitiesEntity data = new ActivitiesEntity();
        data.setType(launchImgDataBean.getClickType());
        data.setUrl(launchImgDataBean.getClickData());
        data.setName(launchImgDataBean.getName());
        return data;
    }
}
