package com.lantavo.user.bean;

import com.lantavo.network.bean.StatusInfo;

/**
 * The answer of the score request.
 */
public class ScoreInfo extends StatusInfo {

	private Score score;

	public Score getScore() {
		return score;
	}

	public void setScore(Score score) {
		this.score = score;
	}
}
