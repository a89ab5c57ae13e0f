/*
 * A label and package name holder whose identity is the package name alone, so hash-based sets
 * drop a second entry for the same package even when its label differs.
 */
package com.lantavo.smartlocker.android.entity.App;

/**
 * A non-system app on the device: its label and package name. Two AppInfo are equal when their
 * package names are, so a package listed by several processes is kept once.
 */
public class AppInfo {

	private String appname;
	private String packagename;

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

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof AppInfo)) {
			return false;
		}
		String other = ((AppInfo) o).packagename;
		// Two instances with null package names count as equal, and hashCode gives both 0, which
		// keeps equals and hashCode consistent.
		return packagename == null ? other == null : packagename.equals(other);
	}

	@Override
	public int hashCode() {
		return packagename == null ? 0 : packagename.hashCode();
	}
}
