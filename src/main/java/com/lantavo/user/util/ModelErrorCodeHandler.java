/*
 * Classifies a ResponseException by its error code, so callers can treat a rejected token
 * differently from any other failure.
 */
package com.lantavo.user.util;

import com.lantavo.network.exception.ResponseException;

/**
 * Tells the server's token errors from other failures.
 */
public class ModelErrorCodeHandler {

	/** The token is missing (40001), invalid (40002) or expired (40005). */
	public static boolean isTokenErrorCode(ResponseException e) {
		int code = e.getErrorCode();
		// Every other code gives false, and the caller handles it as an ordinary failure.
		return code == 40001 || code == 40002 || code == 40005;
	}
}
