package com.lantavo.smartlocker.android.entity.cointask;

import java.io.Serializable;

/**
 * 奖励列表
 */
public class RewardBean implements Serializable {

    public String reward;// - 奖励
    public String rewardName;// - 奖励名称
    public String rewardDescription;// - 奖励描述
    public int rewardCondition;// int - 奖励条件
    /**
     * Defaults to 0 until set, which reads as gold coin.
     */
    public int rewardType;// int - 奖励类型 0：金币；1：码币
}
