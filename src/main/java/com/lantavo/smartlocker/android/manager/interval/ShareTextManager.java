package com.lantavo.smartlocker.android.manager.interval;

import com.lantavo.network.bean.InputBean;
import com.lantavo.network.bean.StatusInfo;
import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.internet.InputBeanFactory;
import com.lantavo.network.internet.InternetClient;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.smartlocker.android.entity.ShareTextEntity;
import com.lantavo.smartlocker.android.model.activity.ActivityModel;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.user.UserSecretInfoUtil;

import java.util.List;

/**
 * Fetches the share text of each channel (the server picks them at random) and the share page,
 * and keeps them for the share panel (ActivityModel.getSpShareTextEntityInfo). Run at each start.
 */
public class ShareTextManager {

    /**
     * The server's answer: one text per channel type, and the page the shares link to.
     */
    public static class ShareTextInfo extends StatusInfo {
        private List<ShareTextEntity> result;
        private String shareUrl;

        public List<ShareTextEntity> getResult() {
            return result;
        }

        public void setResult(List<ShareTextEntity> result) {
            this.result = result;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }
    }

    public void getShareText() {
        InputBean inputBean = InputBeanFactory.createDefaultInputBean(UserSecretInfoUtil.getTokenStr());
        InternetClient.get(ServiceUrlConstants.URL.getShareText(), inputBean,
                new ZSimpleInternetCallback<ShareTextInfo>(BaseApplication.getContext(), ShareTextInfo.class, false, false) {
                    @Override
                    public void onSuccess(boolean fromCache, ShareTextInfo info) {
                        ActivityModel.setSpShareTextEntityInfo(info.getResult(), info.getShareUrl());
                    }
                });
    }
}
