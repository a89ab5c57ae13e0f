/*
 * Shows one article in a web view with a button for forwarding it. newIntent builds the base
 * web-view intent for the article's URL and title, then adds a bundle holding the serialized
 * article and the enable flag. initView reads these back and labels the button with the first
 * reward amount. Pressing the button opens the share dialog only when the article has a channel
 * and the flag equals 1.
 */
package com.lantavo.smartlocker.android.presenter.activity.cointask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.cointask.ArticleBean;
import com.lantavo.smartlocker.android.entity.cointask.RewardBean;
import com.lantavo.smartlocker.android.presenter.activity.RefreshWebViewActivity;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.smartlocker.android.view.dialog.ShareArticleDialog;

public class RelayDetailActivity extends RefreshWebViewActivity{
    private TextView goToRelayTV;
    private ShareArticleDialog shareArticleDialog;
    /**
     * These keys must match between newIntent, which writes the bundle, and getIntentData, which
     * reads it.
     */
    private static final String ARTICLE_BUNDLE = "articleBundle";
    private static final String ARTICLE_CONTENT = "article_content";
    private static final String ENABLE_CONFIG = "enable_config";
    /**
     * Defaults to 0 when the extra is missing, which turns sharing off.
     */
    private int enableConfig;
    public static Intent newIntent(Context context, ArticleBean articleBean, int enable) {
        // The target class is passed to the base builder so the intent starts this subclass rather
        // than the base web-view activity.
        Intent intent = RefreshWebViewActivity.newIntent(context,
                articleBean.articlecontenturl,
                articleBean.articletitle, RelayDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARTICLE_CONTENT, articleBean);
        bundle.putInt(ENABLE_CONFIG, enable);
        intent.putExtra(ARTICLE_BUNDLE, bundle);
        return intent;
    }
    private ArticleBean articleBean;
    @Override
    protected void initView() {
        // The base setup runs first, and the intent data is read before articleBean is used below.
        super.initView();
        getIntentData();
        goToRelayTV = (TextView) findViewById(R.id.go_to_relay_tv);
        goToRelayTV.setOnClickListener(this);
        RewardBean rewardBean = null;
        // Only the first entry of the reward list is shown. A null or empty list gives no amount.
        if (articleBean.rewardlist != null && !articleBean.rewardlist.isEmpty()) {
            rewardBean = articleBean.rewardlist.get(0);
        }
        String rewardNumber = "";
        if (rewardBean != null && !TextUtils.isEmpty(rewardBean.reward)) {
            // For example, reward "10" gives "转发(任务奖励 10 金币)". With no reward, the label reads
            // "转发(任务奖励金币)" with no number.
            rewardNumber = " " + rewardBean.reward + " ";
        }
        goToRelayTV.setText("转发(任务奖励" + rewardNumber + "金币)");
    }

    @Override
    protected String addExtraToUrl(String url) {
        // The loaded URL is passed through strengthenUrl with "lantavo".
        return ShareArticleDialog.strengthenUrl(url, "lantavo");
    }

    private void getIntentData(){
        Intent intent = getIntent();
        // With no intent, articleBean stays null and the button alerts that the article cannot be
        // forwarded.
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra(ARTICLE_BUNDLE);
            articleBean = (ArticleBean) bundle.getSerializable(ARTICLE_CONTENT);
            enableConfig = bundle.getInt(ENABLE_CONFIG, 0);
        }
    }
    @Override
    protected int getContentView() {
        return R.layout.relay_detail_activity;
    }
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.go_to_relay_tv:
                // An article without a channel cannot be forwarded and only gets an alert.
                if (articleBean != null && articleBean.articlechannel != null) {
                    // The dialog is built on the first valid tap, even when sharing is disabled,
                    // and is reused afterwards.
                    if (shareArticleDialog == null){
                        shareArticleDialog = new ShareArticleDialog(RelayDetailActivity.this, articleBean);
                    }
					// Only the value 1 enables sharing. A value of 0, which is also the default
					// for a missing extra, or any other value shows the disabled alert.
					if(enableConfig == 1){
						shareArticleDialog.show();
					}else{
						Misc.alert("转发功能未开启");
					}
                } else {
                    Misc.alert("该篇文章不支持转发");
                }
                break;
        }
    }
}
