/*
 * Builds an app wall list that mixes GDT and Baidu native app ads with the app's own recommended
 * apps in one shared nativeAdList. initData registers the fragment with ThirdAdManager and seeds
 * app-type GDT entries that ThirdAdManager already holds. It then requests fresh GDT ads, Baidu
 * ads and the in-house app list, depending on the AdShowConfigModel switches. The GDT and in-house
 * callbacks first drop their own earlier entries by type, while the Baidu callback only appends.
 * Each callback then calls notifyAdapter, which creates the AppStoreAdapter on the first non-empty
 * result and otherwise just refreshes it.
 */
package com.lantavo.smartlocker.android.presenter.fragment.findapp;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.App.AppStoreAppInfo;
import com.lantavo.smartlocker.android.entity.App.AppStoreRandomAppInfo;
import com.lantavo.smartlocker.android.manager.ThirdAdManager;
import com.lantavo.smartlocker.android.model.advertisement.AdShowConfigModel;
import com.lantavo.smartlocker.android.model.app.AppStoreModel;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.smartlocker.android.presenter.adapter.appstore.AppStoreAdapter;
import com.lantavo.smartlocker.android.presenter.fragment.ViewpagerBaseFragment;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.util.info.android.Logger;
import com.jalvorix.thirdadcontroller.bean.ZBaiduNativeResponse;
import com.jalvorix.thirdadcontroller.bean.ZGdtNativeADDateRef;
import com.jalvorix.thirdadcontroller.controller.BaiduAdController;
import com.jalvorix.thirdadcontroller.controller.GdtAdController;
import com.jalvorix.thirdadcontroller.controller.ZBaiduRequestParameters;
import com.jalvorix.thirdadcontroller.interfaces.ZBaiduNativeNetworkListener;
import com.jalvorix.thirdadcontroller.interfaces.gdt.ZGdtNativeAdListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 应用墙
 */
public class AppWallFragment extends ViewpagerBaseFragment implements Observer {
    private final static String TAG = "AppWallFragmentTag";
    private ListView listView;

    /**
     * Mixed list of ZGdtNativeADDateRef, ZBaiduNativeResponse and AppStoreAppInfo objects. The
     * adapter holds this same list, so callbacks edit it in place, and instanceof checks decide
     * which entries each source replaces.
     */
    private List<Object> nativeAdList = new ArrayList<>();
    private AppStoreAdapter appStoreAdapter;
    private GdtAdController mGdtAdControllerNativeAD;

