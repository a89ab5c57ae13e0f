/*
 * Holds one participant's figures, mapped by fastjson from server JSON names: yesterdayamount to
 * incomeYesterday, allmount to incomeTotal, rechargeamount to amountRecharged, teammateNumber to
 * amountMembers and userid to userId. PK.getPKer matches entries on userId.
 */
package com.lantavo.smartlocker.android.entity.youzhuan;

import com.alibaba.fastjson.annotation.JSONField;

public class PKer {

    @JSONField(name = "yesterdayamount")
    private double incomeYesterday;

    /**
     * The name must match the server key allmount exactly, or fastjson leaves this field at 0.
     */
    @JSONField(name = "allmount")
    private double incomeTotal;

    @JSONField(name = "rechargeamount")
    private double amountRecharged;

    /**
     * Holds an int count read from teammateNumber, unlike the double money fields around it.
     */
    @JSONField(name = "teammateNumber")
    private int amountMembers;

    @JSONField(name = "userid")
    private String userId;

    public double getIncomeYesterday() {
        return incomeYesterday;
    }

    public void setIncomeYesterday(double incomeYesterday) {
        this.incomeYesterday = incomeYesterday;
    }

    public double getIncomeTotal() {
        return incomeTotal;
    }

    public void setIncomeTotal(double incomeTotal) {
        this.incomeTotal = incomeTotal;
    }

    public double getAmountRecharged() {
        return amountRecharged;
    }

    public void setAmountRecharged(double amountRecharged) {
        this.amountRecharged = amountRecharged;
    }

    public int getAmountMembers() {
        return amountMembers;
    }

    public void setAmountMembers(int amountMembers) {
        this.amountMembers = amountMembers;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
