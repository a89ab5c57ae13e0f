/*
 * Carries the status envelope's code if the error body had one, else the HTTP status.
 */
package com.lantavo.network.exception;

/**
 * The server failed: HTTP 5xx.
 */
public class ServerException extends ResponseException {

    public ServerException(int errorCode, String desc, String errorInfo, String responseBody) {
        super(errorCode, desc, errorInfo, responseBody);
    }
}
