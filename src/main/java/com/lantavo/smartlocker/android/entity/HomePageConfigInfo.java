/*
 * Adds a single HomePageConfig result to what StatusInfo carries; the result stays null until it
 * is set.
 */
package com.lantavo.smartlocker.android.entity;

import com.lantavo.network.bean.StatusInfo;

public class HomePageConfigInfo extends StatusInfo {

    private HomePageConfig result;

    public HomePageConfig getResult() {
        return result;
    }

    public void setResult(HomePageConfig result) {
        this.result = result;
    }
}
