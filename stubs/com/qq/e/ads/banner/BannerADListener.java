// Stand-in for the GDT ad SDK's banner listener (com.qq.e.ads), which no registry here serves:
// hears that there is no ad.
package com.qq.e.ads.banner;

public interface BannerADListener {
    void onNoAD(int errorCode);
}
