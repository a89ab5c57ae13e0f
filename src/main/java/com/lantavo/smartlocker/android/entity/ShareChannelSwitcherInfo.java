/*
 * Wraps one ShareChannelsSwitcher in a StatusInfo response. Nothing here creates the switcher, so
 * a reader of getChannelsSwitcher must handle null.
 */
package com.lantavo.smartlocker.android.entity;

import com.lantavo.network.bean.StatusInfo;

/**
 * Status response holding the share channel switches in channelsSwitcher; null until set.
 */
public class ShareChannelSwitcherInfo extends StatusInfo {

	private ShareChannelsSwitcher channelsSwitcher;

	public ShareChannelsSwitcher getChannelsSwitcher() {
		return channelsSwitcher;
	}

	public void setChannelsSwitcher(ShareChannelsSwitcher channelsSwitcher) {
		this.channelsSwitcher = channelsSwitcher;
	}
}
