/*
 * Builds form-encoded query strings from parameter maps and appends them to URLs.
 */
package com.quaroria.sdk.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class SdkUtils {
    /**
     * The URL with the params added to its query.
     */
    public static String splitJoint(String url, Map<String, Object> params) {
        String query = mergeParams(params);
        // With no params, or only null values, the URL is returned untouched, without a trailing
        // '?'.
        if (query.length() == 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    /**
     * The params form-encoded as key=value pairs joined by '&', in the map's order; a null value
     * is left out.
     */
    public static String mergeParams(Map<String, Object> params) {
        StringBuilder query = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }
                if (query.length() > 0) {
                    query.append('&');
                }
                // Values go through String.valueOf, so 7 becomes "7". URLEncoder turns spaces into
                // '+'.
                query.append(encode(entry.getKey())).append('=').append(encode(String.valueOf(entry.getValue())));
            }
        }
        return query.toString();
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch only satisfies the checked
            // exception.
            throw new IllegalStateException(e);
        }
    }
}
