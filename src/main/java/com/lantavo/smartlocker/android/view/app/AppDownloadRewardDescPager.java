/*
 * Builds a vertical LinearLayout of grey text paragraphs for the reward description. A caller adds
 * getView() to its list once and calls setData whenever new paragraphs arrive, which replaces the
 * old ones.
 */
package com.lantavo.smartlocker.android.view.app;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavo.smartlocker.android.utils.DensityUtil;

import java.util.List;

/**
 * The head of the paid-download list: the paragraphs that tell how the download reward works,
 * one under the other, as the server sends them.
 */
public class AppDownloadRewardDescPager {

    private final LinearLayout mView;

    public AppDownloadRewardDescPager(Context context) {
        mView = new LinearLayout(context);
        mView.setOrientation(LinearLayout.VERTICAL);
        int padding = DensityUtil.dip2px(context, 12);
        mView.setPadding(padding, padding, padding, padding);
    }

    public View getView() {
        return mView;
    }

    public void setData(List<String> descriptions) {
        // Clearing first makes each call replace rather than append, so repeated loads never stack
        // paragraphs. A null list leaves the header empty.
        mView.removeAllViews();
        if (descriptions == null) {
            return;
        }
        for (String description : descriptions) {
            TextView text = new TextView(mView.getContext());
            text.setText(description);
            text.setTextColor(0xFF666666);
            mView.addView(text);
        }
    }
}
