/*
 * Pairs one ObtainDateBean with its list of ObtainDetailBean entries.
 */
package com.lantavo.smartlocker.android.entity.cointask;

import java.util.List;

public class ObtainData {
	public ObtainDateBean obtainDateBean;
	public List<ObtainDetailBean> obtainDetailBean;
}
