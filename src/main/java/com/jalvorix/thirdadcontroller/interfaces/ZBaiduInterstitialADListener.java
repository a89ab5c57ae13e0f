/*
 * Callbacks for one Baidu interstitial ad, from ready through presentation to dismissal or
 * failure.
 */
package com.jalvorix.thirdadcontroller.interfaces;

public interface ZBaiduInterstitialADListener {

    void onAdReady();

    void onAdPresent();

    void onAdClick(Object ad);

    void onAdDismissed();

    void onAdFailed(String reason);
}
