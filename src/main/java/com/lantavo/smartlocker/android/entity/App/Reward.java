/*
 * Serializable so that it can travel inside a serialized AppStoreAppInfo; the amount stays a
 * String and is never parsed here.
 */
package com.lantavo.smartlocker.android.entity.App;

import java.io.Serializable;

/**
 * A reward for downloading an app; reward is the amount as the server writes it.
 */
public class Reward implements Serializable {

	private String reward;

	public String getReward() {
		return reward;
	}

	public void setReward(String reward) {
		this.reward = reward;
	}
}
