/*
 * Holds the Bill entries in monthlyBalance beside the StatusInfo envelope; the field starts out
 * null, so read it with a null check.
 */
package com.lantavo.user.bean;

import com.lantavo.network.bean.StatusInfo;
import java.util.List;

/**
 * The answer of the 30-day bill request.
 */
public class BillInfo extends StatusInfo {

	private List<Bill> monthlyBalance;

	public List<Bill> getMonthlyBalance() {
		return monthlyBalance;
	}

	public void setMonthlyBalance(List<Bill> monthlyBalance) {
		this.monthlyBalance = monthlyBalance;
	}
}
