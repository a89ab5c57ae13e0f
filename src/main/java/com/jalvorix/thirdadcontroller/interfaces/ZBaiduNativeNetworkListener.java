/*
 * Receives the outcome of a Baidu native ad request: either a list of ads or a reason for failure.
 */
package com.jalvorix.thirdadcontroller.interfaces;

import com.jalvorix.thirdadcontroller.bean.ZBaiduNativeResponse;

import java.util.List;

public interface ZBaiduNativeNetworkListener {

    void onNativeLoad(List<ZBaiduNativeResponse> list);

    /** No ad; the argument tells why. */
    void onNativeFail(Object reason);
}
