/*
 * Always raised with errorCode -1 and a null response body, because nothing was received.
 */
package com.lantavo.network.exception;

/**
 * No answer came: the connection or the read failed.
 */
public class ConnectionException extends ResponseException {

    public ConnectionException(int errorCode, String desc, String errorInfo, String responseBody) {
        super(errorCode, desc, errorInfo, responseBody);
    }
}
