/*
 * Adds the balance to the StatusInfo envelope; amount is a boxed Double, so callers must allow for
 * null.
 */
package com.lantavo.user.bean;

import com.lantavo.network.bean.StatusInfo;

/**
 * The answer of the coin balance request; amount is in coins.
 */
public class AmountEntityInfo extends StatusInfo {

	private Double amount;

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}
}
