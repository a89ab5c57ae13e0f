/*
 * Carries one string beside the inherited status; tag stays null until the response sets it.
 */
package com.lantavo.smartlocker.android.entity.ad.newad;

import com.lantavo.network.bean.StatusInfo;

/**
 * Status response holding the user's ad label in tag.
 */
public class UserAdLabelInfo extends StatusInfo {

    private String tag;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
