package com.lantavo.smartlocker.android.entity.home;

import com.lantavo.network.bean.StatusInfo;

import java.util.List;

public class IncomeEventInfo extends StatusInfo {
	/**
	 * Null until set; callers must check before iterating.
	 */
	private List<IncomeEvent> broadcastArray;

	/**
	 * @return the broadcastArray
	 */
	public List<IncomeEvent> getBroadcastArray() {
		return broadcastArray;
	}

	/**
	 * @param broadcastArray
	 *            the broadcastArray to set
	 */
	public void setBroadcastArray(List<IncomeEvent> broadcastArray) {
		this.broadcastArray = broadcastArray;
	}

	/**
	 * Static nested class, so entries can be created without an IncomeEventInfo.
	 */
	public static class IncomeEvent {
		private String nickname;
		private String backtext;
		/**
		 * Kept as a string; this class does no date parsing or ordering.
		 */
		private String rewardtime;

		/**
		 * @return the nickname
		 */
		public String getNickname() {
			return nickname;
		}

		/**
		 * @param nickname
		 *            the nickname to set
		 */
		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		/**
		 * @return the backtext
		 */
		public String getBacktext() {
			return backtext;
		}

		/**
		 * @param backtext
		 *            the backtext to set
		 */
		public void setBacktext(String backtext) {
			this.backtext = backtext;
		}

		/**
		 * @return the rewardtime
		 */
		public String getRewardtime() {
			return rewardtime;
		}

		/**
		 * @param rewardtime
		 *            the rewardtime to set
		 */
		public void setRewardtime(String rewardtime) {
			this.rewardtime = rewardtime;
		}
	}
}
