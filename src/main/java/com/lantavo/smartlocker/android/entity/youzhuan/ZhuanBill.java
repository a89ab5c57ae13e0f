/*
 * Holds one bill line as fastjson parses it: a creation date, a description taken from billType,
 * an amount, an operation type and a currency code. The static getIncomes and getExpenses split a
 * list by operation type.
 */
package com.lantavo.smartlocker.android.entity.youzhuan;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ZhuanBill {

    public static final int OPERTYPE_INCOME = 0;//收入
    public static final int OPERTYPE_EXPENSE = 1;//支出

    /**
     * These are the possible values of isGoldCoin; no code in this class reads them.
     */
    public static final int CURRENCY_DIAMOND = 0;
    public static final int CURRENCY_COIN = 1;

    public static final int TOTAL_INCOME = 1;
    public static final int TOTAL_EXPENSE = 2;
    public static final int YOUZHUAN = 3;

    @JSONField(name = "createtime")
    private Date date;
    @JSONField(name = "billType")
    private String desc;
    @JSONField(name = "amount")
    private double amount;
    @JSONField(name = "opertype")
    private int opertype;
    @JSONField(name = "isGoldCoin")
    private int isGoldCoin;

    public static List<ZhuanBill> getExpenses(List<ZhuanBill> datas) {
        return getBillsForOperType(datas, OPERTYPE_EXPENSE);
    }

    public static List<ZhuanBill> getIncomes(List<ZhuanBill> datas) {
        return getBillsForOperType(datas, OPERTYPE_INCOME);
    }

    /**
     * Shared filter for getIncomes and getExpenses. A null list returns null, so callers must
     * handle null; otherwise it returns a new list in the original order. For example, types 0, 1,
     * 0 give two incomes and one expense, and a type other than 0 or 1 appears in neither.
     */
    private static List<ZhuanBill> getBillsForOperType(List<ZhuanBill> datas, int opertype) {
        List<ZhuanBill> result = null;
        if (datas != null) {
            result = new ArrayList<>();
            for (ZhuanBill data : datas) {
                if (data.getOpertype() == opertype) {
                    result.add(data);
                }
            }
        }
        return result;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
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

    public int getOpertype() {
        return opertype;
    }

    public void setOpertype(int opertype) {
        this.opertype = opertype;
    }

    public int getIsGoldCoin() {
        return isGoldCoin;
    }

    public void setIsGoldCoin(int isGoldCoin) {
        this.isGoldCoin = isGoldCoin;
    }
}
