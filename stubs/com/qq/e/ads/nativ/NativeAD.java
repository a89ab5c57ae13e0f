// Stand-in for the GDT ad SDK's NativeAD (com.qq.e.ads), which no registry here serves: only the
// listener type, which the app implements; nothing in the app loads a native ad.
package com.qq.e.ads.nativ;

import java.util.List;

public class NativeAD {
    public interface NativeAdListener {
        void onADLoaded(List<NativeADDataRef> list);

        void onNoAD(int errorCode);

        void onADStatusChanged(NativeADDataRef ad);

        void onADError(NativeADDataRef ad, int errorCode);
    }
}
