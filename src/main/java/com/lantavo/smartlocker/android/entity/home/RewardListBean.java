/*
 * Serializable bean for one privilege reward: a name, description and image, plus four int fields
 * for status, order, content and type. These ints are stored as bare numbers, and no constants in
 * this class name their values.
 */
package com.lantavo.smartlocker.android.entity.home;

import java.io.Serializable;

/**
 * 特权奖励信息
 */
public class RewardListBean implements Serializable {
    private String rewardDesc;
    /**
     * An unset value reads as 0, which cannot be told apart from an explicit 0.
     */
    private int rewardStatus;
    private String rewardName;
    private String rewardImg;
    /**
     * Only stored here; nothing in this class sorts by it.
     */
    private int rewardOrder;
    private int rewardContent;
    private int rewardType;

    public String getRewardDesc() {
        return rewardDesc;
    }

    public void setRewardDesc(String rewardDesc) {
        this.rewardDesc = rewardDesc;
    }

    public int getRewardStatus() {
        return rewardStatus;
    }

    public void setRewardStatus(int rewardStatus) {
        this.rewardStatus = rewardStatus;
    }

    public String getRewardName() {
        return rewardName;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public String getRewardImg() {
        return rewardImg;
    }

    public void setRewardImg(String rewardImg) {
        this.rewardImg = rewardImg;
    }

    public int getRewardOrder() {
        return rewardOrder;
    }

    public void setRewardOrder(int rewardOrder) {
        this.rewardOrder = rewardOrder;
    }

    public int getRewardContent() {
        return rewardContent;
    }

    public void setRewardContent(int rewardContent) {
        this.rewardContent = rewardContent;
    }

    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    /**
     * Prints all seven fields in declaration order with Strings quoted, e.g.
     * RewardListBean{rewardDesc='...', rewardStatus=1, ..., rewardType=2}.
     */
    @Override
    public String toString() {
        return "RewardListBean{" +
                "rewardDesc='" + rewardDesc + '\'' +
                ", rewardStatus=" + rewardStatus +
                ", rewardName='" + rewardName + '\'' +
                ", rewardImg='" + rewardImg + '\'' +
                ", rewardOrder=" + rewardOrder +
                ", rewardContent=" + rewardContent +
                ", rewardType=" + rewardType +
                '}';
    }
}
