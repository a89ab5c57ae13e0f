/*
 * The base of the four failure types a request can end in; every field is fixed at construction.
 * The exception message joins the code and the info. For example, code 404 with info "HTTP 404"
 * gives the message "404 HTTP 404".
 */
package com.lantavo.network.exception;

/**
 * A request that gave no usable answer. errorCode is the code of the answer's status envelope,
 * else its HTTP status, else -1; desc is the text to show; errorInfo tells what went wrong;
 * responseBody is the raw answer, if one came.
 */
public class ResponseException extends Exception {

    private final int errorCode;
    private final String desc;
    private final String errorInfo;
    private final String responseBody;

    public ResponseException(int errorCode, String desc, String errorInfo, String responseBody) {
        super(errorCode + " " + errorInfo);
        this.errorCode = errorCode;
        this.desc = desc;
        this.errorInfo = errorInfo;
        this.responseBody = responseBody;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getDesc() {
        return desc;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getResponseBody() {
        return responseBody;
    }
}
