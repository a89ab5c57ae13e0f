/*
 * Static helpers that build a Request, attach the callback and start it at once, returning the
 * Request so that the caller can cancel or reload it. postJSON sends a raw JSON body. post and get
 * pass a parameter map, which Request writes to the body or appends to the URL.
 */
package com.quaroria.sdk.net;

import java.util.Map;

public class NetClient {

    public static Request postJSON(String url, String bodyContent, Callback callback) {
        Request request = new Request.Builder(url).setRequestMethod(Request.METHOD_POST)
                .setParamBodyContent(new ParamBodyContent(Request.CONTENT_TYPE_JSON, bodyContent))
                .build();
        request.setCallback(callback);
        // load only starts the AsyncTask. The callback runs later on the main thread, after this
        // method has already returned.
        request.load();
        return request;
    }

    public static Request post(String url, Map<String, Object> params, Callback callback) {
        return buildRequest(url, Request.METHOD_POST, params, callback);
    }

    public static Request get(String url, Map<String, Object> params, Callback callback) {
        return buildRequest(url, Request.METHOD_GET, params, callback);
    }

    /**
     * A null or empty method falls back to GET inside Builder.build.
     */
    public static Request buildRequest(String url, String method, Map<String, Object> params, Callback callback) {
        Request request = new Request.Builder(url)
                .setRequestMethod(method)
                .setParams(params)
                .build();
        request.setCallback(callback);
        request.load();
        return request;
    }
}
