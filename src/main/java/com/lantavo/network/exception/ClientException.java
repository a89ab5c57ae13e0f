/*
 * Adds nothing to ResponseException; the type alone lets a listener handle refusals apart from
 * other failures.
 */
package com.lantavo.network.exception;

/**
 * The server refused the request: HTTP 4xx, or an answer whose status envelope carries an error code.
 */
public class ClientException extends ResponseException {

    public ClientException(int errorCode, String desc, String errorInfo, String responseBody) {
        super(errorCode, desc, errorInfo, responseBody);
    }
}
