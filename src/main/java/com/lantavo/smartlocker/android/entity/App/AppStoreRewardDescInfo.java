/*
 * Uses public fields without accessors; readers must check result for null before reading content.
 */
package com.lantavo.smartlocker.android.entity.App;

import com.lantavo.network.bean.StatusInfo;

/**
 * Status response holding the description text of the download-reward page in result.content.
 */
public class AppStoreRewardDescInfo extends StatusInfo {

	public Result result;

	public static class Result {
		public String content;
	}
}
