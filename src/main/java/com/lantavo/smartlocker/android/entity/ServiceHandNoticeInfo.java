/*
 * The notice sits in a nested Result with public fields that are read directly, not through
 * accessors. result stays null until assigned.
 */
package com.lantavo.smartlocker.android.entity;

import com.lantavo.network.bean.StatusInfo;

/**
 * Status response holding the service interruption notice (title and description) in result.
 */
public class ServiceHandNoticeInfo extends StatusInfo {

	public Result result;

	public static class Result {
		public String title;
		public String description;
	}
}
