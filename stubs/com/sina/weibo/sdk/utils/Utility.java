// Stand-in for the Weibo SDK's Utility (com.sina.weibo.sdk), which no registry here serves.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public final class Utility {
    private Utility() {
    }

    /** A new random identity for a share object. */
    public static String generateGUID() {
        return UUID.randomUUID().toString();
    }
}