    @Override
    protected View inflateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.app_wall_fragment, null);
    }

    @Override
    protected void initData() {
        // Registered through a WeakReference; update is where ThirdAdManager notifications arrive.
        ThirdAdManager.addObserver(new WeakReference<Observer>(this));
        // view is the layout inflated through the base class; listView must be looked up before
        // any callback reaches notifyAdapter.
        listView = (ListView) view.findViewById(R.id.listView);

        if (AdShowConfigModel.getShowThirdAppWallGdtAd()) {
            // 如果全局能展示，再具体取配置的显示数量
            int showNumber = 0;
            // showNumber caps how many app-type GDT ads are taken from ThirdAdManager's list; zero
            // or less skips seeding.
            showNumber = AdShowConfigModel.getShowThirdAppWallGdtAdNumber();

            if (showNumber > 0) {
                // 如果是app则算入显示配额
                int isAppNum = 0;
                // 刷新只取配额的广点通app数量add到MODE里
                for (ZGdtNativeADDateRef ref : ThirdAdManager.nativeAdList) {
                    if (ref.isAPP()) {
                        isAppNum += 1;
                        nativeAdList.add(ref);
                    }

                    if (isAppNum >= showNumber) {
                        break;
                    }
                }
            }

            // Shows the seeded GDT entries right away, before the fresh request made in getAppData
            // returns.
            freshData();
            getAppData();
        }

        if (AdShowConfigModel.getShowThirdAppWallBaiduAd()) {
            // 如果全局能展示，再具体取配置的显示数量
            getBaiduAppData();
        }

        // The in-house list is requested regardless of either ad switch.
        getLantavoAppData();
    }

    /**
     * 获取掌财狗自家更多应用推荐列表
     */
    private void getLantavoAppData() {
        String tokenStr = UserSecretInfoUtil.readAccessToken().getToken();
        ZSimpleInternetCallback callback = new ZSimpleInternetCallback<AppStoreRandomAppInfo>(
                BaseApplication.getContext(), AppStoreRandomAppInfo.class, true, true) {
            @Override
            public void onSuccess(boolean cache, AppStoreRandomAppInfo info) {
                super.onSuccess(cache, info);
                List<AppStoreAppInfo> randomApps = info.getRandomApps();

                if (nativeAdList == null) {
                    nativeAdList = new ArrayList<>();
                }
                // Only AppStoreAppInfo entries are removed, so a repeated response replaces the
                // previous in-house apps while ad entries stay.
                if (!nativeAdList.isEmpty()) {
                    // 清除之前缓存的appwall app数据
                    for (Iterator ite = nativeAdList.iterator(); ite.hasNext(); ) {
                        Object data = ite.next();
                        if (data instanceof AppStoreAppInfo) {
                            ite.remove();
                        }
                    }
                }
                // A null randomApps adds nothing; notifyAdapter still returns early if the list is
                // empty.
                if (randomApps != null) {
                    nativeAdList.addAll(randomApps);
                }
                notifyAdapter();
            }
        };

        AppStoreModel.getAppStoreNotGameApp(this, getContext().getApplicationContext(), tokenStr, callback);
    }

    private void notifyAdapter() {
        // An empty list creates no adapter, so the ListView has no adapter until some source
        // delivers data.
        if (nativeAdList == null || nativeAdList.isEmpty()) {
            return;
        }
        if (appStoreAdapter == null) {
            // The adapter receives nativeAdList itself; later calls only notify, relying on
            // in-place edits to that same list.
            appStoreAdapter = new AppStoreAdapter(nativeAdList, getActivity());
            listView.setAdapter(appStoreAdapter);
        } else {
            appStoreAdapter.notifyDataSetChanged();
        }
    }

    public void getBaiduAppData() {
        // Does nothing when the fragment is not attached to an activity.
        if (getActivity() != null) {
            BaiduAdController baiduAdController = new BaiduAdController(getActivity(), "YOUR_BAIDU_AD_PLACE_ID", new ZBaiduNativeNetworkListener() {
                @Override
                public void onNativeLoad(List<ZBaiduNativeResponse> nativeResponse) {
                    Logger.d(TAG, "onNativeLoad");
                    if (getActivity() == null || nativeResponse == null || nativeResponse.isEmpty()) {
                        return;
                    }
                    Logger.d(TAG, "BaiduAppaNativeAdSize===" + nativeResponse.size());
                    // 配置的app数据的数量
                    int showNumber = AdShowConfigModel.getShowThirdAppWallBaiduAdNumber();

                    // number counts download-type responses, and the loop stops once it exceeds
                    // showNumber, so at most showNumber are added. With showNumber 1 and two
                    // download ads, the first is added at number 1, and the second raises number
                    // to 2 and breaks.
                    int number = 0;
                    for (ZBaiduNativeResponse ref : nativeResponse) {
                        if (!ref.isDownloadApp()) {
                            Logger.d(TAG, "getBaiduAppData===not_download_Ad");
                            continue;
                        }
                        number ++;
                        Logger.d(TAG, "getBaiduAppData===not_download_Ad");
                        if (number > showNumber) {
                            break;
                        }
                        nativeAdList.add(ref);
                    }

                    Logger.d(TAG, "BaiduAppaNativeAdSize2===" + nativeAdList.size());

                    notifyAdapter();
                }

                @Override
                public void onNativeFail(Object object) {
                    Logger.d(TAG, "onNativeFail===" + object.toString());
                }
            });
            ZBaiduRequestParameters parameters = new ZBaiduRequestParameters();

            // 是否确认下载
            parameters.setConfirmDownloading(false);
            // 请求广告的类型
            parameters.setAdsType(2);
            baiduAdController.nativeAdMakeRequest(parameters);
        }
    }

    private void getAppData() {


        // The controller and its listener are created once; later calls reuse them and only issue
        // a new load.
        if (mGdtAdControllerNativeAD == null) {
            // 获得native的实例
            mGdtAdControllerNativeAD = new GdtAdController(getActivity(), "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID", new ZGdtNativeAdListener() {

                @Override
                public void onADLoaded(List<ZGdtNativeADDateRef> infoList) {
                    // Results arriving after the fragment has left its activity are dropped.
                    if (getActivity() == null) {
                        return;
                    }
                    if (infoList != null && !infoList.isEmpty()) {
                        Logger.d(TAG, "gdtgetAppData===" + infoList.size());
                        // Earlier GDT entries, including those seeded from ThirdAdManager in
                        // initData, are removed before the new ones are added.
                        if (nativeAdList != null && !nativeAdList.isEmpty()) {
                            // 清除之前缓存的GDT app数据
                            for (Iterator ite = nativeAdList.iterator(); ite.hasNext(); ) {
                                Object data = ite.next();
                                if (data instanceof ZGdtNativeADDateRef) {
                                    ite.remove();
                                }
                            }
                        }

                        int isAppNum = 0;

                        int showNumber = AdShowConfigModel.getShowThirdAppWallGdtAdNumber();
                        // Applies the same app-only quota as initData, reading the configured
                        // number again for each stop check.
                        if (showNumber > 0) {
                            for (ZGdtNativeADDateRef ref : infoList) {
                                if (ref.isAPP()) {
                                    isAppNum += 1;
                                    nativeAdList.add(ref);
                                    if (isAppNum >= AdShowConfigModel.getShowThirdAppWallGdtAdNumber()) {
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    // Runs even when infoList was null or empty, in which case the list is
                    // unchanged and is only redrawn.
                    freshData();

                }

                @Override
                public void onNoAD(int error) {
                    Logger.d(TAG, "gdtgetAppData===onNoAD");
                }

                @Override
                public void onADStatusChanged(ZGdtNativeADDateRef data) {
                    // A status change of a GDT ad only redraws rows; the list contents stay the
                    // same.
                    if (getActivity() != null && appStoreAdapter != null) {
                        appStoreAdapter.notifyDataSetChanged();
                    }

                }

                @Override
                public void onADError(ZGdtNativeADDateRef data, int error) {
                    Logger.d(TAG, "gdtgetAppData===onADError");
                }
            });
        }
        // Requests twice the configured quota, while only app-type results fill it: a quota of 3
        // loads 6 ads and keeps at most 3 app ones.
        mGdtAdControllerNativeAD.loadNativeAd(AdShowConfigModel.getShowThirdAppWallGdtAdNumber() * 2);
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    private void freshData() {
        notifyAdapter();
    }

    @Override
    public void update(Observable observable, Object data) {
        if (nativeAdList == null || nativeAdList.isEmpty()) {
            return;
        }

        // contains uses equals, so only a change to an object already on the wall triggers a
        // redraw; other notifications are ignored.
        if (nativeAdList.contains(data) && appStoreAdapter != null) {
            appStoreAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter exists only if some source has delivered data, hence the null check.
        if (null != appStoreAdapter) {
            appStoreAdapter.stopObserver();
        }
    }
}
