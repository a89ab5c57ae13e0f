/*
 * Adds a dismissal callback to the common ad events.
 */
package com.jalvorix.ad.sdk;

/**
 * A splash ad also ends by itself once its time is up.
 */
public interface JalvoRixSplashListener extends JalvoRixAdListener {

    void onDismissed();
}
