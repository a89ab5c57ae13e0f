/*
 * Loads native ads through GdtAdController and keeps up to a configured number of app-type ads in
 * the shared static nativeAdList. Twice the display count is requested so that enough remain after
 * non-app ads are filtered out. Ad status changes are forwarded to observers, but a finished load
 * is not announced.
 */
package com.lantavo.smartlocker.android.manager;

import com.lantavo.smartlocker.android.model.advertisement.AdShowConfigModel;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.jalvorix.thirdadcontroller.bean.ZGdtNativeADDateRef;
import com.jalvorix.thirdadcontroller.controller.GdtAdController;
import com.jalvorix.thirdadcontroller.interfaces.gdt.ZGdtNativeAdListener;

import java.util.ArrayList;
import java.util.List;

public class ThirdAdManager extends BaseObservableManager {

    /**
     * Static and filled from the load callback; its contents are replaced only when a non-empty
     * batch arrives.
     */
    public static List<ZGdtNativeADDateRef> nativeAdList = new ArrayList<>();

    public static void loadGdtNativeAd(BaseActivity baseActivity) {
        GdtAdController gdtAdController = new GdtAdController(baseActivity, "GDT_APP_ID_PLACEHOLDER", "GDT_NATIVE_POS_ID_PLACEHOLDER", new ZGdtNativeAdListener() {
            @Override
            public void onADLoaded(List<ZGdtNativeADDateRef> data) {
                if (data != null && !data.isEmpty()) {
                    // Cleared before the count check, so a display count of 0 or less leaves the
                    // list empty.
                    nativeAdList.clear();

                    int showNUmber = AdShowConfigModel.getShowThirdAppWallGdtAdNumber();

                    if (showNUmber <= 0) return;

                    // Only app ads are kept. Example: with a count of 3 and a batch of 6 whose app
                    // ads sit at positions 1, 2, 4 and 5, positions 1, 2 and 4 are kept and the
                    // loop stops.
                    for (ZGdtNativeADDateRef nativeADDataRef : data) {
                        if (nativeADDataRef.isAPP()) {
                            nativeAdList.add(nativeADDataRef);
                        }

                        //只显示指定个数
                        if (nativeAdList.size() >= showNUmber) {
                            break;
                        }
                    }
                }
            }

            // No-ad and error results leave the previous list in place.
            @Override
            public void onNoAD(int code) {

            }

            @Override
            public void onADStatusChanged(ZGdtNativeADDateRef adDataRef) {
                notifyDataSetChanged(adDataRef);
            }

            @Override
            public void onADError(ZGdtNativeADDateRef adDataRef, int code) {

            }
        });

        //加载两倍于显示个数的广告
        gdtAdController.loadNativeAd(AdShowConfigModel.getShowThirdAppWallGdtAdNumber() * 2);
    }
}
