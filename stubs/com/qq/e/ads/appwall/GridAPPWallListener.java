// Stand-in for the GDT ad SDK's grid app wall listener (com.qq.e.ads), which no registry here
// serves: hears that there is no ad.
package com.qq.e.ads.appwall;

public interface GridAPPWallListener {
    void onNoAD(int errorCode);
}
