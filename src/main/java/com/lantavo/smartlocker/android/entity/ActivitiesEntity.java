/*
 * A mutable bean for one banner with plain getters and setters; nothing here acts on type, url or
 * the native flag, so every decision is left to whoever reads it.
 */
package com.lantavo.smartlocker.android.entity;

/**
 * One banner of the home activities pager. type tells what a tap does (share, ad, browser, app,
 * native page...) and url where it goes. A native ad shows the bundled image resourcesId
 * instead of loading imgUrl.
 */
public class ActivitiesEntity {

	/**
	 * id and activityId are separate fields, set independently, and nothing here links them.
	 */
	private String id;
	private String activityId;
	private String type;
	private String name;
	private String url;
	private String imgUrl;
	private boolean nativeAd;
	/**
	 * resourcesId is an Android resource id, and 0 means no resource is set.
	 */
	private int resourcesId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public boolean isNativeAd() {
		return nativeAd;
	}

	public void setNativeAd(boolean nativeAd) {
		this.nativeAd = nativeAd;
	}

	public int getResourcesId() {
		return resourcesId;
	}

	public void setResourcesId(int resourcesId) {
		this.resourcesId = resourcesId;
	}
}
