/*
 * Base helper plus a second Accept-Version header carrying the mall media type.
 */
package com.lantavo.smartlocker.android.model.bean;

import android.content.Context;

public class CreateNewMarketInputBeanHelper extends CreateInputBeanHelper {
    public CreateNewMarketInputBeanHelper(Context context) {
        super(context);
        inputBean.addHeader("Accept-Version", "com.lantavo.mall+json;1.0");
    }
}
