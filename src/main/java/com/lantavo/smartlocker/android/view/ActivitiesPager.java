/*
 * Auto-scrolling banner of activity entries built on AutoScrollPager. Each entry becomes a
 * full-size ImageView, swiping logs which banner is shown, and tapping records footprints and
 * analytics and then opens the target matching the entry's type string. In the static navigateTo,
 * the type constants choose among a share dialog, in-app web views, the system browser, an
 * app-store web page, the public accounts list, a class named by URL, and commodity details, so
 * other screens can reuse it with their own referer. Logging relies on the inherited mEventId,
 * mDatas and position mapping.
 */
package com.lantavo.smartlocker.android.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.ActivitiesEntity;
import com.lantavo.smartlocker.android.entity.RedDotEntity;
import com.lantavo.smartlocker.android.entity.salestracking.Source;
import com.lantavo.smartlocker.android.model.RedDotModel2;
import com.lantavo.smartlocker.android.model.behaviorstatistic.InfoCollectionModel;
import com.lantavo.smartlocker.android.model.behaviorstatistic.UmengEventModel;
import com.lantavo.smartlocker.android.model.behaviorstatistic.salestracking.FootprintsTracking;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.presenter.activity.MarketWebViewActivity;
import com.lantavo.smartlocker.android.presenter.activity.RefreshWebViewActivity;
import com.lantavo.smartlocker.android.presenter.activity.mall.CommodityDetailActivity;
import com.lantavo.smartlocker.android.presenter.activity.spectacular.SpectacularPublicAccountsActivity;
import com.lantavo.smartlocker.android.presenter.activity.user.ActivitiesActivity;
import com.lantavo.smartlocker.android.utils.BitmapUtil;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.smartlocker.android.view.dialog.ShareDialog;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.util.info.android.DeviceInfo;
import com.lantavo.util.internet.UrlUtils;
import com.lantavo.zchat.utils.ImageLoader;
import com.jalvorix.download.utils.AppStoreUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 自动滚动的活动广告栏
 */
public class ActivitiesPager extends AutoScrollPager<ActivitiesEntity> {

    /**
     * These type strings are compared with ActivitiesEntity.getType(); an entry whose type matches
     * none of them does nothing when tapped.
     */
    public static final String SHARE_TYPE = "share";
    public static final String AD_PROMOTION = "ad";
    public static final String AD_ACTIVITY = "ad_activity";
    public static final String BROWSER = "browser";
    public static final String APP = "app";
    public static final String SPECTACULAR = "spectacular";
    public static final String NATIVE_PAGE_SKIPPING = "native_page_skipping";
    public static final String NATIVE_COMMODITY = "native_commodity";
    public static final String NATIVE_GROUP_COMMODITY = "native_groupCommodity";

    public ActivitiesPager(Context context) {
        super(context);
    }

