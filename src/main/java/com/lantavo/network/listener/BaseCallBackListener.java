/*
 * Typed request callback: onSuccess receives the parsed result, onFailure the error, plus
 * tokenError inherited from BaseTokenErrorListener.
 */
package com.lantavo.network.listener;

import com.lantavo.network.exception.ResponseException;
import com.lantavo.smartlocker.android.internet.BaseTokenErrorListener;

public interface BaseCallBackListener<T> extends BaseTokenErrorListener{

	void onSuccess(T t);
	void onFailure(ResponseException e);
}
