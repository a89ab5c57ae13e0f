/*
 * Adapts GDT's interstitial listener so a host overrides only what it needs. onADReceive is
 * abstract; the open, exposure, click, leave-application and close events have empty bodies.
 * onNoAD is left to the concrete host.
 */
package com.jalvorix.thirdadcontroller.controller;

import com.qq.e.ads.interstitial.InterstitialADListener;

/**
 * What a GDT interstitial ad tells its host. A host must handle the fill (onADReceive) and no ad
 * (onNoAD, with GDT's error code); the other events may be left alone.
 */
public abstract class ZGdtInterstitialAdImpl implements InterstitialADListener {

    public abstract void onADReceive();

    public void onADOpened() {
    }

    public void onADExposure() {
    }

    public void onADClicked() {
    }

    public void onADLeftApplication() {
    }

    public void onADClosed() {
    }
}
