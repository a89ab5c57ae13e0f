package com.lantavo.smartlocker.android.model.behaviorstatistic.salestracking;

/**
 * Supplies the page position stamped on every ViaSource created for a zone.
 */
public interface ZonePartition {
	/**
	 * 当前 Zone 的页面位置ID.
	 * 
	 * @return
	 */
	public String getPagePositionId();
}
