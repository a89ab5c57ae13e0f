/*
 * Simple pair of a float amount and a String date; the empty constructor leaves money at 0 and
 * date null, while the other one sets both.
 */
package com.lantavo.smartlocker.android.entity;

public class IncomeEntity {
    /**
     * 钱
     */
    private float money;
    /**
     * 日期
     */
    private String date;

    public void setMoney(float money) {
        this.money = money;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public float getMoney() {
        return money;
    }

    public String getDate() {
        return date;
    }

    public IncomeEntity(float money, String date) {
        this.money = money;
        this.date = date;
    }

    public IncomeEntity() {
    }

}
