/*
 * Holds a flat list of HotWord entries, the same type hot search uses, beside StatusInfo's fields.
 */
package com.lantavo.smartlocker.android.entity.newmall;

import com.lantavo.network.bean.StatusInfo;

import java.util.List;

public class SearchHistoryInfo extends StatusInfo {
    private List<HotWord> words;

    public List<HotWord> getWords() {
        return words;
    }

    public void setWords(List<HotWord> words) {
        this.words = words;
    }
}
