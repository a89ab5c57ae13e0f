/*
 * Shows the membership page in a web view, and the header's right text opens the bank withdrawal
 * page; both URLs get the current user id and device id appended by withUser. When the activity is
 * started without a web view bundle, initView builds one for the membership page and puts it into
 * the intent before calling super.initView(). A caller that passes its own bundle keeps its own
 * page.
 */
package com.lantavo.smartlocker.android.presenter.activity.billing;

import android.content.Intent;
import android.view.View;

import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.smartlocker.android.presenter.activity.RefreshWebViewActivity;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.util.info.android.DeviceInfo;
import com.lantavo.util.internet.UrlUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 会员特权: the membership page (which tells the ways to withdraw that members get), with the
 * header's "提现" opening the withdrawal to a bank card. Both pages are told the user and device.
 */
public class MoreWithdrawActivity extends RefreshWebViewActivity {

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // Only a missing bundle is filled in; the Intent from newIntent serves just to carry its
        // bundle over into this activity's own intent.
        if (intent.getBundleExtra(WEB_VIEW_BUNDLE_NAME) == null) {
            Intent page = newIntent(this, withUser(ServiceUrlConstants.URL.getVipIntroductionUrl()),
                    getString(R.string.screens_vip_title), MoreWithdrawActivity.class);
            intent.putExtra(WEB_VIEW_BUNDLE_NAME, page.getBundleExtra(WEB_VIEW_BUNDLE_NAME));
        }
        // Runs after the bundle is in place, so the base setup finds the membership page in the
        // intent.
        super.initView();
        setRightTxt(R.string.screens_withdraw);
    }

    @Override
    public void onRightTxtClick(View view) {
        startActivity(newIntent(this, withUser(ServiceUrlConstants.URL.getBankWithdrawUrl()), getString(R.string.screens_withdraw)));
    }

    /**
     * Builds the parameters in insertion order (userId, then deviceId) and lets UrlUtils.joint
     * attach them to the given URL, so both pages receive the same pair.
     */
    private static String withUser(String url) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("userId", UserSecretInfoUtil.getUserId());
        params.put("deviceId", DeviceInfo.getDeviceId(BaseApplication.getContext()));
        return UrlUtils.joint(url, params);
    }
}
