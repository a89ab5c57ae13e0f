/*
 * Adds a fromCache flag to the success call so that one listener can tell a cached answer from a
 * fresh one; token errors arrive through the inherited interface.
 */
package com.lantavo.network.listener;

import com.lantavo.network.exception.ResponseException;
import com.lantavo.smartlocker.android.internet.BaseTokenErrorListener;

/**
 * A BaseCallBackListener whose answer may come from a cache first: fromCache tells which.
 */
public interface BaseWithCacheCallBackListener<T> extends BaseTokenErrorListener {

	void onSuccess(T t, boolean fromCache);

	void onFailure(ResponseException e);
}