    public ActivitiesPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActivitiesPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        super.init();
        mVBanner.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Selections are counted only while the host pager is showing. The count is raised
            // before the check, so selection 31 and later return early and at most 30 carousel
            // events are logged per listener.
            int count = 0;

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (isHostPagerShowing()) {
                    count++;
                    if (count > maxBannerPageSelectedLogCount) {
                        return;
                    }
                    // position is the pager's raw index; getRealPosition maps it to the index in
                    // mDatas, which is also the Position reported.
                    int pos = getRealPosition(position);
                    ActivitiesEntity activitiesEntity = mDatas.get(pos);
                    LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
                    hashMap.put("userId", UserSecretInfoUtil.getUserId());
                    hashMap.put("id", activitiesEntity.getId());
                    hashMap.put("ActivityId", activitiesEntity.getActivityId());
                    hashMap.put("Position", pos);
                    hashMap.put("HomeBannerAdType", activitiesEntity.getType());
                    hashMap.put("ActivityName", activitiesEntity.getName());
                    // from is added only when an event id has been set, so events from a host
                    // without one omit the key.
                    if (!TextUtils.isEmpty(mEventId)) {
                        hashMap.put("from", mEventId);
                    }
                    Misc.basicLogInfo("HomeBannerCarousel", hashMap);
                }
            }
        });
    }

    /**
     * Upper bound on carousel impressions logged per listener; counted selections past it are
     * dropped.
     */
    private int maxBannerPageSelectedLogCount = 30;


    @Override
    public void setData(List<ActivitiesEntity> datas) {
        super.setData(datas);
    }

    @Override
    protected View getItemView(final ActivitiesEntity activitiesEntity) {
        ImageView view = new ImageView(getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_XY stretches the image to fill the view, ignoring its aspect ratio.
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        // Native entries decode a bundled resource bitmap on the spot; others load from the image
        // URL, passing the default banner drawable for both fallback arguments.
        if (activitiesEntity.isNativeAd()) {
            Bitmap bitmap = BitmapUtil.decodeResources(activitiesEntity.getResourcesId());
            view.setImageBitmap(bitmap);
        } else {
            ImageLoader.loadImage(getContext(), activitiesEntity.getImgUrl(),
                    R.drawable.homewealth_banner_default, R.drawable.homewealth_banner_default, view);
        }
        ViewGroup vp = (ViewGroup) view.getParent();
        if (vp != null) {
            vp.removeView(view);
        }
        // The click handler captures this entry, so each page opens its own target.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemViewClicked(v, activitiesEntity);
            }
        });
        return view;
    }

    /**
     * Static dispatcher on the entry type; referer is added to web URLs and commodity intents for
     * tracking. For the share type, context is cast to BaseActivity, so callers must pass an
     * activity there.
     */
    public static void navigateTo(Context context, ActivitiesEntity activitiesEntity, String referer) {
        if (SHARE_TYPE.equals(activitiesEntity.getType())) {
            ShareDialog shareDialog = new ShareDialog((BaseActivity) context, "DEFAULT_TRANSACTION_ID", null, null, null, null, null);
            shareDialog.show();
            //分享 调起分享界面
        } else if (AD_PROMOTION.equals(activitiesEntity.getType())) {
            //H5 链接 跳转到webview
            Bundle bundle = new Bundle();
            // LinkedHashMap keeps the parameters in insertion order for UrlUtils.joint: userId,
            // activityId, deviceId, requestSource, referer.
            LinkedHashMap<String, String> urlMap = new LinkedHashMap<>();
            urlMap.put("userId", UserSecretInfoUtil.getUserId());
            urlMap.put("activityId", activitiesEntity.getActivityId());
            urlMap.put("deviceId", DeviceInfo.getDeviceId(BaseApplication.getContext()));
            urlMap.put("requestSource", "2");
            urlMap.put("referer", referer);
            String url = UrlUtils.joint(activitiesEntity.getUrl(), urlMap);
            bundle.putString("WEB_VIEW_TITLE", activitiesEntity.getName());
            bundle.putString("WEB_VIEW_LOAD_URL", url);
            Intent intent = new Intent(context, MarketWebViewActivity.class);
            intent.putExtra("WebviewBundelName", bundle);
            context.startActivity(intent);
        } else if (AD_ACTIVITY.equals(activitiesEntity.getType())) {
            //跳到活动列表页面
            Intent actionIntent = new Intent(context, ActivitiesActivity.class);
            context.startActivity(actionIntent);
        } else if (BROWSER.equals(activitiesEntity.getType())) {
            Misc.startSystemBrowser(BaseApplication.getContext(), activitiesEntity.getUrl());

        } else if (APP.equals(activitiesEntity.getType())) {
            // Reads appId and packageName from the entry URL's query and asks AppStoreUtils for
            // the download state (element 0) and progress (element 1). Both are appended to the
            // same URL, so the page receives them.
            Map<String, String> parameters = UrlUtils.getUrlParamters(activitiesEntity.getUrl());
            String appId = parameters.get("appId");
            String packageName = parameters.get("packageName");
            String appStoreStateProgress[] = AppStoreUtils.getAppDownloadStateProgress(BaseApplication.getContext(), appId, packageName);
            Map<String, String> jointParameters = new LinkedHashMap<>();
            jointParameters.put("appState", appStoreStateProgress[0]);
            jointParameters.put("progress", appStoreStateProgress[1]);
            String url = UrlUtils.joint(activitiesEntity.getUrl(), jointParameters);
            Bundle bundle = new Bundle();
            bundle.putString("WEB_VIEW_LOAD_URL", url);
            bundle.putString("WEB_VIEW_TITLE", activitiesEntity.getName());
            Intent intent = new Intent(BaseApplication.getContext(), RefreshWebViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("WebviewBundelName", bundle);
            context.startActivity(intent);
        } else if (SPECTACULAR.equals(activitiesEntity.getType())) {
            Intent spectacularIntent = new Intent(context, SpectacularPublicAccountsActivity.class);
            // The unread count comes from the cached red-dot map under the spectacular page key
            // and is passed to the list screen as REDDOT_COUNT.
            int count = ((RedDotEntity) RedDotModel2.redDotCache.getMap().get(RedDotModel2.PAGE_SPECTACULAR_TYPE)).getNumber();
            spectacularIntent.putExtra("REDDOT_COUNT", count);
            context.startActivity(spectacularIntent);
        } else if (NATIVE_PAGE_SKIPPING.equals(activitiesEntity.getType())) {
            // For this type, the url field holds a fully qualified class name; if the class cannot
            // be loaded or started, the exception is printed and nothing opens.
            String url = activitiesEntity.getUrl();
            try {
                Class classz = Class.forName(url);
                Intent intent = new Intent(context, classz);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (NATIVE_COMMODITY.equals(activitiesEntity.getType())) {
            context.startActivity(CommodityDetailActivity.getIntent(context, activitiesEntity.getUrl(), referer));
        } else if (NATIVE_GROUP_COMMODITY.equals(activitiesEntity.getType())) {
            // Same as the single commodity case, but with the extra argument 2.
            context.startActivity(CommodityDetailActivity.getIntent(context, activitiesEntity.getUrl(), 2, referer));
        }
    }


    /**
     * Lets a containing page answer whether it is currently showing.
     */
    public interface HostPager {
        boolean isPageShowing();
    }

    /**
     * Records a footprint keyed by banner id and position, navigates, then logs the same details
     * to the info-collection log and a reduced set to Umeng.
     */
    public void itemViewClicked(View view, ActivitiesEntity activitiesEntity) {
        // The referer is the host event id plus a fixed suffix: mEventId "home" gives
        // "home(HomeBanner)", and a null id gives "null(HomeBanner)".
        String referer = mEventId + "(HomeBanner)";
        // The position is looked up from the entry itself, not from the current page index.
        int pos = getRealPosition(activitiesEntity);
        FootprintsTracking.footPrint(getContext(), new Source("banner_" + activitiesEntity.getId(), "bannerPosition_" + pos));
        navigateTo(getContext(), activitiesEntity, referer);
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        hashMap.put("userId", UserSecretInfoUtil.getUserId());
        hashMap.put("id", activitiesEntity.getId());
        hashMap.put("ActivityId", activitiesEntity.getActivityId());
        hashMap.put("Position", pos);
        hashMap.put("HomeBannerAdType", activitiesEntity.getType());
        hashMap.put("ActivityName", activitiesEntity.getName());
        if (!TextUtils.isEmpty(mEventId)) {
            hashMap.put("from", mEventId);
        }
        InfoCollectionModel.log("", "HomeBanner", hashMap);
        //Umeng
        LinkedHashMap<String,Object> umengMap = new LinkedHashMap<>();
        umengMap.put("userId", UserSecretInfoUtil.getUserId());
        umengMap.put("ActivityId", activitiesEntity.getActivityId());
        umengMap.put("HomeBannerAdType", activitiesEntity.getType());
        umengMap.put("ActivityName", activitiesEntity.getName());
        if (!TextUtils.isEmpty(mEventId)) {
            umengMap.put("from", mEventId);
        }
        UmengEventModel.onEvent("HomeBanner", umengMap);
    }
}
