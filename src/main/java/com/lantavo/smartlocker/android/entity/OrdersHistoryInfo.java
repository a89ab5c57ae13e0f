/*
 * Holds the orderArray list, whose elements are TransferOutHistory records, alongside what
 * StatusInfo carries; the list is stored and returned as given.
 */
package com.lantavo.smartlocker.android.entity;

import com.lantavo.network.bean.StatusInfo;
import com.lantavo.user.bean.TransferOutHistory;

import java.util.List;

public class OrdersHistoryInfo extends StatusInfo {
    private List<TransferOutHistory> orderArray;

    public List<TransferOutHistory> getOrderArray() {
        return orderArray;
    }

    public void setOrderArray(List<TransferOutHistory> orderArray) {
        this.orderArray = orderArray;
    }
}
