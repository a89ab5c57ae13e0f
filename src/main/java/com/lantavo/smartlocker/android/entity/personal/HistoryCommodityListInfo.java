/*
 * Wraps the list of history entries filled with present server data; the getter hands back the
 * list it holds, not a copy.
 */
package com.lantavo.smartlocker.android.entity.personal;

import com.lantavo.network.bean.StatusInfo;

import java.util.List;

/**
 * Status response holding the present data of the commodities in the user's history, in the
 * order they were asked for; infos is null until set.
 */
public class HistoryCommodityListInfo extends StatusInfo {

    private List<HistoryCommodity> infos;

    public List<HistoryCommodity> getInfos() {
        return infos;
    }

    public void setInfos(List<HistoryCommodity> infos) {
        this.infos = infos;
    }
}
