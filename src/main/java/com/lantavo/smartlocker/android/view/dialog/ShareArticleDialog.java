/*
 * Builds a bottom sheet of five share channels for one article. The constructor creates a SnsShare
 * bound to the article-share transaction, with the article id as its parameter. It shows each
 * channel button according to the saved channel list and registers this dialog as the click
 * listener. A click dismisses the dialog, then passes the article's title, description, thumbnail
 * and a channel-tagged url to the matching SnsShare method.
 */
package com.lantavo.smartlocker.android.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.cointask.ArticleBean;
import com.lantavo.smartlocker.android.model.cointask.RelayModel;
import com.lantavo.smartlocker.android.presenter.pager.SnsShare;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.util.internet.UrlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Forwards an article for coins to one of the five channels. The share's transaction carries the
 * article id, so each channel's success callback can log the share for the article
 * (BaseActivity.doShareLog). A channel shows when the saved valid channels name it, or when none
 * are saved yet.
 */
public class ShareArticleDialog extends Dialog implements View.OnClickListener {

    /**
     * Each channel key serves twice: it is matched against the saved channel string to decide
     * visibility, and passed as the source parameter of the shared url.
     */
    private static final String CHANNEL_WX_FRIEND = "snsWeixinFriend";
    private static final String CHANNEL_WX_CIRCLE = "snsWeixinCircle";
    private static final String CHANNEL_QQ_FRIEND = "snsQqFriend";
    private static final String CHANNEL_QQ_ZONE = "snsQqZone";
    private static final String CHANNEL_WEIBO = "snsWeibo";

    private Activity mActivity;
    private ArticleBean mArticle;
    private SnsShare mSnsShare;
    private View mVWxFriend, mVWxCircle, mVQQ, mVQZone, mVWeibo;

    public ShareArticleDialog(Activity activity, ArticleBean articleBean) {
        super(activity);
        mActivity = activity;
        mArticle = articleBean;
        // The params map travels with the SnsShare instance, so every share from this dialog
        // reports the same article id.
        Map<String, Object> params = new HashMap<>();
        params.put("articleId", articleBean.articleId);
        mSnsShare = new SnsShare(SnsShare.ARTICLE_SHARE_TRANSACTION_ID, params);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share_article);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);

        // The channel string is read once here, so channels enabled later appear only in a newly
        // created dialog.
        String validChannels = RelayModel.getShareChannels();
        mVWxFriend = initChannel(R.id.share_article_wx_friend, CHANNEL_WX_FRIEND, validChannels);
        mVWxCircle = initChannel(R.id.share_article_wx_circle, CHANNEL_WX_CIRCLE, validChannels);
        mVQQ = initChannel(R.id.share_article_qq, CHANNEL_QQ_FRIEND, validChannels);
        mVQZone = initChannel(R.id.share_article_qzone, CHANNEL_QQ_ZONE, validChannels);
        mVWeibo = initChannel(R.id.share_article_weibo, CHANNEL_WEIBO, validChannels);
    }

    private View initChannel(int id, String channel, String validChannels) {
        View view = findViewById(id);
        // Visibility is a substring test on the whole channel string, so a key listed anywhere
        // counts. A null or empty string shows every channel.
        boolean valid = TextUtils.isEmpty(validChannels) || validChannels.contains(channel);
        view.setVisibility(valid ? View.VISIBLE : View.GONE);
        view.setOnClickListener(this);
        return view;
    }

    /**
     * The article's url with where it is read from and who shared it, so reads can be counted to
     * the sharer; e.g. strengthenUrl("http://a/b", "lantavo") gives
     * "http://a/b?source=lantavo&fromUserId=...".
     */
    public static String strengthenUrl(String url, String source) {
        // A LinkedHashMap keeps source ahead of fromUserId in the joined query.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("source", source);
        params.put("fromUserId", UserSecretInfoUtil.getUserIdForWebView());
        return UrlUtils.joint(url, params);
    }

    @Override
    public void onClick(View v) {
        // Dismissing first closes the sheet before the share screen opens, whichever view was
        // clicked.
        dismiss();
        String title = mArticle.articletitle;
        String description = mArticle.articledesc;
        String thumbnail = mArticle.articleimageurl;
        if (v == mVWxFriend) {
            // The first argument is 0 for the friend channel and 1 for the circle channel; that is
            // the only difference between these two calls.
            mSnsShare.wechatShare(0, shareUrl(CHANNEL_WX_FRIEND), title, description, thumbnail, null);
        } else if (v == mVWxCircle) {
            mSnsShare.wechatShare(1, shareUrl(CHANNEL_WX_CIRCLE), title, description, thumbnail, null);
        } else if (v == mVQQ) {
            mSnsShare.qqShare(mActivity, title, description, shareUrl(CHANNEL_QQ_FRIEND), thumbnail);
        } else if (v == mVQZone) {
            // The zone share takes a list of images; with no thumbnail, null is passed instead of
            // an empty list.
            ArrayList<String> images = null;
            if (!TextUtils.isEmpty(thumbnail)) {
                images = new ArrayList<>();
                images.add(thumbnail);
            }
            mSnsShare.qqZoneShare(mActivity, title, description, shareUrl(CHANNEL_QQ_ZONE), images);
        } else if (v == mVWeibo) {
            mSnsShare.weiboShare(mActivity, shareUrl(CHANNEL_WEIBO), title, description, thumbnail, null);
        }
    }

    /**
     * Every channel shares the article's content url tagged with its own key as source, e.g. the
     * weibo button shares articlecontenturl with source=snsWeibo.
     */
    private String shareUrl(String channel) {
        return strengthenUrl(mArticle.articlecontenturl, channel);
    }
}
