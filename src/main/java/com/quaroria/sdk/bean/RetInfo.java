/*
 * Base response bean holding the "retcode" string, which APICallback compares with RETCODE_SUCCESS
 * to pick between success and failure.
 */
package com.quaroria.sdk.bean;

import org.json.JSONObject;

public class RetInfo {
    public static final String RETCODE_SUCCESS = "1";
    static final String RETCODE = "retcode";
    private String retcode;

    /**
     * A null object returns null. A missing "retcode" key becomes an empty string through
     * optString, not null, and so never equals "1".
     */
    public static RetInfo createRetInfo(JSONObject jsonObject) {
        RetInfo data = null;
        if (jsonObject != null){
            data = new RetInfo();
            data.setRetcode(jsonObject.optString(RETCODE));
        }
        return data;
    }

    public String getRetcode() {
        return retcode;
    }

    public void setRetcode(String retcode) {
        this.retcode = retcode;
    }
}
