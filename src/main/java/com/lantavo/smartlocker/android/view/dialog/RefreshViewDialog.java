/*
 * Loads a url into the WebView of a layout the caller chooses, inside a title-less dialog. The
 * constructor sets up the view and the window, and show() starts the load each time.
 */
package com.lantavo.smartlocker.android.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lantavo.smartlocker.android.R;

/**
 * A web page (e.g. rules) shown in a dialog: the given layout holds a WebView with the id
 * rule_web_view, which loads url. The page is loaded again each time the dialog shows.
 */
public class RefreshViewDialog extends Dialog {

    private WebView mVWeb;
    private String mUrl;

    public RefreshViewDialog(Context context, int layoutId, String url) {
        super(context);
        mUrl = url;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
        mVWeb = (WebView) findViewById(R.id.rule_web_view);
        // JavaScript is switched on so that pages relying on scripts render and run inside the
        // dialog.
        mVWeb.getSettings().setJavaScriptEnabled(true);
        // Links open inside the dialog rather than in a browser.
        mVWeb.setWebViewClient(new WebViewClient());
        // The height is two thirds of the screen's pixel height, e.g. 1920 px gives 1280 px, while
        // the width fills the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDisplayMetrics().heightPixels * 2 / 3);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        mVWeb.loadUrl(mUrl);
        super.show();
    }
}
