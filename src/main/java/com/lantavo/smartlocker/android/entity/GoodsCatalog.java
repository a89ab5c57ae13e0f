/*
 * Holds four strings per tab exactly as given; nothing here checks tabtype's prefix or ties
 * eventid to anything, so any such test is made by the reader.
 */
package com.lantavo.smartlocker.android.entity;

/**
 * One tab of the mall: its id, name, type (a type starting with "TG" is a tag id) and the event
 * id its page logs under.
 */
public class GoodsCatalog {

	private String tabid;
	private String tabname;
	private String tabtype;
	/**
	 * eventid is kept as text and passed on unchanged.
	 */
	private String eventid;

	public String getTabid() {
		return tabid;
	}

	public void setTabid(String tabid) {
		this.tabid = tabid;
	}

	public String getTabname() {
		return tabname;
	}

	public void setTabname(String tabname) {
		this.tabname = tabname;
	}

	public String getTabtype() {
		return tabtype;
	}

	public void setTabtype(String tabtype) {
		this.tabtype = tabtype;
	}

	public String getEventid() {
		return eventid;
	}

	public void setEventid(String eventid) {
		this.eventid = eventid;
	}
}
