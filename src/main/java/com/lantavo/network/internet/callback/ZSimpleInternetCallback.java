/*
 * Holds the target type and two cache flags that a request reads through the getters, plus two
 * hooks that receive the answer. Unless overridden, onSuccess does nothing and onFailure only
 * logs. get() re-types this same object for the caller. get(first) builds a new callback that
 * passes every success and failure to first and then to this one, and it copies this callback's
 * context, type and flags.
 */
package com.lantavo.network.internet.callback;

import android.content.Context;
import android.util.Log;

import com.lantavo.network.exception.ResponseException;

/**
 * A request's callback that gets its answer already parsed into clazz, on the main thread. With
 * saveCache each good answer is kept (per URL, query and body) in the context's cache folder; with
 * readCache the kept answer, if any, is handed over first with fromCache true, and the network's
 * answer follows with fromCache false. Pass get() to InternetClient.
 */
public class ZSimpleInternetCallback<T> {

    private static final String TAG = "ZSimpleInternetCallback";

    private Context context;
    private Class<T> clazz;
    private boolean saveCache;
    private boolean readCache;

    /**
     * Only for a callback given to get(ZSimpleInternetCallback): it takes the type and cache flags
     * of the callback it joins.
     */
    public ZSimpleInternetCallback() {
    }

    /**
     * Keeps each good answer and hands the kept one over first.
     */
    public ZSimpleInternetCallback(Context context, Class<T> clazz) {
        this(context, clazz, true, true);
    }

    public ZSimpleInternetCallback(Context context, Class<T> clazz, boolean saveCache, boolean readCache) {
        this.context = context;
        this.clazz = clazz;
        this.saveCache = saveCache;
        this.readCache = readCache;
    }

    public void onSuccess(boolean fromCache, T t) {
    }

    /**
     * Every failure comes here, token errors (codes 40001, 40002, 40005) among them.
     */
    public void onFailure(ResponseException e) {
        // clazz is null when the no-argument constructor was used, so the log uses an empty name
        // instead of failing.
        Log.w(TAG, (clazz == null ? "" : clazz.getSimpleName()) + " request failed: " + e.getMessage());
    }

    /**
     * This callback, typed as the caller's request needs it.
     */
    @SuppressWarnings("unchecked")
    public <E> ZSimpleInternetCallback<E> get() {
        // This is an unchecked cast of the same object, not a copy, and nothing checks E against
        // clazz, so a wrong E only fails where the value is used.
        return (ZSimpleInternetCallback<E>) this;
    }

    /**
     * This callback with first run before it: each answer goes to first, then to this one.
     */
    public ZSimpleInternetCallback<T> get(final ZSimpleInternetCallback<T> first) {
        final ZSimpleInternetCallback<T> then = this;
        // The wrapper takes this callback's context, clazz and flags, never first's, so a first
        // built with no arguments adds no type or cache settings.
        return new ZSimpleInternetCallback<T>(context, clazz, saveCache, readCache) {
            @Override
            public void onSuccess(boolean fromCache, T t) {
                // first always sees each answer before then does; if first throws, then is not
                // reached for that answer.
                first.onSuccess(fromCache, t);
                then.onSuccess(fromCache, t);
            }

            @Override
            public void onFailure(ResponseException e) {
                first.onFailure(e);
                then.onFailure(e);
            }
        };
    }

    public Context getContext() {
        return context;
    }

    public Class<T> getType() {
        return clazz;
    }

    public boolean isSaveCache() {
        return saveCache;
    }

    public boolean isReadCache() {
        return readCache;
    }
}
