package com.lantavo.smartlocker.android.model.behaviorstatistic.salestracking;

/**
 * 追踪的页面中需要实现的每一个具备独立性的区域.
 * 是足迹追踪的分割点. {@link FootprintsTracking}
 */
public interface Zone extends ZonePartition {

	/**
	 * 需要 region 实现此方法, 在内部记录一个 FootprintsTracking的实例.
	 * 
	 * @return
	 */
	public FootprintsTracking getFootprintsTracking();
}
