/*
 * Response bean that adds a Tscu, parsed from the nested "data" object, to the retcode it
 * inherits.
 */
package com.quaroria.sdk.bean;

import org.json.JSONObject;

public class TscuInfo extends RetInfo {

    private Tscu data;

    public static TscuInfo create(JSONObject jsonObject) {
        TscuInfo data = null;
        if (jsonObject != null){
            data = new TscuInfo();
            data.setRetcode(jsonObject.optString(RETCODE));
            // optJSONObject gives null when "data" is absent or is not an object, and Tscu.create
            // then returns null. So getData can be null even when retcode signals success.
            data.setData(Tscu.create(jsonObject.optJSONObject("data")));
        }
        return data;
    }

    public Tscu getData() {
        return data;
    }

    public void setData(Tscu data) {
        this.data = data;
    }
}
