/*
 * The outcome sits two levels down, in getResult().isStatus(). result is null until set, so
 * readers check it before asking for the status.
 */
package com.lantavo.smartlocker.android.entity;

import com.lantavo.network.bean.StatusInfo;

/**
 * Status response whose result only says whether the action (e.g. fetching a coupon) succeeded.
 */
public class SimpleResultInfo extends StatusInfo {

	private Result result;

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	public static class Result {
		/**
		 * Defaults to false, so a Result never given a status reads as failed.
		 */
		private boolean status;

		public boolean isStatus() {
			return status;
		}

		public void setStatus(boolean status) {
			this.status = status;
		}
	}
}
