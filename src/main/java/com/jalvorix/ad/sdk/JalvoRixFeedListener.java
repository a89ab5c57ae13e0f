/*
 * Receives either the failure code and reason or the loaded feed ads.
 */
package com.jalvorix.ad.sdk;

import java.util.List;

public interface JalvoRixFeedListener {

    void onFailed(int code, String msg);

    void onFeedLoad(List<JalvoRixNative> ads);
}
