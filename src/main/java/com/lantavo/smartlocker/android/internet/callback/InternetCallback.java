/*
 * Result callback that hands over the parsed result as a plain Object, or an error string.
 */
package com.lantavo.smartlocker.android.internet.callback;

public interface InternetCallback {
	void onSuccess(Object parsedResult);
	void onFailed(String errorStr);
}
