/*
 * Thin wrapper that forwards the app-ad check and clicks to the GDT native ad it holds.
 */
package com.jalvorix.thirdadcontroller.bean;

import android.view.View;

import com.qq.e.ads.nativ.NativeADDataRef;

/**
 * One GDT native ad. Two of them are equal when they wrap the same GDT ad, so an ad found again
 * in a status change matches the one kept from the loaded batch.
 */
public class ZGdtNativeADDateRef {

    /**
     * Never reassigned, and both equals and hashCode read it, so a wrapper's hash stays fixed
     * while it is a key in a set or map.
     */
    private final NativeADDataRef ref;

    public ZGdtNativeADDateRef(NativeADDataRef ref) {
        this.ref = ref;
    }

    /** True for an ad that downloads an app. */
    public boolean isAPP() {
        return ref.isAPP();
    }

    public void onClicked(View view) {
        ref.onClicked(view);
    }

    @Override
    public boolean equals(Object o) {
        // Compares the wrapped refs with their own equals, so two wrappers are equal exactly when
        // GDT treats the refs as equal.
        return o instanceof ZGdtNativeADDateRef && ((ZGdtNativeADDateRef) o).ref.equals(ref);
    }

    @Override
    public int hashCode() {
        return ref.hashCode();
    }
}
