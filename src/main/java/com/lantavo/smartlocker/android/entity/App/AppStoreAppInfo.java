/*
 * A serializable description of one store app, with its download url and reward list. Equality and
 * the hash code depend on appid only, so the name, package and rewards play no part in a
 * comparison.
 */
package com.lantavo.smartlocker.android.entity.App;

import java.io.Serializable;
import java.util.List;

/**
 * One app of the app store. It is kept with its download task, so it is Serializable; two
 * AppStoreAppInfo are the same app when their appid is, so a list finds the app of a task.
 */
public class AppStoreAppInfo implements Serializable {

	private String appid;
	private String appname;
	private String packagename;
	// 下载地址
	private String url;
	/**
	 * Reward is Serializable too, which serializing this object needs whenever the list holds
	 * rewards.
	 */
	private List<Reward> rewardlist;

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getAppname() {
		return appname;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}

	public String getPackagename() {
		return packagename;
	}

	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public List<Reward> getRewardlist() {
		return rewardlist;
	}

	public void setRewardlist(List<Reward> rewardlist) {
		this.rewardlist = rewardlist;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof AppStoreAppInfo)) {
			return false;
		}
		String other = ((AppStoreAppInfo) o).appid;
		// Null appids equal each other and hash to 0. Changing appid after the object is in a
		// HashSet or HashMap leaves it unreachable there.
		return appid == null ? other == null : appid.equals(other);
	}

	@Override
	public int hashCode() {
		return appid == null ? 0 : appid.hashCode();
	}
}
