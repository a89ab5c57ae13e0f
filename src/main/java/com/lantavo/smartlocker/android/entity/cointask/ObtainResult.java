package com.lantavo.smartlocker.android.entity.cointask;

import java.util.List;

/**
 * total is a String count and is never derived from classResult's size.
 */
public class ObtainResult {
	//string - 积分条数
	public String total;
	//obtainClassBean[] - 积分分类列表
	public List<ObtainData> classResult;
}
