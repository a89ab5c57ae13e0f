/*
 * An immutable pair of app id and channel, made through Builder. Any field left unset in the
 * builder becomes null.
 */
package com.quaroria.sdk;

import android.content.Context;

/**
 * Who sends the analytics events: the app's id with the analytics service, and its channel.
 */
public class AnalyticsConfig {
    private final String appId;
    private final String channel;

    private AnalyticsConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * Each setter returns the builder for chaining, as in new
     * Builder(ctx).setAppId("x").setChannel("y").build().
     */
    public static class Builder {
        private String appId;
        private String channel;

        /**
         * The context is accepted but not stored.
         */
        public Builder(Context context) {
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        /**
         * Each build makes a new config from the builder's current values, so later setter calls
         * don't change a config already built.
         */
        public AnalyticsConfig build() {
            return new AnalyticsConfig(appId, channel);
        }
    }
}
