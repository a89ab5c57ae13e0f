/*
 * Response wrapper that adds an ordersInfo list of RefactorOrder to the fields inherited from
 * StatusInfo; the list is stored as given.
 */
package com.lantavo.smartlocker.android.entity.market;

import com.lantavo.network.bean.StatusInfo;

import java.util.List;

public class RefactorOrderInfo extends StatusInfo {

    private List<RefactorOrder> ordersInfo;

    public List<RefactorOrder> getOrdersInfo() {
        return ordersInfo;
    }

    public void setOrdersInfo(List<RefactorOrder> ordersInfo) {
        this.ordersInfo = ordersInfo;
    }
}
