/*
 * Serializable bean that groups the ads answered for the banner, full-screen, popup and feed
 * placements. Only the feed is a list, so a single answer can carry several feed ads.
 */
package com.dravemex.sdk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The ads of one answer, one per placement; any of them may be missing.
 */
public class Ad implements Serializable {

	private AdItem banner;
	private AdItem full;
	private AdItem popup;
	private List<AdItem> feed;

	public AdItem getBanner() {
		return banner;
	}

	public void setBanner(AdItem banner) {
		this.banner = banner;
	}

	public AdItem getFull() {
		return full;
	}

	public void setFull(AdItem full) {
		this.full = full;
	}

	public AdItem getPopup() {
		return popup;
	}

	public void setPopup(AdItem popup) {
		this.popup = popup;
	}

	public List<AdItem> getFeed() {
		return feed;
	}

	public void setFeed(List<AdItem> feed) {
		this.feed = feed;
	}
}
