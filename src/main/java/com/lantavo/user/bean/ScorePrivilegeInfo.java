/*
 * Wraps a ScorePrivilege with the StatusInfo envelope for the request made by
 * ScoreModel.getScorePrivilege.
 */
package com.lantavo.user.bean;

import com.lantavo.network.bean.StatusInfo;

/**
 * The answer of the score-privilege request.
 */
public class ScorePrivilegeInfo extends StatusInfo {

	private ScorePrivilege scorePrivilege;

	public ScorePrivilege getScorePrivilege() {
		return scorePrivilege;
	}

	public void setScorePrivilege(ScorePrivilege scorePrivilege) {
		this.scorePrivilege = scorePrivilege;
	}
}
