/*
 * Adds a single Ad payload to the fields inherited from StatusInfo.
 */
package com.dravemex.sdk.bean;

import java.io.Serializable;

public class AdInfo extends StatusInfo implements Serializable {

	private Ad ads;

	public Ad getAds() {
		return ads;
	}

	public void setAds(Ad ads) {
		this.ads = ads;
	}

}
