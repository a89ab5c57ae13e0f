/*
 * A mutable holder that the caller fills and InternetClient reads when the request runs. Both maps
 * keep insertion order, so headers and parameters go out in the order they were added.
 */
package com.lantavo.network.bean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What a request sends besides its URL: headers (a second addHeader of a name replaces the first),
 * parameters (the query of a GET; the form body of a POST that has no body content, else its
 * query) and the body content with its content type.
 */
public class InputBean {

    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    private final Map<String, Object> queryParams = new LinkedHashMap<String, Object>();
    private String bodyContent;

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    /**
     * A null value is kept in the map but skipped when the query is encoded. Any other value is
     * sent as its String.valueOf text.
     */
    public void putQueryParam(String name, Object value) {
        queryParams.put(name, value);
    }

    public void setBodyContent(String bodyContent) {
        this.bodyContent = bodyContent;
    }

    public void setContentType(String contentType) {
        // This is stored as an ordinary header, so a later addHeader("Content-Type", ...) replaces
        // it, and the other way round.
        headers.put("Content-Type", contentType);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, Object> getQueryParams() {
        return queryParams;
    }

    public String getBodyContent() {
        return bodyContent;
    }
}
