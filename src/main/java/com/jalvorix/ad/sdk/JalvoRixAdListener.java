/*
 * Callback set shared by banner and interstitial ads and extended by the splash listener.
 */
package com.jalvorix.ad.sdk;

/**
 * Hears what becomes of one ad: no ad (the HTTP code, 0 when none came, and why), shown, clicked.
 */
public interface JalvoRixAdListener {

    void onFailed(int code, String msg);

    void onAdShown();

    void onAdClick();
}
