/*
 * Receives GDT native ad events after GdtAdController has wrapped each GDT ref in its own type.
 */
package com.jalvorix.thirdadcontroller.interfaces.gdt;

import com.jalvorix.thirdadcontroller.bean.ZGdtNativeADDateRef;

import java.util.List;

/**
 * GDT native ads as GdtAdController hands them on: a batch loaded, no ad (GDT's error code), an
 * app ad's download status changed, an ad's error.
 */
public interface ZGdtNativeAdListener {

    void onADLoaded(List<ZGdtNativeADDateRef> list);

    void onNoAD(int code);

    /**
     * The ref is a new wrapper made for this event, so match it against kept ads with equals.
     */
    void onADStatusChanged(ZGdtNativeADDateRef ref);

    void onADError(ZGdtNativeADDateRef ref, int code);
}
