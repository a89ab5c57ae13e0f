/*
 * Describes one buying group of a commodity. Everything but leftTime comes from the server.
 * leftTime is the one field meant to change on the device, and the countdown keeps it. The class
 * is Serializable, so the whole group, leftTime included, can travel in an Intent.
 */
package com.lantavo.smartlocker.android.entity.newmall;

import java.io.Serializable;

/**
 * A buying group of a commodity: its owner, status, how many people it needs and has, and when
 * it was created and ends ("yyyy-MM-dd HH:mm:ss"). leftTime is the milliseconds left, kept by the
 * countdown.
 */
public class CommodityDetailGroupMsgItem implements Serializable {

    private String groupId;
    private String owner;
    private String ownerNickname;
    private String ownerPortraitUrl;
    /**
     * No status value is named or tested in this class; it is only carried.
     */
    private int status;
    /**
     * needPeopleNum and joinPeopleNum are separate ints; this class neither derives one from the
     * other nor checks that they fit together.
     */
    private int needPeopleNum;
    private int joinPeopleNum;
    /**
     * Both times stay as text in the pattern of the class comment and are never parsed here.
     */
    private String createTime;
    private String endTime;
    /**
     * A long, so a span of days in milliseconds cannot overflow: an int would stop at about 24.8
     * days. It starts at 0 until the countdown sets it.
     */
    private long leftTime;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getOwnerNickname() {
        return ownerNickname;
    }

    public void setOwnerNickname(String ownerNickname) {
        this.ownerNickname = ownerNickname;
    }

    public String getOwnerPortraitUrl() {
        return ownerPortraitUrl;
    }

    public void setOwnerPortraitUrl(String ownerPortraitUrl) {
        this.ownerPortraitUrl = ownerPortraitUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getNeedPeopleNum() {
        return needPeopleNum;
    }

    public void setNeedPeopleNum(int needPeopleNum) {
        this.needPeopleNum = needPeopleNum;
    }

    public int getJoinPeopleNum() {
        return joinPeopleNum;
    }

    public void setJoinPeopleNum(int joinPeopleNum) {
        this.joinPeopleNum = joinPeopleNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public long getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(long leftTime) {
        // No bound is enforced, so a negative value is stored as given.
        this.leftTime = leftTime;
    }
}
