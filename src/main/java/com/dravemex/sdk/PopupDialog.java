/*
 * Popup ad dialog that stays hidden until its ad image is ready. The overridden show() only starts
 * an ad request built with parameter 3, and onResult picks the reply's popup item and asks
 * OutsideHelp to load its image. onLoadComplete sets the bitmap, fires the notice URL and a 201
 * log, and only then displays the dialog through Dialog.show(). A click on the image opens the
 * click URL in WiNaActivity with a 202 log, and the close label dismisses the dialog. The pending
 * request is kept in api so that a repeated show() or destory() cancels it.
 */
package com.dravemex.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

public class PopupDialog extends Dialog implements View.OnClickListener,
        ImageLoadListener,
        Callback {

    private static final String TAG = "PopupDialog";

    private ImageView imgView;
    /**
     * The close label, kept so onClick can tell it apart from the image.
     */
    private View closeView;

    protected OutsideHelp outsideHelp;

    protected API api;

    protected AdItem adItem;
    protected String appId;
    protected String code_id;

    @Deprecated
    public PopupDialog(Context context, OutsideHelp outsideHelp, String code_id) {
        this(context, outsideHelp, null, code_id);
    }

    public PopupDialog(Context context, OutsideHelp outsideHelp, String appId, String code_id) {
        super(context);
        this.outsideHelp = outsideHelp;
        this.appId = appId;
        this.code_id = code_id;

        // This must come before setContentView, which setViews calls next.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        final Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        // View.setAlpha exists only from API 11, hence the guard.
        if (Build.VERSION.SDK_INT >= 11) {
            window.getDecorView().setAlpha(1.0f);
        }

        // -2 is WRAP_CONTENT, so the window sizes itself to the image and its labels.
        window.setLayout(-2, -2);
        // Colour 0 is fully transparent, so only the laid-out views are visible, not a dialog
        // frame.
        window.setBackgroundDrawable(new ColorDrawable(0));

        // Touching outside does not close the popup; the close label or the back key (the dialog
        // stays cancelable) does.
        setCanceledOnTouchOutside(false);

        setViews();
    }

    private void setViews() {
        final Context context = getContext();

        FrameLayout layout = new FrameLayout(context);

        imgView = new ImageView(context);
        imgView.setAdjustViewBounds(true);

        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        // All three children share one FrameLayout: the image centred, the close label top-right
        // and the title bottom-left, drawn in that order over the image.
        flp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;

        layout.addView(imgView, flp);

        TextView vClose = new TextView(context);
        vClose.setTextColor(Color.parseColor("#FF666666"));
        vClose.setText("关闭");

        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        closeParams.gravity = Gravity.RIGHT;

        // Padding of 3dp on every side enlarges the close label's touch area.
        int padding = DensityUtil.dip2px(context, 3);

        vClose.setPadding(padding, padding, padding, padding);
        closeView = vClose;

        layout.addView(closeView, closeParams);

        TextView vTitle = new TextView(context);
        vTitle.setText("WiNa");
        vTitle.setTextColor(Color.parseColor("#FF666666"));
        vTitle.setTextSize(DensityUtil.sp2px(context, 2));

        FrameLayout.LayoutParams framParam = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        framParam.gravity = (Gravity.LEFT | Gravity.BOTTOM);

        layout.addView(vTitle, framParam);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        setContentView(layout, params);

        imgView.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    @Override
    public void show() {
        if (api != null) {
            api.cancel(true);
        }

        api = new API("GET", Configuration.URL.getAdsUrl(),
                new ParamBuilder(getContext()).setAppId(appId).build(3));
        api.setCallback(this).execute();
    }

    /**
     * Cancels the pending request but does not dismiss a popup already on screen.
     */
    public void destory() {
        if (api != null) {
            api.cancel(true);
        }
    }

    @Override
    public void onResult(ResultInfo ri) {
        // Checks the owning Activity, because a reply that arrives after it finishes must not lead
        // to showing a window.
        if (!isContextRunning()) {
            return;
        }

        // Any failure here means the dialog is never shown and nothing is reported.
        if (ri != null && ri.getCode() == 200) {

            AdInfo result = outsideHelp.parse(ri.getMsg(), AdInfo.class);
            if (result != null) {
                Ad ad = result.getAds();
                if (ad != null && ad.getPopup() != null) {
                    AdItem item = ad.getPopup();
                    adItem = item;
                    Log.e(TAG, "imgSrc" + item.getImgSrc());
                    outsideHelp.loadImage(item.getImgSrc(), this);
                }

            }

        }
    }

    public void onClick(View v) {

        Context context = getContext();
        if (v == imgView) {

            // Offline clicks only show a toast; the popup stays open and nothing is logged.
            if (!Utils.isNetworkConnected(context)) {
                Toast.makeText(context, "网络不可用", Toast.LENGTH_SHORT).show();
            }
            else if (adItem != null && !TextUtils.isEmpty(adItem.getClcUrl())) {
                // The popup stays open while the browser Activity opens over it.
                context.startActivity(WiNaActivity.newIntent(context,
                        adItem.getClcUrl(),
                        ""));

                // A local variable, so destory() does not cancel this click log.
                API api = new API("POST",
                        Configuration.URL.getAdsLogUrl(),
                        new ParamBuilder(getContext()).setAppId(appId).build(code_id, 202));
                api.execute();
            }
        }
        else if (v == closeView && isShowing()) {
            dismiss();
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

    @Override
    public void onLoadComplete(String imageUri, Bitmap loadedImage) {
        if (!isContextRunning()) {
            return;
        }

        // Any Throwable from setting the bitmap or building the two requests is dropped, and the
        // dialog is still shown below.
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

        // super.show() is needed because this class's show() would only start another request. The
        // isShowing check keeps a second completed load from showing the dialog again. Exceptions
        // from adding the window, for example when the Activity window is no longer valid, are
        // printed and otherwise ignored.
        if (!isShowing()) {
            try {
                super.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A failed image load keeps the popup hidden and reports nothing.
     */
    @Override
    public void onError() {
    }

}
