/*
 * A serializable container whose map starts as an empty HashMap, so a new cache has no entries
 * rather than null. setMap can replace the map with any map, including null. Both ids are ints
 * that default to 0 until set.
 */
package com.lantavo.smartlocker.android.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The saved red dot state: every RedDotEntity by its type, and the newest commodity and activity
 * ids the user has seen.
 */
public class RedDotCache implements Serializable {

	private Map<String, RedDotEntity> map = new HashMap<String, RedDotEntity>();
	private int commodityId;
	private int activityId;

	public Map<String, RedDotEntity> getMap() {
		return map;
	}

	public void setMap(Map<String, RedDotEntity> map) {
		this.map = map;
	}

	public int getCommodityId() {
		return commodityId;
	}

	public void setCommodityId(int commodityId) {
		this.commodityId = commodityId;
	}

	public int getActivityId() {
		return activityId;
	}

	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}
}
