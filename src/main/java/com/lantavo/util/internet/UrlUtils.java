/*
 * Builds and reads query strings. joint and the two-argument joint2 both encode, and the
 * three-argument joint2 does the work; getUrlParamters parses a URL back into a map with Android's
 * Uri.
 */
package com.lantavo.util.internet;

import android.net.Uri;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Adds query parameters to a URL, in the map's order, after "?" or "&" as the URL needs.
 */
public class UrlUtils {

	/** Adds each key=value with the value URL-encoded; a null value is sent as "". */
	public static String joint(String url, Map<String, ?> params) {
		return joint2(url, params, true);
	}

	public static String joint2(String url, Map<String, ?> params) {
		return joint2(url, params, true);
	}

	/** As joint; with encode false the values go in as they are. */
	public static String joint2(String url, Map<String, ?> params, boolean encode) {
		if (url == null || params == null || params.isEmpty()) {
			return url;
		}
		StringBuilder sb = new StringBuilder(url);
		char separator = url.contains("?") ? '&' : '?';
		if (url.endsWith("?") || url.endsWith("&")) {
			separator = 0;
		}
		for (Map.Entry<String, ?> entry : params.entrySet()) {
			if (separator != 0) {
				sb.append(separator);
			}
			separator = '&';
			String value = entry.getValue() == null ? "" : String.valueOf(entry.getValue());
			// Only values are encoded; keys go in as given.
			sb.append(entry.getKey()).append('=').append(encode ? encode(value) : value);
		}
		return sb.toString();
	}

	/** The URL's query parameters, decoded; empty when it has none or is null. */
	public static Map<String, String> getUrlParamters(String url) {
		Map<String, String> result = new LinkedHashMap<String, String>();
		if (url == null) {
			return result;
		}
		Uri uri = Uri.parse(url);
		// Opaque URIs such as "mailto:x" have no query part, and Uri's query methods throw on
		// them.
		if (uri.isOpaque()) {
			return result;
		}
		for (String name : uri.getQueryParameterNames()) {
			// getQueryParameter returns the first decoded value, so a repeated name keeps only its
			// first value.
			result.put(name, uri.getQueryParameter(name));
		}
		return result;
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (Exception e) {
			return value;
		}
	}
}
