/*
 * Builds full endpoint URLs by joining a host with a fixed path. The public static TESTING_ENV
 * flag picks the testing or production value for each of the four hosts: web view, upload, API and
 * bidder. Each public URL getter reads the flag through its host getter on every call, so changing
 * the flag affects only URLs built afterwards. The three public media-type strings carry a version
 * suffix and are not read anywhere in this class.
 */
package com.jalvorix.thirdlibrary.internet;

import com.lantavo.util.info.android.Logger;

public class ServiceUrl {

    /**
     * Read on every URL request rather than cached, so it must be set before any endpoint string
     * is built and kept.
     */
    public static boolean TESTING_ENV = false;
    private static final String WEB_VIEW_API_HOST = "http://webview.example";
    private static final String WEB_VIEW_API_HOST_DEBUG = "http://test-webview.example:8023";
    private static final String UPLOAD_API_HOST = "http://upload.example:50182";
    private static final String UPLOAD_API_HOST_TESTING = "http://test-upload.example:8070";
    private static final String API_HOST = "https://api.example:50183";
    private static final String API_HOST_TESTING = "http://test-api.example:8080";

    private static final String BIDDER_API_HOST = "http://bidder.example";
    /**
     * Same value as the production bidder host, so the bidder URL does not change with
     * TESTING_ENV.
     */
    private static final String BIDDER_API_HOST_DEBUG = "http://bidder.example";
    private static final String AD_LIST_WITH_POLICIES = "/bidder/ZdmBidder";
    private static final String APP_STORE_LIST_BY_CATEGORY = "/api/appstore/applistbycategory";
    private static final String APP_STORE_APP_ITEM_INFO = "/api/appstore/appinfo";
    private static final String APP_STORE_CATEGORY_LIST = "/api/appstore/appcategorylist";
    private static final String APP_STORE_APP_COUNT = "/api/appstore/appcount";
    private static final String APP_STORE_POST_DOWNLOAD_STATE = "/api/appstore/appdownloadrecord";
    private static final String APP_STORE_NOT_GAME_APP_URL = "/api/appstore/nonGameApp";
    private static final String APP_STORE_DOWNLOAD_PAGE_URL = "/zcdogactive/downloadInfoPage";

    private static final String UPLOAD_EVENT = "/api/log/logMgr/logFile/uploadEvent";
    private static final String UPLOAD_PAGEVIEW = "/api/log/logMgr/logFile/uploadPageView";
    private static final String UPLOAD_EXCEPTION = "/api/log/logMgr/logFile/uploadException";
    private static final String UPLOAD_INFO_COLLECTION = "/api/log/logMgr/logFile/uploadInfoCollection";
    private static final String MANUAL_UPLOAD_ALL = "/api/log/logMgr/logFile/uploadFeedback";
    private static final String THIRD_AD_CONFIG_URL = "/api/adshow/adshowMgr/adshow/getADPlayProportion";

    /**
     * Vendor media-type strings, each ending in ";1.0", for callers that set request headers.
     */
    public static final String CUSTOMER_VERSION = "com.lantavo.customer+json;1.0";
    public static final String APP_STORE_VERSION = "com.lantavo.appstore+json;1.0";
    public static final String AD_ACCEPT_VERSION = "com.lantavo.ad+json;1.0";

    /**
     * Chooses the web view host from TESTING_ENV; the testing host adds port 8023.
     */
    private static final String getWebViewApiHost(){
        final String host;
        if (TESTING_ENV) {
            host = WEB_VIEW_API_HOST_DEBUG;
        } else {
            host = WEB_VIEW_API_HOST;
        }
        return host;
    }

    public static String getUploadApiHost(){
        final String host;
        // Logs the flag on every call, so every upload URL getter writes one debug line.
        Logger.d("ServiceUrl", "TESTING_ENV=="+TESTING_ENV);
        if (TESTING_ENV) {
            host = UPLOAD_API_HOST_TESTING;
        } else {
            host = UPLOAD_API_HOST;
        }
        return host;
    }

    private static final String getBidderApiHost(){
        final String host;
        if (TESTING_ENV) {
            host = BIDDER_API_HOST_DEBUG;
        } else {
            host = BIDDER_API_HOST;
        }
        return host;
    }




    /**
     * Only this host uses https in production; the testing host falls back to plain http on port
     * 8080.
     */
    public static String getApiHost(){
        final String host;
        if (TESTING_ENV) {
            host = API_HOST_TESTING;
        } else {
            host = API_HOST;
        }
        return host;
    }

    public static String getAdListWithPolicies() {
        return getBidderApiHost() + AD_LIST_WITH_POLICIES;
    }

    public static String getThirdAdConfigUrl() {
        return getApiHost() + THIRD_AD_CONFIG_URL;
    }

    public static String getAppStoreDownloadWebViewUrl(){
        return getWebViewApiHost() +APP_STORE_DOWNLOAD_PAGE_URL;
    }

    public static String getAppStoreItemInfoUrl() {
        return getApiHost() + APP_STORE_APP_ITEM_INFO;
    }

    public static String getAppStoreListByCategoryUrl(){
        return getApiHost()+ APP_STORE_LIST_BY_CATEGORY;
    }
    public static String getAppStoreCategoryListUrl(){
        return getApiHost()+ APP_STORE_CATEGORY_LIST;
    }
    public static String getAppStorePostDownloadStateUrl(){
        return getApiHost()+APP_STORE_POST_DOWNLOAD_STATE;
    }

    public static String getAppStoreNotGameAppUrl(){
        return getApiHost()+ APP_STORE_NOT_GAME_APP_URL;
    }

    public static String getAppStoreAppCountUrl() {
        return getApiHost() + APP_STORE_APP_COUNT;
    }

    public static String getUploadEventUrl() {
        return getUploadApiHost() + UPLOAD_EVENT;
    }

    public static String getUploadPageViewUrl() {
        return getUploadApiHost() + UPLOAD_PAGEVIEW;
    }

    public static String getUploadExceptionUrl() {
        return getUploadApiHost() + UPLOAD_EXCEPTION;
    }

    public static String getUploadInfoCollectionUrl() {
        return getUploadApiHost() + UPLOAD_INFO_COLLECTION;
    }

    /**
     * Returns the upload host joined with the feedback path.
     */
    public static String getManualUploadAll() {
        return getUploadApiHost() + MANUAL_UPLOAD_ALL;
    }
}
