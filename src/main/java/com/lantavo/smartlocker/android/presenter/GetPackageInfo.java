/*
 * Builds lists of non-system apps, each holding a display label and a package name, from the
 * platform PackageManager. One method covers every installed package; the other covers packages
 * hosted by running processes. Both use BaseApplication's static context, so they require the
 * application's onCreate to have run.
 */
package com.lantavo.smartlocker.android.presenter;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lantavo.smartlocker.android.entity.App.AppInfo;
import com.lantavo.util.info.android.Logger;

import java.util.ArrayList;
import java.util.List;

public class GetPackageInfo {

	public GetPackageInfo() {
		super();
	}

	public static ArrayList<AppInfo> getInstallPackageInfo() {
		final PackageManager pm = BaseApplication.getContext().getPackageManager();
		ArrayList<AppInfo> appList = new ArrayList<AppInfo>(); // 用来最存储获取的应用信息数据
		List<PackageInfo> packages = pm.getInstalledPackages(0);
		for (int i = 0; i < packages.size(); i++) {
			PackageInfo packageInfo = packages.get(i);
			// A set FLAG_SYSTEM bit marks a preinstalled app, which is skipped.
			if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
				// 如果是系统应用，则跳过
				continue;
			}
			AppInfo tmpInfo = new AppInfo();
			tmpInfo.setAppname(packageInfo.applicationInfo.loadLabel(pm).toString());
			Logger.d("GetPackageInfo", packageInfo.applicationInfo.loadLabel(pm).toString());
			tmpInfo.setPackagename(packageInfo.packageName);
			// Duplicates are filtered with List.contains, which uses AppInfo's equals.
			if (!appList.contains(tmpInfo)) {
				// 加入新的软件信息到List中
				appList.add(tmpInfo);
			}
		}
		return appList;
	}

	public static ArrayList<AppInfo> getRunningPackageInfo() {
		PackageManager pm = BaseApplication.getContext().getPackageManager();
		ActivityManager mActivityManager = (ActivityManager) BaseApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
		ArrayList<AppInfo> appList = new ArrayList<AppInfo>(); // 用来最存储获取的应用信息数据
		List<ActivityManager.RunningAppProcessInfo> runningAppList = mActivityManager.getRunningAppProcesses();
		for (int i = 0; i < runningAppList.size(); i++) {
			// One process may host several packages, so every entry in pkgList is checked. A
			// package seen in two processes is added only once by the contains check.
			String[] packageNameList = runningAppList.get(i).pkgList;
			for (int j = 0; j < packageNameList.length; j++) {
				String packageName = packageNameList[j];
				try {
					ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
					if ((info.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
						// 如果是系统应用，则跳过
						continue;
					}
					AppInfo tmpInfo = new AppInfo();
					tmpInfo.setAppname(info.loadLabel(pm).toString());
					tmpInfo.setPackagename(packageName);
					if (!appList.contains(tmpInfo)) {
						// 加入新的软件信息到List中
						appList.add(tmpInfo);
					}
					Logger.d("GetPackageInfo", tmpInfo.getAppname() + "::" + tmpInfo.getPackagename());
				} catch (PackageManager.NameNotFoundException ex) {
					ex.printStackTrace();
				}
			}
		}
		return appList;
	}
}
