/*
 * A bean of three int fields; being primitives, any field left unset reads as 0 rather than null.
 */
package com.lantavo.user.bean;

/**
 * The user's score: level, balance, and the balance the current level ends at.
 */
public class Score {

	private int level;
	private int balance;
	/**
	 * The balance at which the current level ends, compared with balance to tell how far into the
	 * level the user is.
	 */
	private int maxBalanceInCurrentLevel;

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getBalance() {
		return balance;
	}

	public void setBalance(int balance) {
		this.balance = balance;
	}

	public int getMaxBalanceInCurrentLevel() {
		return maxBalanceInCurrentLevel;
	}

	public void setMaxBalanceInCurrentLevel(int maxBalanceInCurrentLevel) {
		this.maxBalanceInCurrentLevel = maxBalanceInCurrentLevel;
	}
}
