package com.lantavo.smartlocker.android.entity.cointask;

public class ObtainDetailBean {
	/**
	 * obtainNum is kept as a String; parse it before doing any arithmetic.
	 */
	public String obtainNum;
	public String obtainType;// string - 获得类型 "分享到微信、签到"
	public String userNickName;// string - 用户昵称 "测试昵称"
}
