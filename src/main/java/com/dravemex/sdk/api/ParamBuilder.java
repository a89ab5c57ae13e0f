/*
 * Reads app and device details once, in the constructor, and turns them into Param objects for ad
 * requests and event reports. Callers can set channel and app IDs through the chained setters,
 * then call either build overload. Each build call creates fresh maps, so Param objects never
 * share state. Values such as connection type are captured when the builder is constructed, not
 * when build runs.
 */
package com.dravemex.sdk.api;

import android.content.Context;
import android.text.TextUtils;

import com.dravemex.sdk.Configuration;
import com.dravemex.sdk.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Param Builder
 */
public class ParamBuilder {

	private String os_ver;
	private String app_ver;
	private String imei;
	private String mac;
	private String android_id;
	private int ot, ct, sw, sh;
	private String ChannelId, PackageName, VersionName, VersionCode, AppId;

	public ParamBuilder(Context ctx) {

		// Every Utils lookup below uses the application context rather than the one that was
		// passed in.
		ctx = ctx.getApplicationContext();

		PackageName = Utils.getPackageName(ctx);
		VersionName = Utils.getVersionName(ctx);
		VersionCode = Utils.getVersionCode(ctx) + "";

		os_ver = Utils.getAndoridOsVersion();
		app_ver = Utils.getVersionName(ctx);
		imei = Utils.getIMEI(ctx);
		mac = Utils.getMac(ctx);

		android_id = Utils.getAndroidId(ctx);
		// A null ID becomes empty and is then padded to sixteen zeros. Shorter IDs get zeros on
		// the left: "abc123" (6 chars) gains 10 zeros and becomes "0000000000abc123". IDs of 16 or
		// more chars are left unchanged.
		if (android_id == null) android_id = "";
		// 左侧补零至 16 位
		if (android_id.length() < 16) {
			StringBuilder builder = new StringBuilder();
			int i = 16 - android_id.length();
			for (int j = 0; j < i; j++) {
				builder.append("0");
			}

			builder.append(android_id);
			android_id = builder.toString();
		}

		// The returned array must have at least two elements: index 0 fills sw and index 1 fills
		// sh.
		int[] disp = Utils.getDisplay(ctx);
		sw = disp[0];
		sh = disp[1];
		ot = Utils.getOperatorType(ctx);
		ct = Utils.getConnectedType(ctx);
	}

	/**
	 * 设置渠道ID
	 * 
	 * @param channelId
	 *            渠道ID
	 * @return builder
	 */
	public ParamBuilder setChannelId(String channelId) {
		this.ChannelId = channelId;
		return this;
	}

	/**
	 * 设置APP ID
	 * 
	 * @param appId
	 *            APPID
	 * @return builder
	 */
	public ParamBuilder setAppId(String appId) {
		this.AppId = appId;
		return this;
	}

	/**
	 * 构建参数
	 * 
	 * @param adtype
	 *            广告类型
	 * @return Param实例
	 */
	public Param build(int adtype) {
		// TextUtils.isEmpty treats null and "" the same way, so an unset channel or app ID falls
		// back to the literal default. Token is always sent empty.
		Map<String, String> header = new HashMap<String, String>();
		header.put("Accept-Version", Configuration.getAcceptVersion());
		header.put("ChannelId", TextUtils.isEmpty(ChannelId) ? "Android" : ChannelId);
		header.put("zcgcuid", TextUtils.isEmpty(AppId) ? "WiNa" : AppId);
		header.put("PackageName", PackageName);
		header.put("VersionName", VersionName);
		header.put("VersionCode", VersionCode);
		header.put("Token", "");

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("adsupid", 1);
		params.put("osversion", os_ver);
		params.put("imei", imei);
		params.put("mac", mac);
		params.put("osid", android_id);
		params.put("sw", sw);
		params.put("sh", sh);
		params.put("ot", ot);
		params.put("ct", ct);
		params.put("adtype", adtype);

		return new Param(header, params);
	}

	/**
	 * 构建事件参数
	 * 
	 * @param AdLocalId
	 *            广告位ID
	 * @param eventType
	 *            事件类型
	 * @return Param实例
	 */
	public Param build(String AdLocalId, int eventType) {
		// Same headers as the ad request, but without Token. The device values go under different
		// keys: imei as deviceId and android_id as androidId.
		Map<String, String> header = new HashMap<String, String>();
		header.put("Accept-Version", Configuration.getAcceptVersion());
		header.put("ChannelId", TextUtils.isEmpty(ChannelId) ? "Android" : ChannelId);
		header.put("zcgcuid", TextUtils.isEmpty(AppId) ? "WiNa" : AppId);
		header.put("PackageName", PackageName);
		header.put("VersionName", VersionName);
		header.put("VersionCode", VersionCode);

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("deviceId", imei);
		params.put("mac", mac);
		params.put("androidId", android_id);
		params.put("eventType", eventType);
		params.put("adLocalId", AdLocalId);

		return new Param(header, params);
	}
}
