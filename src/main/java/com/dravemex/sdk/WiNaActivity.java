/*
 * Full-screen browser Activity for ad click-throughs. newIntent packs a URL and title into extras,
 * and onCreate builds the whole UI in code and then loads that URL in a WebView. A title bar holds
 * a close label and a title that the page's own title replaces when it arrives, above a thin
 * progress bar. Web links stay in the WebView, while other schemes and downloads are handed to
 * other apps through ACTION_VIEW, and a load error hides the WebView. setViews must run before
 * show(), which writes into the views it creates.
 */
package com.dravemex.sdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dravemex.sdk.util.DensityUtil;

public class WiNaActivity extends Activity implements View.OnClickListener {

    /**
     * Extra keys shared by newIntent, which writes them, and onCreate, which reads them.
     */
    private static final String	INTENT_TITLE = "title";
    private static final String	INTENT_URL = "url";

    protected WebView vWebView;
    protected TextView vTitle;
    protected View vClose;
    protected ProgressBar vProgress;

    public static Intent newIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, WiNaActivity.class);
        intent.putExtra(INTENT_TITLE, title);
        intent.putExtra(INTENT_URL, url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come first: show() below uses vTitle and vWebView, which are null until setViews
        // runs.
        setViews();

        Intent intent = getIntent();

        String title = intent.getStringExtra(INTENT_TITLE);
        String url = intent.getStringExtra(INTENT_URL);

        show(title, url);
    }

    public void show(String title, String url) {
        // A missing title shows as empty until the page reports one.
        vTitle.setText(title == null ? "" : title);
        vWebView.loadUrl(url);
    }

    private void setViews() {
        Context context = getContext();

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);

        LinearLayout vTitleLayout = new LinearLayout(context);
        vTitleLayout.setOrientation(LinearLayout.HORIZONTAL);

        TextView vClose = new TextView(context);
        vClose.setGravity(Gravity.CENTER);
        vClose.setTextColor(Color.parseColor("#FF666666"));
        vClose.setText("关闭");
        // Horizontal padding of 6dp; with a MATCH_PARENT height, the whole 56dp bar height is the
        // label's touch area.
        int padding = DensityUtil.dip2px(context, 6);
        vClose.setPadding(padding, 0, padding, 0);
        LinearLayout.LayoutParams lpClose = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        this.vClose = vClose;
        vTitleLayout.addView(this.vClose, lpClose);

        TextView vTitle = new TextView(context);
        vTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        vTitle.setTextColor(Color.parseColor("#FF999999"));
        vTitle.setSingleLine(true);
        vTitle.setEllipsize(TextUtils.TruncateAt.END);
        // Fills the width the close label leaves, and long titles end in an ellipsis.
        LinearLayout.LayoutParams lpTitle = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        this.vTitle = vTitle;
        vTitleLayout.addView(this.vTitle, lpTitle);

        layout.addView(vTitleLayout, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(context, 56)));

        View divider = new View(context);
        divider.setBackgroundColor(Color.GRAY);
        // The divider height is 1 raw pixel, not 1dp.
        layout.addView(divider, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                1));

        // The horizontal style shows a 0 to 100 bar, fed by onProgressChanged below, 2dp tall.
        vProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        LinearLayout.LayoutParams lpProgress = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(context, 2));
        layout.addView(vProgress, lpProgress);

        this.vWebView = new WebView(context);
        // Takes all the height left under the title bar, divider and progress bar.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        layout.addView(vWebView, lp);

        setContentView(layout, new ViewGroup.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        WebSettings settings = vWebView.getSettings();

        if (Build.VERSION.SDK_INT >= 19) {
            settings.setLoadsImagesAutomatically(true);
        }
        else {
            settings.setLoadsImagesAutomatically(false);
        }
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        // Pages are always fetched from the network rather than served from the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAppCacheEnabled(true);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        settings.setSupportZoom(true);

        // 5.0以上开启混合模式加载
        if (Build.VERSION.SDK_INT >= 21) {
            // Compatibility mode lets an HTTPS page load some HTTP subresources, such as images,
            // while still blocking others.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        vWebView.setHorizontalScrollBarEnabled(false);
        vWebView.setVerticalScrollBarEnabled(false);

        vWebView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                    String contentDisposition, String mimetype,
                    long contentLength) {

                // The browser is closed before the hand-off, so leaving the other app does not
                // return to this page.
                WiNaActivity.this.finish();

                Uri uri = Uri.parse(url);
                // The download URL goes to whichever app handles ACTION_VIEW for it; nothing
                // happens if none does.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No app can open this URL.
                }
            }
        });

        vWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                vProgress.setProgress(newProgress);
                // Hidden from 97 rather than 100; shouldOverrideUrlLoading shows it again and
                // resets it for the next link.
                if (newProgress >= 97) {
                    vProgress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // An empty page title keeps the previous text, such as the one passed in the
                // intent.
                if (!TextUtils.isEmpty(title)) {
                    vTitle.setText(title);
                }
            }
        });

        vWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads web links in this same WebView and restarts the progress bar; other schemes
                // go to whichever app handles them. Returning true skips the default handling.
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                // For example, a mailto: link goes to whichever app handles it, while an https
                // link or one with no scheme falls through and loads in this WebView.
                if (scheme != null && !"http".equalsIgnoreCase(scheme)
                        && !"https".equalsIgnoreCase(scheme)) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (ActivityNotFoundException e) {
                        // No app can open this link.
                    }
                    return true;
                }
                view.loadUrl(url);
                vProgress.setVisibility(View.VISIBLE);
                vProgress.setProgress(0);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                    String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // Only the title bar stays visible after an error; nothing shows the WebView
                // again.
                vWebView.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view,
                    SslErrorHandler handler, SslError error) {
                // Cancelling means a page with any certificate error is not loaded.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Turns automatic image loading back on after a page finishes, if it had been
                // turned off.
                if (!vWebView.getSettings().getLoadsImagesAutomatically()) {
                    vWebView.getSettings().setLoadsImagesAutomatically(true);
                }
            }
        });

        if (Build.VERSION.SDK_INT >= 11) {
            // Removes any JavaScript bridge object of this name that the platform added, so page
            // script cannot call it.
            vWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        }

        // Remote debugging of page content is turned on only in debuggable builds on API 19 and
        // up.
        if (Build.VERSION.SDK_INT >= 19
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // Lets pages use localStorage and sessionStorage.
        settings.setDomStorageEnabled(true);

        vClose.setOnClickListener(this);
    }

    public void onClick(View v) {
        // Close finishes the Activity outright rather than going back in WebView history.
        if (v == vClose) {
            finish();
        }
    }

    /**
     * The getContext() calls in the listeners above resolve here, so activities they start are
     * started from this Activity.
     */
    private Context getContext() {
        return this;
    }

}
