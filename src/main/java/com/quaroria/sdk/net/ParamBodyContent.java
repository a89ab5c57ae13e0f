/*
 * Immutable pairing of a content type and a raw request body. A null body reads back as an empty
 * string.
 */
package com.quaroria.sdk.net;

public class ParamBodyContent {
    private final String contentType;
    private final String bodyContent;

    public ParamBodyContent(String contentType, String bodyContent) {
        this.contentType = contentType;
        this.bodyContent = bodyContent;
    }

    public String getContentType() {
        return contentType;
    }

    public String getBodyContent() {
        return bodyContent == null ? "" : bodyContent;
    }
}
