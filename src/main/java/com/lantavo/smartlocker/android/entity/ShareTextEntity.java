/*
 * Carries no logic: four properties with a getter and setter each. The ints are 0 and text is null
 * until set, so a caller checks text before using it.
 */
package com.lantavo.smartlocker.android.entity;

/**
 * The text shared on one channel (type, a SharedConstants.SHARE_TYPE_*), with the share and group
 * ids that the share link and the logs carry.
 */
public class ShareTextEntity {

	private int id;
	private int groupId;
	/**
	 * A plain int, so a value outside the SHARE_TYPE_* set is stored unchecked.
	 */
	private int type;
	private String text;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
