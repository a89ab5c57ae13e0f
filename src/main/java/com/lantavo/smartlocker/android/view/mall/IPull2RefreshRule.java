/*
 * Lets callers register a refresh callback and switch the refreshing state on or off.
 */
package com.lantavo.smartlocker.android.view.mall;

/**
 * 类描述:下拉刷新展示规则
 */

public interface IPull2RefreshRule {

	void setOnRefreshListener(OnRefreshListener refreshListener);

	interface OnRefreshListener {
		void onRefresh();
	}

	void setRefreshing(boolean refreshing);
}
