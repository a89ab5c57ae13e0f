/*
 * Adds a start and end time to a ColumnItem so one slot can count down; both stay 0 until set and
 * are not checked against each other.
 */
package com.lantavo.smartlocker.android.entity.home;

/**
 * A unit of the home selection: a ColumnItem with the time it runs, in milliseconds, whose
 * countdown the first slot shows.
 */
public class SelectionItem extends ColumnItem {

	private long starttime;
	private long endtime;

	public long getStarttime() {
		return starttime;
	}

	public void setStarttime(long starttime) {
		this.starttime = starttime;
	}

	public long getEndtime() {
		return endtime;
	}

	public void setEndtime(long endtime) {
		this.endtime = endtime;
	}
}
