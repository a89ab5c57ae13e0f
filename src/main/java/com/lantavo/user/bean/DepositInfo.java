/*
 * Adds the earned score to the StatusInfo envelope; ScoreModel.deposit hands it to its listener's
 * onSucceed.
 */
package com.lantavo.user.bean;

import com.lantavo.network.bean.StatusInfo;

/**
 * The answer of a share report: the score it earned.
 */
public class DepositInfo extends StatusInfo {

	private int score;

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}
}
