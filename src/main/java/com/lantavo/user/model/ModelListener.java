/*
 * An adapter over InternetListener that implements its four failure callbacks and routes them to
 * two abstract ones, leaving onSuccess to the subclass. Only a ClientException whose code
 * ModelErrorCodeHandler marks as a token error reaches onTokenError.
 */
package com.lantavo.user.model;

import com.lantavo.network.exception.ClientException;
import com.lantavo.network.exception.ConnectionException;
import com.lantavo.network.exception.OtherException;
import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.exception.ServerException;
import com.lantavo.network.internet.InternetListener;
import com.lantavo.user.util.ModelErrorCodeHandler;

/**
 * Folds the network library's four failures into two: the server refused the token, or the
 * request failed for any other reason.
 */
abstract class ModelListener<T> implements InternetListener<T> {

	/**
	 * Package-private abstract methods, so only classes in this package can extend it.
	 */
	abstract void onFailure(ResponseException e);

	abstract void onTokenError(ClientException e);

	@Override
	public void onConnectionException(ConnectionException e) {
		onFailure(e);
	}

	@Override
	public void onClientException(ClientException e) {
		if (ModelErrorCodeHandler.isTokenErrorCode(e)) {
			onTokenError(e);
		} else {
			onFailure(e);
		}
	}

	@Override
	public void onServerException(ServerException e) {
		onFailure(e);
	}

	@Override
	public void onOtherException(OtherException e) {
		onFailure(e);
	}

	/** True for a refused token, as ModelListener tells it. */
	static boolean isTokenError(ResponseException e) {
		// Static form of the check in onClientException, for callbacks that deliver a plain
		// ResponseException; the instanceof test keeps connection, server and other failures out
		// of the token-error path.
		return e instanceof ClientException && ModelErrorCodeHandler.isTokenErrorCode(e);
	}
}
