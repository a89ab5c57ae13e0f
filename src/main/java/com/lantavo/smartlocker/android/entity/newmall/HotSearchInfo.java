/*
 * Holds hot search words as a nested list of HotWord lists, read and set as a whole.
 */
package com.lantavo.smartlocker.android.entity.newmall;

import com.lantavo.network.bean.StatusInfo;

import java.util.List;

public class HotSearchInfo extends StatusInfo {
    private List<List<HotWord>> hotWords;

    public List<List<HotWord>> getHotWords() {
        return hotWords;
    }

    public void setHotWords(List<List<HotWord>> hotWords) {
        this.hotWords = hotWords;
    }
}
