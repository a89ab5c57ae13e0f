/*
 * Public-field Serializable record of a date, a double total, Income records and a category map;
 * nothing here keeps the total consistent with them.
 */
package com.lantavo.smartlocker.android.entity;

import com.lantavo.user.bean.Income;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class IncomeHistoryEntity implements Serializable {
    /**
     * 各个渠道的收入占比
     */
    public Map<String, Double> categoryIncomeMap;

    public String date;

    /**
     * 当天的收入记录
     */
    public List<Income> incomes;

    public double money;
}
