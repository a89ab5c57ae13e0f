/*
 * Hook that a Request calls once its task ends, passing the ResultInfo.
 */
package com.quaroria.sdk.net;

public interface Callback {
    void onResult(ResultInfo resultInfo);
}
