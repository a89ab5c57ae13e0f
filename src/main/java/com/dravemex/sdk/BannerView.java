/*
 * Banner ad view. show() requests an ad built with parameter 1, and onResult parses the reply
 * through OutsideHelp and asks it to load the banner item's image. onLoadComplete then displays
 * the bitmap and fires the item's notice URL and a 201 log post. A click on the image opens the
 * click URL in WiNaActivity and posts a 202 log. The pending ad request is kept in api so that a
 * repeated show() or destory() can cancel it, and both result callbacks first check that the
 * hosting Activity is still alive.
 */
package com.dravemex.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravemex.sdk.api.API;
import com.dravemex.sdk.api.Callback;
import com.dravemex.sdk.api.ParamBuilder;
import com.dravemex.sdk.api.ResultInfo;
import com.dravemex.sdk.bean.Ad;
import com.dravemex.sdk.bean.AdInfo;
import com.dravemex.sdk.bean.AdItem;
import com.dravemex.sdk.util.DensityUtil;
import com.dravemex.sdk.util.Utils;

public class BannerView extends RelativeLayout implements View.OnClickListener,
        ImageLoadListener,
        Callback {

    private static final String TAG = BannerView.class.getSimpleName();

    /**
     * Only this child has a click listener, so only a click on the image counts as a banner click.
     */
    protected ImageView imgView;
    protected OutsideHelp outsideHelp;

    protected API api;

    /**
     * Set in onResult before the image load starts and read by onClick and onLoadComplete; until
     * an ad arrives it is null, so earlier clicks do nothing.
     */
    protected AdItem adItem;

    /**
     * May be null when the deprecated constructor is used; it is passed to ParamBuilder.setAppId
     * as is on every request.
     */
    protected String appId;
    /**
     * Sent with both the 201 and 202 log posts, but not with the ad request itself.
     */
    protected String code_id;

    @Deprecated
    public BannerView(Context context, OutsideHelp outsideHelp, String code_id) {
        this(context, outsideHelp, null, code_id);
    }

    public BannerView(Context context, OutsideHelp outsideHelp, String appId, String code_id) {
        super(context);
        this.outsideHelp = outsideHelp;
        this.appId = appId;
        this.code_id = code_id;

        initView();
    }

    protected void initView() {
        final Context context = getContext();

        imgView = new ImageView(context);
        imgView.setScaleType(ImageView.ScaleType.FIT_XY);
        imgView.setMaxHeight(DensityUtil.dip2px(context, 56));

        RelativeLayout.LayoutParams paramsImg = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        addView(imgView, paramsImg);

        TextView vTitle = new TextView(context);
        vTitle.setText("WiNa");
        vTitle.setTextColor(Color.parseColor("#FF666666"));
        vTitle.setTextSize(DensityUtil.sp2px(context, 2));
        addView(vTitle, new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));

        imgView.setOnClickListener(this);
    }

    public void show() {
        // Cancels a request still pending from an earlier show() before the field is replaced, so
        // only the newest request is tracked.
        if (api != null) {
            api.cancel(true);
        }

        api = new API("GET", Configuration.URL.getAdsUrl(),
                new ParamBuilder(getContext()).setAppId(appId).build(1));
        api.setCallback(this).execute();
    }

    @Override
    public void onResult(ResultInfo ri) {
        // The reply can arrive after the Activity has finished; returning here keeps the view from
        // loading into a dead screen.
        if (!isContextRunning()) {
            return;
        }

        // A null or non-200 reply, a failed parse or a reply without a banner item is dropped
        // without any callback, leaving the banner empty.
        if (ri != null && ri.getCode() == 200) {

            AdInfo result = outsideHelp.parse(ri.getMsg(), AdInfo.class);
            if (result != null) {
                Ad ad = result.getAds();
                if (ad != null && ad.getBanner() != null) {
                    AdItem item = ad.getBanner();
                    adItem = item;
                    Log.e(TAG, "imgSrc" + item.getImgSrc());
                    // Passing this routes the load outcome to onLoadComplete or onError below.
                    outsideHelp.loadImage(item.getImgSrc(), this);
                }
            }

        }
    }

    public void onClick(View v) {

        Context context = getContext();
        if (v == imgView) {

            // When offline, a click only shows a toast; nothing opens and nothing is logged.
            if (!Utils.isNetworkConnected(context)) {
                Toast.makeText(context, "网络不可用", Toast.LENGTH_SHORT).show();
            }
            else if (adItem != null && !TextUtils.isEmpty(adItem.getClcUrl())) {
                // The empty title is replaced once the page reports its own title.
                context.startActivity(WiNaActivity.newIntent(context,
                        adItem.getClcUrl(),
                        ""));

                // A local variable, so the field keeps tracking the ad request and destory() does
                // not cancel this log post.
                API api = new API("POST",
                        Configuration.URL.getAdsLogUrl(),
                        new ParamBuilder(getContext()).setAppId(appId).build(code_id, 202));
                api.execute();
            }
        }

    }

    /**
     * Cancels only the ad request; the log posts and notice request are never tracked.
     */
    public void destory() {
        if (api != null) {
            api.cancel(true);
        }
    }

    /**
     * Contexts that are not an Activity are treated as always running.
     */
    protected boolean isContextRunning() {
        Context c = getContext();
        if (c instanceof Activity) {
            return !Utils.assertFinishingOrDestoryed((Activity) c);
        } else {
            return true;
        }
    }

    @Override
    public void onLoadComplete(String imageUri, Bitmap loadedImage) {
        if (!isContextRunning()) {
            return;
        }

        // Any Throwable from displaying or from building and sending the two requests is caught
        // and dropped.
        try {
            imgView.setImageBitmap(loadedImage);

            // request the notice url
            API api = new API("GET", adItem.getNoticeUrl());
            api.execute();

            api = new API("POST", Configuration.URL.getAdsLogUrl(),
                    new ParamBuilder(getContext()).setAppId(appId).build(code_id, 201));
            api.execute();

        } catch (Throwable e) {
        }
    }

    /**
     * A failed image load leaves the banner blank and reports nothing.
     */
    @Override
    public void onError() {
    }

}
