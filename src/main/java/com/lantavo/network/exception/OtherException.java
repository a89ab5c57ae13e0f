/*
 * Only the type is added. errorCode is the HTTP status of the answer that could not be used.
 */
package com.lantavo.network.exception;

/**
 * Any other failure, such as an answer that does not parse into the expected type.
 */
public class OtherException extends ResponseException {

    public OtherException(int errorCode, String desc, String errorInfo, String responseBody) {
        super(errorCode, desc, errorInfo, responseBody);
    }
}
