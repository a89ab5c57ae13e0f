/*
 * Pairs a type code with its units, and filter picks the columns of one type out of a page's list.
 */
package com.lantavo.smartlocker.android.entity.home;

import java.util.ArrayList;
import java.util.List;

/**
 * A column of the mall page: its type picks how it is drawn (11 to 15 and 17 in the mall, 16 a
 * category banner) and subBanners holds its units.
 */
public class Column {

	private int type;
	private List<ColumnItem> subBanners;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public List<ColumnItem> getSubBanners() {
		return subBanners;
	}

	public void setSubBanners(List<ColumnItem> subBanners) {
		this.subBanners = subBanners;
	}

	/**
	 * The columns of the given type, in order; null for a null list.
	 */
	public static List<Column> filter(List<Column> columns, int type) {
		// Null in gives null out, not an empty list, so callers must still check.
		if (columns == null) {
			return null;
		}
		List<Column> result = new ArrayList<Column>();
		for (Column column : columns) {
			// Null entries are skipped; types [11, 16, 11] filtered by 11 give the first and third
			// columns.
			if (column != null && column.type == type) {
				result.add(column);
			}
		}
		return result;
	}
}
