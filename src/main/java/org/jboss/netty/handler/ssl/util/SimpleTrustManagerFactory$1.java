package org.jboss.netty.handler.ssl.util;

import java.security.Provider;

/**
 * Provider's constructor is protected, so this subclass makes a provider instantiable with a given
 * name, version and info.
 */
public final class SimpleTrustManagerFactory$1 extends Provider {

    /**
     * Construct a provider.
     * @param name Provider name.
     * @param version Provider version.
     * @param info Provider info.
     */
    public SimpleTrustManagerFactory$1(String name, double version, String info) {
        super(name, version, info);
    }
}
