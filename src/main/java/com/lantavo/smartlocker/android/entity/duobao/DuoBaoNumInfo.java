/*
 * Adds contentionNoList, a list of strings, to StatusInfo; it is null until setContentionNoList
 * runs.
 */
package com.lantavo.smartlocker.android.entity.duobao;

import com.lantavo.network.bean.StatusInfo;

import java.util.List;

public class DuoBaoNumInfo extends StatusInfo {
    private List<String> contentionNoList;

    public List<String> getContentionNoList() {
        return contentionNoList;
    }

    public void setContentionNoList(List<String> contentionNoList) {
        this.contentionNoList = contentionNoList;
    }
}
