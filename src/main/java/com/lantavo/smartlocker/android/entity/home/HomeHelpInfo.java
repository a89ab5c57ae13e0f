/*
 * A StatusInfo subclass whose public result field holds one HomeHelp.
 */
package com.lantavo.smartlocker.android.entity.home;

import com.lantavo.network.bean.StatusInfo;

public class HomeHelpInfo extends StatusInfo {
	public HomeHelp result;
}
