// Stand-in for the GDT ad SDK's NativeADDataRef (com.qq.e.ads), which no registry here serves:
// one native ad. There is never an ad here, so there is never one of these.
package com.qq.e.ads.nativ;

import android.view.View;

public interface NativeADDataRef {
    boolean isAPP();

    void onClicked(View view);
}
