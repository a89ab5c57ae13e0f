/*
 * Opens a page taken from the extras bundle in a WebView with JavaScript and DOM storage on, and
 * ties the WebView's callbacks to the screen. A page start shows the progress bar, progress fills
 * it, and a page finish hides it and ends the pull to refresh; an untitled screen takes the page's
 * own title. The static starters build the nested bundle, one of them adding the user and device
 * id to the URL, and initView reads it, so a bundle without a URL loads nothing. The share dialog
 * is built from the bundle on the first share click and reused.
 */
package com.lantavo.smartlocker.android.presenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.smartlocker.android.presenter.pager.SnsShare;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.smartlocker.android.view.dialog.ShareDialog;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.util.info.android.DeviceInfo;
import com.lantavo.util.internet.UrlUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's web page screen: the header (the page's title), a loading bar and the page under a
 * pull to refresh that reloads it. It is opened with the bundle "WebviewBundelName" holding the
 * title and the URL (and, for the header's share button, a description and a thumbnail); a bundle
 * "ShowHeader" false hides the header. Back walks the page's history before it closes the screen.
 * Subclasses give their own layout (which must include refresh_web_view_content) and may change
 * the URL before it loads (addExtraToUrl).
 */
public class RefreshWebViewActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Key of the intent extra that holds the nested Bundle with all the keys below.
     */
    public static final String WEB_VIEW_BUNDLE_NAME = "WebviewBundelName";
    public static final String WEB_VIEW_TITLE = "WEB_VIEW_TITLE";
    public static final String WEB_VIEW_LOAD_URL = "WEB_VIEW_LOAD_URL";
    public static final String WEB_VIEW_BUNDLE_THUMB_URL = "WEB_VIEW_BUNDLE_THUMB_URL";
    public static final String WEB_VIEW_BUNDLE_DESCRIPTION = "WEB_VIEW_BUNDLE_DESCRIPTION";
    /**
     * Optional text put before WEB_VIEW_BUNDLE_DESCRIPTION in the shared description.
     */
    public static final String SPECTACULAR_DESCRIPTION = "SPECTACULAR_DESCRIPTION";
    /**
     * Read as a boolean from the nested bundle; the header shows when it is absent.
     */
    public static final String SHOW_HEADER = "ShowHeader";

    protected WebView webView;
    /**
     * The URL after addExtraToUrl; sharing falls back to it while the WebView has no current URL.
     */
    protected String url;
    /**
     * The title from the bundle; while it is empty, PageChromeClient shows the page's own title.
     */
    protected String title;
    protected SwipeRefreshLayout mVRefresh;
    protected ProgressBar mVProgress;
    private Bundle mWebBundle;
    /**
     * Built on the first share click and reused later, so it keeps the URL and texts of that first
     * moment.
     */
    private ShareDialog mShareDialog;

    public static Intent newIntent(Context context, String url, String title) {
        return newIntent(context, url, title, RefreshWebViewActivity.class);
    }

    /**
     * The intent of the given web screen (this class or a subclass) for the page.
     */
    public static Intent newIntent(Context context, String url, String title, Class<? extends RefreshWebViewActivity> clazz) {
        // All values go into one nested Bundle rather than separate extras; initView and
        // onShareClick read them from there.
        Bundle bundle = new Bundle();
        bundle.putString(WEB_VIEW_TITLE, title);
        bundle.putString(WEB_VIEW_LOAD_URL, url);
        Intent intent = new Intent(context, clazz);
        intent.putExtra(WEB_VIEW_BUNDLE_NAME, bundle);
        return intent;
    }

    public static void startWebViewActivity(Activity activity, String url, String title) {
        activity.startActivity(newIntent(activity, url, title));
    }

    /**
     * Opens a page that wants to know who looks at it: userId and deviceId are added to the URL.
     */
    public static void startWebViewActivityInsertOtherBasicInfo(Activity activity, String url, String title, String thumbUrl) {
        startWebViewActivityInsertOtherBasicInfo(activity, url, title, thumbUrl, RefreshWebViewActivity.class);
    }

    public static void startWebViewActivityInsertOtherBasicInfo(Activity activity, String url, String title, String thumbUrl,
                                                                Class<? extends RefreshWebViewActivity> clazz) {
        // LinkedHashMap keeps insertion order, userId before deviceId.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("userId", UserSecretInfoUtil.getUserId());
        params.put("deviceId", DeviceInfo.getDeviceId(BaseApplication.getContext()));
        Intent intent = newIntent(activity, UrlUtils.joint(url, params), title, clazz);
        // The thumbnail goes into the nested bundle, where onShareClick reads it.
        intent.getBundleExtra(WEB_VIEW_BUNDLE_NAME).putString(WEB_VIEW_BUNDLE_THUMB_URL, thumbUrl);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.refresh_web_view_activity;
    }

    @Override
    protected void initView() {
        isShowBack(true);
        mWebBundle = getIntent().getBundleExtra(WEB_VIEW_BUNDLE_NAME);
        // A missing bundle is replaced by an empty one, so every read below gets null or its
        // default instead of failing; with no URL nothing loads.
        if (mWebBundle == null) {
            mWebBundle = new Bundle();
        }
        title = mWebBundle.getString(WEB_VIEW_TITLE);
        // An empty title shows the loading text until onReceivedTitle sets the page's title.
        setCenterText(TextUtils.isEmpty(title) ? getString(R.string.screens_web_loading) : title);
        setHeaderShow(mWebBundle.getBoolean(SHOW_HEADER, true));

        mVProgress = (ProgressBar) findViewById(R.id.refresh_web_view_progress);
        mVRefresh = (SwipeRefreshLayout) findViewById(R.id.refresh_web_view_swipe);
        mVRefresh.setOnRefreshListener(this);
        webView = (WebView) findViewById(R.id.refresh_web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport with overview mode lays a page out at its declared width and zooms out to
        // fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new PageChromeClient());

        // The subclass hook runs before the load, so the changed URL is both loaded and kept in
        // url for sharing.
        url = addExtraToUrl(mWebBundle.getString(WEB_VIEW_LOAD_URL));
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * Subclasses change the URL of the page here before it loads; as given by default.
     */
    protected String addExtraToUrl(String url) {
        return url;
    }

    @Override
    public void onRefresh() {
        // With no page loaded there is nothing to reload, so the spinner stops at once; otherwise
        // onPageFinished stops it after the reload.
        if (TextUtils.isEmpty(webView.getUrl())) {
            mVRefresh.setRefreshing(false);
        } else {
            webView.reload();
        }
    }

    /**
     * The header's share button shares the page: its title, URL, description and thumbnail.
     */
    @Override
    public void onShareClick(View view) {
        if (mShareDialog == null) {
            String description = mWebBundle.getString(SPECTACULAR_DESCRIPTION);
            String pageDescription = mWebBundle.getString(WEB_VIEW_BUNDLE_DESCRIPTION);
            // Both descriptions are joined with nothing between them, e.g. "A" and "B" give "AB";
            // when only one is set, that one is used.
            if (TextUtils.isEmpty(description)) {
                description = pageDescription;
            } else if (!TextUtils.isEmpty(pageDescription)) {
                description = description + pageDescription;
            }
            // Shares the page now shown, which differs from the opened URL once links were
            // followed; before anything loads it falls back to url.
            String shareUrl = TextUtils.isEmpty(webView.getUrl()) ? url : webView.getUrl();
            mShareDialog = new ShareDialog(this, SnsShare.WEBVIEW_TRANSACTION_ID, shareUrl,
                    ShareDialog.getTitles(title), ShareDialog.getDescriptions(description),
                    ShareDialog.getThumbnails(mWebBundle.getString(WEB_VIEW_BUNDLE_THUMB_URL)), null);
        }
        mShareDialog.show();
        // The base handling runs after the dialog is shown.
        super.onShareClick(view);
    }

    @Override
    public void onBackPressed() {
        // Walks back through the WebView's history first; only at its first page does back close
        // the screen.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Stops loading and destroys the WebView before the activity goes; webView is null
            // only if initView never ran.
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }

    private class PageClient extends WebViewClient {

        /**
         * Web pages open here; other schemes (tel:, sms:, an app's own) go to the app that takes
         * them, and are dropped when none does.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                // Returning false lets the WebView load http and https pages itself.
                return false;
            }
            Misc.startSystemBrowser(RefreshWebViewActivity.this, url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Shown at every page start, including reloads and followed links.
            mVProgress.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mVProgress.setVisibility(View.GONE);
            // Also ends a pull to refresh started by onRefresh.
            mVRefresh.setRefreshing(false);
        }
    }

    private class PageChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress runs from 0 to 100, which matches the ProgressBar's default maximum.
            mVProgress.setProgress(newProgress);
        }

        /**
         * A page opened without a title is named by its own title.
         */
        @Override
        public void onReceivedTitle(WebView view, String pageTitle) {
            // Applies only when the bundle gave no title, so a given title is never replaced;
            // since title itself stays empty, each later page's title replaces the header too.
            if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(pageTitle)) {
                setCenterText(pageTitle);
            }
        }
    }
}
