package com.lantavo.smartlocker.android.internet;

import com.lantavo.network.exception.ResponseException;

/**
 * Implementers must handle token errors through tokenError, separately from onFailure.
 */
public interface BaseCallBackListener<T> extends BaseTokenErrorListener{

	void onSuccess(T t);
	void onFailure(ResponseException e);
}
