/*
 * Bundles one request as two maps, headers and body parameters, held by reference in final fields.
 * It also defines two fixed ID strings, event type codes 201 to 203 and ad type codes 1 to 3,
 * which callers pass to ParamBuilder.
 */
package com.dravemex.sdk.api;

import java.util.Map;

public final class Param {

	/** 参数头 **/
	public final Map<String, String> headers;
	/** 请求参数 */
	public final Map<String, Object> params;

	public Param(Map<String, String> headers, Map<String, Object> params) {
		this.headers = headers;
		this.params = params;
	}

	public static final String CODE_ID_INTERTITAL = "4d58a9a2-8dff-4a9a-b2a1-df65652fd44d";
	public static final String CODE_ID_SPLASH = "c1f43946-65fa-4abf-b29b-3e503e63fd88";

	public interface EventType {
		public static final int SHOW = 201;
		public static final int CLICK = 202;
		public static final int DOWNLOAD = 203;
	}

	public interface AdType {
		/** 横幅 **/
		public static final int BANNER = 1;
		/** 开启界面 **/
		public static final int SPLASH = 2;
		/** 插页 **/
		public static final int INTERSTITAL = 3;
	}
}
