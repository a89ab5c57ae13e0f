/*
 * Full-screen ad view that reports to an AdListener instead of navigating on its own. show()
 * requests an ad built with parameter 2, and onResult takes the reply's full-screen item and has
 * OutsideHelp load its image. onLoadComplete shows the bitmap, calls onShow, schedules onDismissed
 * after duration milliseconds, then fires the notice URL and a 201 log. Request, parse and image
 * failures all reach the listener as onError. Call setAdListener before show() so these events
 * have somewhere to go.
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

import com.dravemex.sdk.api.API;
import com.dravemex.sdk.api.Callback;
import com.dravemex.sdk.api.ParamBuilder;
import com.dravemex.sdk.api.ResultInfo;
import com.dravemex.sdk.bean.Ad;
import com.dravemex.sdk.bean.AdInfo;
import com.dravemex.sdk.bean.AdItem;
import com.dravemex.sdk.util.DensityUtil;
import com.dravemex.sdk.util.Utils;

public class FullView extends RelativeLayout implements View.OnClickListener,
        ImageLoadListener,
        Callback {

    private static final String TAG = FullView.class.getSimpleName();

    protected ImageView imgView;
    protected OutsideHelp outsideHelp;

    protected API api;

    protected AdItem adItem;
    /**
     * Optional, and every use is null-checked: without it the ad still displays, but no events are
     * reported and clicks do nothing, including the 202 log.
     */
    protected AdListener adListener;
    /**
     * Delay in milliseconds from image display to onDismissed; for example, 3000 fires onDismissed
     * about three seconds after the bitmap is set.
     */
    protected long duration;

    protected String appId;
    protected String code_id;

    @Deprecated
    public FullView(Context context, OutsideHelp outsideHelp, String code_id, long duration) {
        this(context, outsideHelp, null, code_id, duration);
    }

    public FullView(Context context, OutsideHelp outsideHelp, String appId, String code_id, long duration) {
        super(context);
        this.outsideHelp = outsideHelp;
        this.appId = appId;
        this.code_id = code_id;
        this.duration = duration;

        initView();
    }

    protected void initView() {
        final Context context = getContext();

        imgView = new ImageView(context);
        imgView.setScaleType(ImageView.ScaleType.FIT_XY);

        RelativeLayout.LayoutParams paramsImg = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(imgView, paramsImg);

        TextView vTitle = new TextView(context);
        vTitle.setText("WiNa");
        vTitle.setTextColor(Color.parseColor("#FF666666"));
        vTitle.setTextSize(DensityUtil.sp2px(context, 2));
        addView(vTitle, new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));

        // The listener is on the whole view, not the image, so a tap anywhere counts as a click.
        setOnClickListener(this);
    }

    public void show() {
        if (api != null) {
            api.cancel(true);
        }

        api = new API("GET", Configuration.URL.getAdsUrl(),
                new ParamBuilder(getContext()).setAppId(appId).build(2));
        api.setCallback(this).execute();
    }

    @Override
    public void onResult(ResultInfo ri) {
        if (!isContextRunning()) {
            return;
        }

        // Becomes true only once an image load has been started; a 200 reply without a full-screen
        // item, for example, leaves it false and ends in onError.
        boolean done = false;

        if (ri != null && ri.getCode() == 200) {

            AdInfo result = outsideHelp.parse(ri.getMsg(), AdInfo.class);
            if (result != null) {
                Ad ad = result.getAds();
                if (ad != null && ad.getFull() != null) {
                    AdItem item = ad.getFull();
                    adItem = item;
                    done = true;
                    Log.e(TAG, "imgSrc" + item.getImgSrc());
                    outsideHelp.loadImage(item.getImgSrc(), this);
                }
            }

        }

        if (!done && adListener != null) {
            adListener.onError();
        }
    }

    public void onClick(View v) {

        Context context = getContext();
        // This holds because the view registers only itself as a click source.
        if (v == FullView.this) {

            if (!Utils.isNetworkConnected(context)) {
                // Offline clicks are ignored with no feedback and no log.
                return;
            }
            else if (adItem != null && !TextUtils.isEmpty(adItem.getClcUrl())
                    && adListener != null) {

                // Navigation is left to the listener, which receives the raw click URL.
                adListener.onClick(adItem.getClcUrl());

                // A local variable, so destory() does not cancel this log post.
                API api = new API("POST",
                        Configuration.URL.getAdsLogUrl(),
                        new ParamBuilder(getContext()).setAppId(appId).build(code_id, 202));
                api.execute();
            }
        }

    }

    /**
     * Cancels the ad request only; an onDismissed Runnable already posted still runs.
     */
    public void destory() {
        if (api != null) {
            api.cancel(true);
        }
    }

    protected boolean isContextRunning() {
        Context c = getContext();
        if (c instanceof Activity) {
            return !Utils.assertFinishingOrDestoryed((Activity) c);
        } else {
            return true;
        }
    }

    /**
     * Can be swapped at any time; the delayed dismissal calls whichever listener is set when it
     * runs.
     */
    public void setAdListener(AdListener al) {
        this.adListener = al;
    }

    @Override
    public void onLoadComplete(String imageUri, Bitmap loadedImage) {
        if (!isContextRunning()) {
            return;
        }

        try {
            imgView.setImageBitmap(loadedImage);
            // Runs before the requests are built, so onShow and the timer are in place even if
            // building them throws.
            notifyAdStateChanged();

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
     * A failed image load is reported the same way as a failed ad request.
     */
    @Override
    public void onError() {
        if (adListener != null) {
            adListener.onError();
        }
    }

    /**
     * The dismissal timer starts when the image is shown, not when show() is called. The view
     * never removes itself, so hiding it on onDismissed is left to the listener.
     */
    private void notifyAdStateChanged() {
        if (adListener != null) {
            adListener.onShow();
        }

        postDelayed(new Runnable() {

            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onDismissed();
                }
            }
        }, duration);
    }
}
