/*
 * Receives full-screen ad events: shown, dismissed, clicked with its URL, or failed.
 */
package com.dravemex.sdk;

public interface AdListener {

    void onShow();

    void onDismissed();

    void onClick(String url);

    void onError();

}
