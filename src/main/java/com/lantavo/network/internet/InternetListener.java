/*
 * Declares one success method that receives the parsed value as T and one method per failure kind,
 * so a caller can react to each kind of failure with its own exception type.
 */
package com.lantavo.network.internet;

import com.lantavo.network.exception.ClientException;
import com.lantavo.network.exception.ConnectionException;
import com.lantavo.network.exception.OtherException;
import com.lantavo.network.exception.ServerException;

/**
 * The answer of one request, handed over on the main thread: the parsed body, or one of the four
 * failures.
 */
public interface InternetListener<T> {

    void onSuccess(T t);

    void onConnectionException(ConnectionException e);

    void onClientException(ClientException e);

    void onServerException(ServerException e);

    void onOtherException(OtherException e);
}
