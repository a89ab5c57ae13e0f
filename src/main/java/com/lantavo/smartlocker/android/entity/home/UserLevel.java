/*
 * Serializable bean combining a user's level header (RankInfoBean), lists of rewards and tasks,
 * and a sign-in link. The element types RankInfoBean, RewardListBean and TaskListBean also
 * implement Serializable.
 */
package com.lantavo.smartlocker.android.entity.home;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 用户等级信息
 */
public class UserLevel implements Serializable {
	private RankInfoBean rankInfo;
	private List<RewardListBean> rewardList;
	private List<TaskListBean> taskList;
	//签到地址
	@JSONField(name = "signinurl")
	private String signUrl;

	/**
	 * The field annotation reads the JSON key signinurl into signUrl, the same mapping
	 * HomeFloatInfo.Result uses.
	 */
	public String getSignUrl() {
		return signUrl;
	}

	public void setSignUrl(String signUrl) {
		this.signUrl = signUrl;
	}

	public RankInfoBean getRankInfo() {
		return rankInfo;
	}

	public void setRankInfo(RankInfoBean rankInfo) {
		this.rankInfo = rankInfo;
	}

	public List<RewardListBean> getRewardList() {
		return rewardList;
	}

	public void setRewardList(List<RewardListBean> rewardList) {
		this.rewardList = rewardList;
	}

	public List<TaskListBean> getTaskList() {
		return taskList;
	}

	public void setTaskList(List<TaskListBean> taskList) {
		this.taskList = taskList;
	}

	/**
	 * Nested beans and lists print through their own toString, e.g. rankInfo=RankInfoBean{rank=3,
	 * ...}, rewardList=[RewardListBean{...}].
	 */
	@Override
	public String toString() {
		return "UserLevel{" +
				"rankInfo=" + rankInfo +
				", rewardList=" + rewardList +
				", taskList=" + taskList +
				", signUrl='" + signUrl + '\'' +
				'}';
	}
}
