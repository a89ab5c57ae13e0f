/*
 * Response that pairs the StatusInfo status with the list of ZhuanBill lines, which
 * ZhuanBill.getIncomes and getExpenses can split by type.
 */
package com.lantavo.smartlocker.android.entity.youzhuan;

import com.lantavo.network.bean.StatusInfo;

import java.util.List;

public class ZhuanBillInfo extends StatusInfo {

    private List<ZhuanBill> billingItems;

    public List<ZhuanBill> getBillingItems() {
        return billingItems;
    }

    public void setBillingItems(List<ZhuanBill> billingItems) {
        this.billingItems = billingItems;
    }
}
