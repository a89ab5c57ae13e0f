/*
 * Carries the fields of one mall unit and, in resetIndex, walks all columns of a page to give
 * every unit a running index. The index is stored in each item, so it must be reset whenever the
 * column list changes, or the positions go stale.
 */
package com.lantavo.smartlocker.android.entity.home;

import java.io.Serializable;
import java.util.List;

/**
 * One unit of a mall column: its picture and name, where a tap leads (redirecttype and
 * redirecturl, read by ColumnRender.navigateTo) and whether that needs a login. commodityid is the
 * newest commodity behind it, which lights its red dot until seen. _localIndex is its position
 * on the page, set by resetIndex.
 */
public class ColumnItem implements Serializable {

	private String id;
	private String name;
	private String imgurl;
	private String redirecttype;
	private String redirecturl;
	/**
	 * Login flag kept as an int; 0 when absent.
	 */
	private int isneedlogin;
	private String commodityid;
	private double price;
	/**
	 * Stays 0 until resetIndex or set_localIndex runs.
	 */
	private int _localIndex;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getRedirecttype() {
		return redirecttype;
	}

	public void setRedirecttype(String redirecttype) {
		this.redirecttype = redirecttype;
	}

	public String getRedirecturl() {
		return redirecturl;
	}

	public void setRedirecturl(String redirecturl) {
		this.redirecturl = redirecturl;
	}

	public int getIsneedlogin() {
		return isneedlogin;
	}

	public void setIsneedlogin(int isneedlogin) {
		this.isneedlogin = isneedlogin;
	}

	public String getCommodityid() {
		return commodityid;
	}

	public void setCommodityid(String commodityid) {
		this.commodityid = commodityid;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int get_localIndex() {
		return _localIndex;
	}

	public void set_localIndex(int _localIndex) {
		this._localIndex = _localIndex;
	}

	/**
	 * Numbers the units of all the columns 0, 1, 2 and so on, in page order; null columns and units
	 * use up no index. A null list is left untouched.
	 */
	public static void resetIndex(List<Column> columns) {
		if (columns == null) {
			return;
		}
		// One counter across all columns, so the numbering continues from one column to the next
		// instead of restarting.
		int index = 0;
		for (Column column : columns) {
			// A column with no units is skipped and leaves the counter as it is.
			if (column == null || column.getSubBanners() == null) {
				continue;
			}
			for (ColumnItem item : column.getSubBanners()) {
				if (item != null) {
					// Post-increment: the item gets the current value, then the counter moves on;
					// columns of 2 and 3 units get 0, 1, then 2, 3, 4.
					item.set_localIndex(index++);
				}
			}
		}
	}
}
