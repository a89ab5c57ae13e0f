package com.dravemex.sdk.api;

/**
 * Single abstract method, so callers can pass a lambda or an anonymous class as the listener.
 */
public interface Callback {

	/**
	 * 回调函数
	 * 
	 * @param result
	 *            结果信息
	 */
	public void onResult(ResultInfo result);
}
