/*
 * Adapts ZSimpleInternetCallback to the models' BaseCallBackListener. Every parsed answer, kept or
 * fresh, goes to onSuccess. Each failure goes to exactly one of tokenError or onFailure, after the
 * base class's own failure handling has run. Only the model classes in this package can build it.
 */
package com.lantavo.zchat.model;

import android.content.Context;

import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.network.listener.BaseCallBackListener;
import com.lantavo.user.util.ModelErrorCodeHandler;

/**
 * Hands a request's answer to a model's listener: the parsed answer to onSuccess, a token error
 * to tokenError, any other failure to onFailure.
 */
class ModelCallback<T> extends ZSimpleInternetCallback<T> {

    private final BaseCallBackListener<T> listener;

    /**
     * saveCache and readCache pass straight to the base: they decide whether the answer is kept,
     * and whether a kept answer is handed over before the server's.
     */
    ModelCallback(Context context, Class<T> clazz, boolean saveCache, boolean readCache, BaseCallBackListener<T> listener) {
        super(context, clazz, saveCache, readCache);
        this.listener = listener;
    }

    @Override
    public void onSuccess(boolean fromCache, T t) {
        // fromCache is dropped, so with readCache on a listener may get two calls: the kept
        // answer, then the fresh one.
        listener.onSuccess(t);
    }

    @Override
    public void onFailure(ResponseException e) {
        // The base class handles the failure before the listener hears of it.
        super.onFailure(e);
        // A token error goes only to tokenError, never to onFailure as well.
        if (ModelErrorCodeHandler.isTokenErrorCode(e)) {
            listener.tokenError();
        } else {
            listener.onFailure(e);
        }
    }
}
