/*
 * A serializable holder of a category's numeric id and its name; an id that was never set reads as
 * 0.
 */
package com.lantavo.smartlocker.android.entity.App;

import java.io.Serializable;

/**
 * An app store category (a tab of the find-app screen); handed to its page in a Bundle.
 */
public class AppStoreCategory implements Serializable {

	private int categoryid;
	private String categoryname;

	public int getCategoryid() {
		return categoryid;
	}

	public void setCategoryid(int categoryid) {
		this.categoryid = categoryid;
	}

	public String getCategoryname() {
		return categoryname;
	}

	public void setCategoryname(String categoryname) {
		this.categoryname = categoryname;
	}
}
