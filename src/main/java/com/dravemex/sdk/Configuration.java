/*
 * Builds the ad service endpoint URLs from a host chosen by a global testing flag. Each getter
 * reads the flag on every call, so calling setTestingEnv changes every URL built after it but none
 * built before.
 */
package com.dravemex.sdk;

public class Configuration {

    public static final String AD_TAG = "WiNa";

    private static final String ACCEPT_VERSION = "com.example.adshow+json;1.0";

    private static final String API_HOST = "https://api.example:50183";
    private static final String API_HOST_TESTING = "http://test.example:8080";

    /**
     * Static and mutable. Set it before any view calls show(), because each request reads the host
     * only when it is built.
     */
    private static boolean TESTING_ENV = false;

    private static final String ADS_URL = "/api/adshow/adshowMgr/adshow/ads";
    private static final String ADS_LOG_URL = "/api/adshow/adshowMgr/adshow/putADShowData";

    public static boolean isTestingEnv() {
        return TESTING_ENV;
    }

    public static void setTestingEnv(boolean testing) {
        TESTING_ENV = testing;
    }

    public static String getApiHost() {
        return TESTING_ENV ? API_HOST_TESTING : API_HOST;
    }

    public static String getAcceptVersion() {
        return ACCEPT_VERSION;
    }

    /**
     * For example, with testing on, getAdsLogUrl returns the testing host followed by the log
     * path.
     */
    public static class URL {
        public static String getAdsUrl() {
            return getApiHost() + ADS_URL;
        }

        public static String getAdsLogUrl() {
            return getApiHost() + ADS_LOG_URL;
        }
    }

}
