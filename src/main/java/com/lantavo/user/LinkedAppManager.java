/*
 * Scans the content providers the PackageManager reports on each init call, keeps those that pass
 * every check, and replaces the whole linkedApps list at the end; until init runs the list is
 * empty.
 */
package com.lantavo.user;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the linked apps: the maker's other installed apps (packages under com.lantavo.) that
 * export a content provider and are signed with this app's key. UserSecretInfoUtil reads a login from them when it has none.
 */
public class LinkedAppManager {

	private static final String MAKER_PACKAGE_PREFIX = "com.lantavo.";

	public static List<LinkedApp> linkedApps = new ArrayList<LinkedApp>();

	public static void init(Context context) {
		List<LinkedApp> apps = new ArrayList<LinkedApp>();
		List<ProviderInfo> providers = context.getPackageManager().queryContentProviders(null, 0, 0);
		if (providers != null) {
			for (ProviderInfo provider : providers) {
				// Besides the package prefix, this app's own providers and those whose signing
				// keys don't match this app's are skipped.
				if (provider.exported && provider.authority != null
						&& provider.packageName.startsWith(MAKER_PACKAGE_PREFIX)
						&& !provider.packageName.equals(context.getPackageName())
						&& context.getPackageManager().checkSignatures(context.getPackageName(),
								provider.packageName) == PackageManager.SIGNATURE_MATCH) {
					apps.add(new LinkedApp("content://" + provider.authority.split(";")[0]));
				}
			}
		}
		// Built in a local list and assigned at the end, so the list is swapped in whole rather
		// than filled in place.
		linkedApps = apps;
	}
}
