/*
 * A plain bean of four fields with getters and setters, one per entry of BillInfo's list.
 */
package com.lantavo.user.bean;

/**
 * One coin bill: what it was, its amount and time, and the order it belongs to (empty for
 * bills with no order).
 */
public class Bill {

	private String orderNo;
	private String desc;
	/**
	 * The amount is held as a double.
	 */
	private double amount;
	/**
	 * Kept as the server's string; nothing here parses it.
	 */
	private String dateTime;

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}
}
