/*
 * Gives onFailure and tokenError empty bodies so that only onSuccess must be written; override
 * them to see failures.
 */
package com.lantavo.network.listener;

import com.lantavo.network.exception.ResponseException;

/**
 * A BaseCallBackListener for callers that only want the answer: failures and token errors are
 * dropped.
 */
public abstract class SimpleBaseCallBackListener<T> implements BaseCallBackListener<T> {

	@Override
	public void onFailure(ResponseException e) {
	}

	@Override
	public void tokenError() {
	}
}
