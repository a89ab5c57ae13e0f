/*
 * A HomeContent row of four fixed SelectionItem slots, homeItem1 to homeItem4, each set
 * separately. Nothing here fills an unset slot, so any of the four may be null.
 */
package com.lantavo.smartlocker.android.entity.home;

public class Selection extends HomeContent {
	private SelectionItem homeItem1;
	private SelectionItem homeItem2;
	private SelectionItem homeItem3;
	private SelectionItem homeItem4;

	public SelectionItem getHomeItem1() {
		return homeItem1;
	}

	public void setHomeItem1(SelectionItem homeItem1) {
		this.homeItem1 = homeItem1;
	}

	public SelectionItem getHomeItem2() {
		return homeItem2;
	}

	public void setHomeItem2(SelectionItem homeItem2) {
		this.homeItem2 = homeItem2;
	}

	public SelectionItem getHomeItem3() {
		return homeItem3;
	}

	public void setHomeItem3(SelectionItem homeItem3) {
		this.homeItem3 = homeItem3;
	}

	public SelectionItem getHomeItem4() {
		return homeItem4;
	}

	public void setHomeItem4(SelectionItem homeItem4) {
		this.homeItem4 = homeItem4;
	}
}
