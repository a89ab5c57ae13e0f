/*
 * Plain bean of six properties with no logic. The class constants give the values of the two int
 * flags userJoin and isEnter, and all fields keep their Java defaults until set.
 */
package com.lantavo.smartlocker.android.entity;

/**
 * One activity of the user's activity list: its page, name and picture, whether the user has
 * joined it (userJoin) and whether a joined user may enter it again (isEnter).
 */
public class UserActivityEntity {

	/**
	 * NOT_PARTICIPATING and HAS_PARTICIPATING are values of userJoin, while ADMIT_ENTER is a value
	 * of isEnter. HAS_PARTICIPATING and ADMIT_ENTER are both 1 but belong to different fields, so
	 * check each field against its own constant.
	 */
	public static final int NOT_PARTICIPATING = 0;
	public static final int HAS_PARTICIPATING = 1;
	public static final int ADMIT_ENTER = 1;

	private int activityId;
	private String activityName;
	private String activityUrl;
	private String activityBgImageUrl;
	/**
	 * Defaults to 0, which equals NOT_PARTICIPATING, so an entity never given userJoin reads as
	 * not joined.
	 */
	private int userJoin;
	/**
	 * Defaults to 0, which is not ADMIT_ENTER, so an entity never given isEnter does not admit
	 * entry.
	 */
	private int isEnter;

	public int getActivityId() {
		return activityId;
	}

	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getActivityUrl() {
		return activityUrl;
	}

	public void setActivityUrl(String activityUrl) {
		this.activityUrl = activityUrl;
	}

	public String getActivityBgImageUrl() {
		return activityBgImageUrl;
	}

	public void setActivityBgImageUrl(String activityBgImageUrl) {
		this.activityBgImageUrl = activityBgImageUrl;
	}

	public int getUserJoin() {
		return userJoin;
	}

	public void setUserJoin(int userJoin) {
		this.userJoin = userJoin;
	}

	public int getIsEnter() {
		return isEnter;
	}

	public void setIsEnter(int isEnter) {
		this.isEnter = isEnter;
	}
}
