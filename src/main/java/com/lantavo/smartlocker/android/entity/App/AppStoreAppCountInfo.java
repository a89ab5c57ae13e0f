package com.lantavo.smartlocker.android.entity.App;

import com.lantavo.network.bean.StatusInfo;

/**
 * Answer of the app and game count request; the app reads only its status.
 */
public class AppStoreAppCountInfo extends StatusInfo {
}
