/*
 * Loads the display configuration, optionally handing a cached copy to the listener first, then
 * always requesting a fresh copy from the server. A successful server reply replaces the cache
 * before it is passed on. Both getShowConfig and getShowConfigFromCache derive the cache file name
 * from the share-config URL, so they read and write the same file. Errors while reading, parsing
 * or writing the cache are printed and swallowed.
 */
package com.lantavo.smartlocker.android.model;

import com.lantavo.network.bean.InputBean;
import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.internet.InternetClient;
import com.lantavo.network.internet.InternetListener;
import com.lantavo.network.listener.BaseCallBackListener;
import com.lantavo.smartlocker.android.entity.ShowConfigInfo;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.util.info.android.FileNameUtil;
import com.lantavo.util.info.android.FilesUtil;
import com.lantavo.util.json.JsonUtils;

public class ShowConfigModel {

    /**
     * With isNeedCache true and a parsable cache, onSuccess can run twice: first inside this call
     * with the cached data, then again when the network reply arrives.
     */
    public static void getShowConfig(boolean isNeedCache, final ShowConfigListener  showConfigListener){
        final String fileName = FileNameUtil.getFileName(ServiceUrlConstants.URL.getShareConfigUrl());

        if (isNeedCache) {
            try {
                ShowConfigInfo showConfigInfo = JsonUtils.parse(FilesUtil.getForeverCacheInfo(fileName, BaseApplication.getContext()), ShowConfigInfo.class);
                if (showConfigInfo != null) {
                    showConfigListener.onSuccess(showConfigInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The adapter is built with the caller's listener. This override adds only the cache write
        // and then calls super.onSuccess.
        InternetListener<ShowConfigInfo> internetListener = new InternetListenerAdapter<ShowConfigInfo>(showConfigListener) {
            @Override
            public void onSuccess(ShowConfigInfo showConfigInfo) {
                // The cache write is wrapped in a try block so that a serialization or file error
                // cannot stop super.onSuccess from running.
                try {
                    String content = JsonUtils.generate(showConfigInfo);
                    FilesUtil.setForeverCacheInfo(fileName, content, BaseApplication.getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onSuccess(showConfigInfo);
            }
        };

        InputBean inputBean = new InputBean();
        inputBean.addHeader("Accept-Version", ServiceUrlConstants.URL.getVERSION());
        inputBean.addHeader("Token", UserSecretInfoUtil.readAccessToken().getToken());
        InternetClient.get(ServiceUrlConstants.URL.getShowConfigUrl(), inputBean, ShowConfigInfo.class, internetListener);

    }


    /**
     * Reads only the cached file and makes no network call. It returns null if reading or parsing
     * throws, and otherwise whatever JsonUtils.parse yields.
     */
    public static ShowConfigInfo getShowConfigFromCache(){
        final String fileName = FileNameUtil.getFileName(ServiceUrlConstants.URL.getShareConfigUrl());
        try {
            ShowConfigInfo showConfigInfo = JsonUtils.parse(FilesUtil.getForeverCacheInfo(fileName, BaseApplication.getContext()), ShowConfigInfo.class);
            return showConfigInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Callback type accepted by getShowConfig. It adds no methods beyond BaseCallBackListener for
     * ShowConfigInfo.
     */
    public interface ShowConfigListener extends BaseCallBackListener<ShowConfigInfo> {


    }
}
