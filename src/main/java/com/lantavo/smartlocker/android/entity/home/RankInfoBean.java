/*
 * Serializable bean for the header of a user's level: the rank number and name, image URLs, and
 * what is still needed to reach the next rank in coins, group members and diamonds. UserLevel
 * holds it as rankInfo.
 */
package com.lantavo.smartlocker.android.entity.home;

import java.io.Serializable;

/**
 * 用户等级头部信息
 */
public class RankInfoBean implements Serializable {
	/**
	 * No serialVersionUID is declared, so adding or renaming fields changes the computed ID, and
	 * copies serialized before the change will not load.
	 */
	private int rank;
	private String levelUrl;
	private String rankName;
	private int nextRank;// 距离下一级剩余狗币
	/**
	 * Both group requirements are plain ints, and an unset value reads as 0, the same as "nothing
	 * more needed".
	 */
	private int groupMembersNeeds;// 距离下一级需要的组员 ：群成员个数
	private int groupDiamondNeeds;// 距离下一级需要的组员 ：钻石数量
	private String honorUrl;
	private String nextRankName;// 下一等级的称号

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public String getLevelUrl() {
		return levelUrl;
	}

	public void setLevelUrl(String levelUrl) {
		this.levelUrl = levelUrl;
	}

	public String getRankName() {
		return rankName;
	}

	public void setRankName(String rankName) {
		this.rankName = rankName;
	}

	public int getNextRank() {
		return nextRank;
	}

	public void setNextRank(int nextRank) {
		this.nextRank = nextRank;
	}

	public int getGroupMembersNeeds() {
		return groupMembersNeeds;
	}

	public void setGroupMembersNeeds(int groupMembersNeeds) {
		this.groupMembersNeeds = groupMembersNeeds;
	}

	public String getHonorUrl() {
		return honorUrl;
	}

	public void setHonorUrl(String honorUrl) {
		this.honorUrl = honorUrl;
	}

	public String getNextRankName() {
		return nextRankName;
	}

	public void setNextRankName(String nextRankName) {
		this.nextRankName = nextRankName;
	}

	public int getGroupDiamondNeeds() {
		return groupDiamondNeeds;
	}

	public void setGroupDiamondNeeds(int groupDiamondNeeds) {
		this.groupDiamondNeeds = groupDiamondNeeds;
	}

	/**
	 * Shows all eight fields with String values in single quotes, e.g. RankInfoBean{rank=3,
	 * levelUrl='...', ..., groupDiamondNeeds=0}.
	 */
	@Override
	public String toString() {
		return "RankInfoBean{" +
				"rank=" + rank +
				", levelUrl='" + levelUrl + '\'' +
				", rankName='" + rankName + '\'' +
				", nextRank=" + nextRank +
				", groupMembersNeeds=" + groupMembersNeeds +
				", honorUrl='" + honorUrl + '\'' +
				", nextRankName='" + nextRankName + '\'' +
				", groupDiamondNeeds=" + groupDiamondNeeds +
				'}';
	}
}
