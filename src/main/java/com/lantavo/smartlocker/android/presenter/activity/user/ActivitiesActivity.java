/*
 * Shows the user's activity list in a pull-to-refresh ListView. The list is built from the server
 * response as banner entries first, then result entries. One third-party native ad may be spliced
 * in at a fixed index. initView starts a load that may use cached data and, when the ad config
 * allows it, an ad request. The list load and the ad load can finish in either order, so each side
 * inserts the ad if the other has already delivered. The list, adapter and raw response live in
 * static fields, so the static onFinished can mark an entry as joined, refresh the view and
 * rewrite the cache. onDestroy clears these fields.
 */
package com.lantavo.smartlocker.android.presenter.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.UserActivitiesEntityInfo;
import com.lantavo.smartlocker.android.entity.UserActivityEntity;
import com.lantavo.smartlocker.android.model.RedDotModel2;
import com.lantavo.smartlocker.android.model.activity.ActivityModel;
import com.lantavo.smartlocker.android.model.advertisement.AdShowConfigModel;
import com.lantavo.smartlocker.android.model.behaviorstatistic.InfoCollectionModel;
import com.lantavo.smartlocker.android.model.behaviorstatistic.UmengEventModel;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.presenter.activity.RefreshWebViewActivity;
import com.lantavo.smartlocker.android.presenter.adapter.ActivityListViewAdapter;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.smartlocker.android.view.mall.IPull2RefreshRule;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.user.bean.Token;
import com.lantavo.util.info.android.DeviceInfo;
import com.lantavo.util.info.android.Logger;
import com.lantavo.util.internet.UrlUtils;
import com.jalvorix.thirdadcontroller.bean.ZGdtNativeADDateRef;
import com.jalvorix.thirdadcontroller.controller.GdtAdController;
import com.jalvorix.thirdadcontroller.interfaces.gdt.ZGdtNativeAdListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class ActivitiesActivity extends BaseActivity implements
        IPull2RefreshRule.OnRefreshListener{
    private static final String TAG = "ActivitiesActivityTag";

    private ListView lvActivities;
    /**
     * Static so onFinished can reach it without an instance. It is reset in onDestroy, so each new
     * activity instance creates and attaches its own adapter.
     */
    private static ActivityListViewAdapter activityListViewAdapter;
    /**
     * The last response from loadUrlData11. It is replaced on every success, even when its arrays
     * are null, and it is what onFinished writes back to the cache.
     */
    private  static UserActivitiesEntityInfo info;
    /**
     * The single backing list handed to the adapter. Reloads clear and refill it in place, so the
     * adapter keeps seeing the same list object.
     */
    private  static List<Object> userActivityEntities;
    /**
     * Insertion index for the ad, clamped to the list size. With 5 entries the ad goes at index 3.
     * With 2 entries, min(3, 2) puts it at index 2, the end.
     */
    private static int gdtAdPosition = 3;
    /**
     * Number of ads requested per load. Only the first ad returned is ever used.
     */
    private int loadCount = 10;
    private int showCount=1;

    private GdtAdController gdtAdControllerNativeAD;
    /**
     * Keeps the first loaded ad so a later list reload, which clears the list, can insert it
     * again.
     */
    private ZGdtNativeADDateRef nativeADDataRef;

    IPull2RefreshRule refreshLayout;

    @Override

    protected void initView() {
        setHeaderShow(true);
        isShowBack(true);
        isShowSetting(false);
        setCenterText(R.string.activity);
        lvActivities = (ListView) findViewById(R.id.lv_activity);
        refreshLayout = (IPull2RefreshRule) findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        lvActivities.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // true allows cached data for the first load. A swipe refresh calls this method with false
        // instead.
        loadUrlData11(true);

        logEnterActivitiesPage();

        // 获取广点通的广告
        if (AdShowConfigModel.getShowThirdAppWallGdtAd()) {
            getAppData();
        }
    }

    private void getAppData() {
        // The controller is created once per instance, but every call to this method issues a new
        // ad request.
        if (gdtAdControllerNativeAD == null) {
            // 初始化加载广点通原生广告的对象
            gdtAdControllerNativeAD = new GdtAdController(this, "YOUR_GDT_APP_ID", "YOUR_GDT_NATIVE_POS_ID",
                    new ZGdtNativeAdListener() {

                        @Override
                        public void onADLoaded(List<ZGdtNativeADDateRef> dateRefList) {
                            Logger.d(TAG, "onADLoaded");
                            // Ads that arrive after the activity has stopped running are ignored
                            // entirely, including the stored reference.
                            if (isActivityRunning()) {
                                if (null != dateRefList && !dateRefList.isEmpty()) {
                                    nativeADDataRef = dateRefList.get(0);

                                    // The ad is inserted here only if the list has already loaded,
                                    // is non-empty and does not already contain this ad. If the
                                    // list is not loaded yet, the stored nativeADDataRef is
                                    // inserted later by the list success path.
                                    if (null != userActivityEntities && !userActivityEntities.isEmpty() &&
                                            !userActivityEntities.contains(nativeADDataRef)) {
                                        userActivityEntities.add(Math.min(gdtAdPosition, userActivityEntities.size()), nativeADDataRef);
                                        // The adapter refresh is posted through the application
                                        // handler rather than called directly from this ad
                                        // callback.
                                        BaseApplication.getHandler().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (activityListViewAdapter != null) {
                                                    activityListViewAdapter.notifyDataSetChanged();
                                                }
                                            }
                                        });

                                    }

                                }
                            }
                        }

                        @Override
                        public void onNoAD(int err) {
                            Logger.d(TAG, "onNoAD");
                        }

                        @Override
                        public void onADStatusChanged(ZGdtNativeADDateRef dataRef) {
                        }

                        @Override
                        public void onADError(ZGdtNativeADDateRef adDateRef, int arg1) {
                        }
                    });
        }
        gdtAdControllerNativeAD.loadNativeAd(loadCount);
    }

    private void logEnterActivitiesPage() {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("userId", UserSecretInfoUtil.getUserId());
        InfoCollectionModel.log("", "ActivityList", map);

        HashMap<String, String> mapLogUmeng = new HashMap<>();
        mapLogUmeng.put("userId", UserSecretInfoUtil.getUserId());
        UmengEventModel.onEvent("ActivityList", mapLogUmeng);
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_fragment_new;
    }

    /**
     * 将指定位置的活动标记为已参与并更新缓存
     */
    public static void onFinished(int position) {
        try {
            Object object = userActivityEntities.get(position);
            if (object instanceof  UserActivityEntity) {
                UserActivityEntity entity = (UserActivityEntity) object;
                if (null != userActivityEntities && userActivityEntities.size() > position) {
                    entity.setUserJoin(UserActivityEntity.HAS_PARTICIPATING);
                    if (activityListViewAdapter != null) {
                        activityListViewAdapter.notifyDataSetChanged();
                    }
                    // The whole held response is saved to the activities cache after the entry's
                    // join state changes.
                    ActivityModel.setUserActivitiesCache(BaseApplication.getContext(),info);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 加载活动列表数据
     */
    public void loadUrlData11(boolean isNeedCache) {
        // Nothing is requested unless the token is available. isNeedCache is passed straight to
        // ActivityModel and also decides whether the refresh spinner is stopped.
        Token token = UserSecretInfoUtil.readAccessToken();
        if (UserSecretInfoUtil.tokenIsAvailable()) {
            ActivityModel.getUserActivities(isNeedCache, BaseApplication.getContext(),
                    token.getToken(), UserSecretInfoUtil.getInvitationCode(), 2,
                    new ActivityModel.UserActivitiesModelListener() {
                        @Override
                        public void onSuccess(UserActivitiesEntityInfo entity) {
                            if (isActivityRunning()) {
                                info = entity;
                                // The list is rebuilt only when both the result and banner arrays
                                // are present. Otherwise the current list and adapter stay as they
                                // were.
                                if (null != entity && null != entity.getResultArray() && null != entity.getBannerArray()) {
                                    if (userActivityEntities != null) {
                                        userActivityEntities.clear();
                                    }else {
                                        userActivityEntities = new ArrayList<>();
                                    }

                                    if (!entity.getBannerArray().isEmpty()) {
                                        userActivityEntities.addAll(entity.getBannerArray());
                                    }

                                    if (!entity.getResultArray().isEmpty()) {
                                        userActivityEntities.addAll(entity.getResultArray());
                                    }

                                    // Collects the ids of all activity entries and sorts them
                                    // ascending, then stores the largest in the red-dot cache. For
                                    // example, ids 5, 12 and 8 sort to 5, 8, 12, and 12 is stored.
                                    // Any exception here is swallowed so the list still shows.
                                    try {
                                        List<Integer> integerList = new ArrayList<>();
                                        for (Object object : userActivityEntities) {
                                            if (object instanceof UserActivityEntity) {
                                                UserActivityEntity userActivityEntity = (UserActivityEntity) object;
                                                integerList.add(userActivityEntity.getActivityId());
                                            }
                                        }

                                        if (integerList.size() != 0) {
                                            Collections.sort(integerList);
                                            RedDotModel2.redDotCache.setActivityId(integerList.get(integerList.size() - 1));
                                            RedDotModel2.setRedDotCache(RedDotModel2.redDotCache);
                                        }
                                    } catch (Exception e) {
                                    }

                                    // Clearing the list removed any previously inserted ad, so the
                                    // stored ad is put back at the clamped index.
                                    if (null != nativeADDataRef &&
                                            !userActivityEntities.contains(nativeADDataRef)) {
                                        userActivityEntities.add(Math.min(gdtAdPosition, userActivityEntities.size()), nativeADDataRef);
                                    }
                                    // The adapter and item click listener are set up only for the
                                    // first successful load. Later loads just notify the existing
                                    // adapter.
                                    if (activityListViewAdapter == null) {
                                        activityListViewAdapter = new ActivityListViewAdapter(ActivitiesActivity.this, userActivityEntities);
                                        lvActivities.setAdapter(activityListViewAdapter);
                                        lvActivities.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                                // The clicked position is used directly as an index
                                                // into the backing list, the same indexing the
                                                // adapter is given.
                                                Object object = userActivityEntities.get(position);

                                                if (object instanceof UserActivityEntity) {

                                                    UserActivityEntity info = (UserActivityEntity) object;
                                                    LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                                                    map.put("userId", UserSecretInfoUtil.getUserId());
                                                    map.put("ActivityId", info.getActivityId());
                                                    map.put("ActivityName", info.getActivityName());
                                                    InfoCollectionModel.log("", "Activity", map);
                                                    LinkedHashMap<String, Object> mapLogUmeng = new LinkedHashMap<>();
                                                    mapLogUmeng.put("userId", UserSecretInfoUtil.getUserId());
                                                    mapLogUmeng.put("ActivityId", info.getActivityId());
                                                    mapLogUmeng.put("ActivityName", info.getActivityName());
                                                    UmengEventModel.onEvent("Activity", mapLogUmeng);
                                                    // Activities not yet joined open a web page whose
                                                    // URL carries requestSource. Joined activities that
                                                    // still allow entry open it with a participating
                                                    // flag instead. All others only show an alert. Both
                                                    // web pages receive ActivityPosition, the same list
                                                    // index onFinished takes.
                                                    if (info.getUserJoin() == UserActivityEntity.NOT_PARTICIPATING) {
                                                        Bundle bundle = new Bundle();
                                                        LinkedHashMap<String, String> mapData = new LinkedHashMap<>();
                                                        mapData.put("userId", UserSecretInfoUtil.getUserId());
                                                        mapData.put("activityId", info.getActivityId() + "");
                                                        mapData.put("deviceId", DeviceInfo.getDeviceId(BaseApplication.getContext()));
                                                        mapData.put("requestSource", "1");
                                                        String URL = UrlUtils.joint(info.getActivityUrl(), mapData);
                                                        bundle.putString("WEB_VIEW_LOAD_URL", URL);
                                                        bundle.putString("WEB_VIEW_TITLE", info.getActivityName());
                                                        bundle.putInt("ActivityPosition", position);
                                                        bundle.putString("WEB_VIEW_BUNDLE_THUMB_URL", info.getActivityBgImageUrl());
                                                        Intent intent = new Intent(ActivitiesActivity.this, RefreshWebViewActivity.class);
                                                        intent.putExtra("WebviewBundelName", bundle);
                                                        startActivity(intent);
                                                    } else if (info.getIsEnter() == UserActivityEntity.ADMIT_ENTER) {
                                                        Bundle bundle = new Bundle();
                                                        LinkedHashMap<String, String> mapData = new LinkedHashMap<>();
                                                        mapData.put("userId", UserSecretInfoUtil.getUserId());
                                                        mapData.put("activityId", info.getActivityId() + "");
                                                        mapData.put("participating", UserActivityEntity.HAS_PARTICIPATING + "");
                                                        mapData.put("deviceId", DeviceInfo.getDeviceId(BaseApplication.getContext()));
                                                        String URL = UrlUtils.joint(info.getActivityUrl(), mapData);
                                                        bundle.putString("WEB_VIEW_LOAD_URL", URL);
                                                        bundle.putString("WEB_VIEW_TITLE", info.getActivityName());
                                                        bundle.putString("WEB_VIEW_BUNDLE_THUMB_URL", info.getActivityBgImageUrl());
                                                        bundle.putInt("ActivityPosition", position);
                                                        Intent intent = new Intent(ActivitiesActivity.this, RefreshWebViewActivity.class);
                                                        intent.putExtra("WebviewBundelName", bundle);
                                                        startActivity(intent);
                                                    } else {
                                                        Misc.alert(R.string.isJoin);
                                                    }
                                                } else if (object instanceof ZGdtNativeADDateRef) {
                                                    ZGdtNativeADDateRef adDataRef = (ZGdtNativeADDateRef) object;
                                                    // Clicks on the ad entry are passed to the ad object
                                                    // with the clicked row view, then logged.
                                                    adDataRef.onClicked(view);
                                                    Misc.basicLogThirdAdClickedInfo("GdtActivityAd", null);

                                                }

                                            }
                                        });
                                    } else {
                                        activityListViewAdapter.notifyDataSetChanged();
                                    }
                                }
                                // Only non-cached loads, such as a swipe refresh, stop the spinner
                                // here. The initial cached load leaves it untouched.
                                if (!isNeedCache) {
                                    refreshLayout.setRefreshing(false);
                                }

                            }

                        }

                        @Override
                        public void onFailure(Exception ex) {

                            // A failure always stops the spinner, whichever kind of load was made.
                            refreshLayout.setRefreshing(false);
                        }

                    }
            );
        }
    }

    @Override
    public void onDestroy() {
        // The static adapter must be nulled here. If it were not, the next instance would skip
        // setAdapter and its ListView would stay empty.
        activityListViewAdapter=null;
        if (userActivityEntities!=null) {
            userActivityEntities.clear();
            userActivityEntities=null;
        }
        info=null;
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh always reloads without the cache.
        loadUrlData11(false);
    }

}
