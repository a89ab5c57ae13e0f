// Stand-in for the GDT ad SDK's interstitial listener (com.qq.e.ads), which no registry here
// serves: hears that there is no ad.
package com.qq.e.ads.interstitial;

public interface InterstitialADListener {
    void onNoAD(int errorCode);
}
