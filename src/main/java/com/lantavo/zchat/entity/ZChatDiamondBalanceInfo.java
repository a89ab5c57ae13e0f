/*
 * Carries the diamond balance answer: the status from StatusInfo plus the balance.
 */
package com.lantavo.zchat.entity;

import com.lantavo.network.bean.StatusInfo;

/**
 * The answer of the diamond balance request; balance is in diamonds.
 */
public class ZChatDiamondBalanceInfo extends StatusInfo {

    /**
     * A double, so a fractional balance such as 12.5 diamonds is held as it is.
     */
    private double balance;

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }
}
