/*
 * Callback a listener implements to be told of a token error.
 */
package com.lantavo.smartlocker.android.internet;

public interface BaseTokenErrorListener {
	void tokenError();
}
