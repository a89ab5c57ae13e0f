/*
 * Builds and logs a one-step navigation trail: to(x) yields "from -> x", or just x when no origin
 * was given.
 */
package com.lantavo.smartlocker.android.utils;

import com.lantavo.util.info.android.Logger;

public class SkipChain {
    private static final String TAG  = "SkipChain";
    private String from;

    public SkipChain() {
        this(null);
    }

    public SkipChain(String from) {
        this.from = from;
    }

    public String to(String to) {
        String chain = from == null ? "" : from + " -> ";
        chain += to;
        Logger.d(TAG, chain);
        return chain;

    }
}
