/*
 * Base helper plus a second Accept-Version header carrying the video-live version from
 * ServiceUrlConstants.
 */
package com.lantavo.smartlocker.android.model.bean;

import android.content.Context;

import com.lantavo.network.constance.ServiceUrlConstants;

public class CreateVideoLiveInputBeanHelper extends CreateInputBeanHelper {
    public CreateVideoLiveInputBeanHelper(Context context) {
        super(context);
        inputBean.addHeader("Accept-Version", ServiceUrlConstants.URL.getVIDEO_LIVE_VERSION());
    }
}
