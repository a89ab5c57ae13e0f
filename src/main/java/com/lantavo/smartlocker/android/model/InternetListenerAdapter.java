/*
 * Translates the network client's result and exception callbacks into calls on one app-level
 * listener. That listener is either a plain callback listener or one whose success method takes an
 * extra flag. Each constructor fills only one of the two fields and leaves the other null, and
 * every method forwards to whichever field is set.
 */
package com.lantavo.smartlocker.android.model;

import com.lantavo.network.exception.ClientException;
import com.lantavo.network.exception.ConnectionException;
import com.lantavo.network.exception.OtherException;
import com.lantavo.network.exception.ServerException;
import com.lantavo.network.internet.InternetListener;
import com.lantavo.network.listener.BaseCallBackListener;
import com.lantavo.network.listener.BaseWithCacheCallBackListener;

public class InternetListenerAdapter<T> implements InternetListener<T>{

    private BaseCallBackListener<T> callback;
    private BaseWithCacheCallBackListener<T> withCacheCallBackListener;
    private long timeTag = System.currentTimeMillis();

    /**
     * A null callback here leaves both fields null, so every event is dropped without any call.
     */
    public InternetListenerAdapter(BaseCallBackListener<T> callback) {
        super();
        this.callback = callback;
    }


    public InternetListenerAdapter(BaseWithCacheCallBackListener<T> cacheCallBackListener) {
        this.withCacheCallBackListener = cacheCallBackListener;
    }

    /**
     * The cache-aware listener receives false as its extra argument on every success reported
     * here.
     */
    @Override
    public void onSuccess(T result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
        if (withCacheCallBackListener != null) {
            withCacheCallBackListener.onSuccess(result, false);
        }

    }

    /**
     * Connection, server and other exceptions all become onFailure, with the exception passed on
     * unchanged.
     */
    @Override
    public void onConnectionException(
            ConnectionException connectionException) {
        if (callback != null) {
            callback.onFailure(connectionException);
        }
        if (withCacheCallBackListener != null) {
            withCacheCallBackListener.onFailure(connectionException);
        }
        
    }

    /**
     * Client exceptions are split by error code: the three listed codes call tokenError with no
     * argument instead of onFailure. Any other code, for example 40003, goes to onFailure together
     * with the exception.
     */
    @Override
    public void onClientException(ClientException clientException) {
        // 40001/40002/40005 are token errors
        if (clientException.getErrorCode() == 40001
                || clientException.getErrorCode() == 40002
                || clientException.getErrorCode() == 40005) {
            if (callback != null) {
                callback.tokenError();
            }
            if (withCacheCallBackListener != null) {
                withCacheCallBackListener.tokenError();
            }
        } else {
            if (callback != null) {
                callback.onFailure(clientException);
            }
            if (withCacheCallBackListener != null) {
                withCacheCallBackListener.onFailure(clientException);
            }
        }
    }

    @Override
    public void onServerException(ServerException serverException) {
        if (callback != null) {
            callback.onFailure(serverException);
        }
        if (withCacheCallBackListener != null) {
            withCacheCallBackListener.onFailure(serverException);
        }
        
    }

    @Override
    public void onOtherException(OtherException otherException) {
        if (callback != null) {
            callback.onFailure(otherException);
        }
        if (withCacheCallBackListener != null) {
            withCacheCallBackListener.onFailure(otherException);
        }
        
    }

}
