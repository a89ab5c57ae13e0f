/*
 * Adapter for responses where only the retcode matters. It parses them with RetInfo.createRetInfo,
 * which gives a non-null bean for any non-null object.
 */
package com.quaroria.sdk.net;

import com.quaroria.sdk.bean.RetInfo;

import org.json.JSONObject;

public class SimpleCallbackAdapter extends APICallback.CallbackAdapter<RetInfo> {
    public SimpleCallbackAdapter(APICallback apiCallback) {
        super(apiCallback);
    }

    @Override
    public RetInfo deserialize(JSONObject jsonObject) {
        return RetInfo.createRetInfo(jsonObject);
    }
}
