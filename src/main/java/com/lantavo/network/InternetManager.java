/*
 * A thin front for InternetClient's cancellation. A cancelled request still runs to completion;
 * only its answer is no longer delivered.
 */
package com.lantavo.network;

import com.lantavo.network.internet.InternetClient;

/**
 * Drops requests whose answers are no longer wanted, such as those of a screen being destroyed.
 */
public class InternetManager {

    /**
     * Requests sent with this tag get no answer any more.
     */
    public static void cancel(Object tag) {
        InternetClient.cancelTag(tag);
    }

    /**
     * No request sent so far gets an answer any more.
     */
    public static void cancelAll() {
        InternetClient.cancelAll();
    }
}
