/*
 * Splits a category list into fixed-width rows of MallCatagory slots so they can be laid out in
 * columns; it is the row implementation of MallCatagoryTwo.
 */
package com.lantavo.smartlocker.android.entity;

import java.util.ArrayList;
import java.util.List;

public class MallCatagoryTwoItem implements MallCatagoryTwo {

    /**
     * 列数
     */
    public static final int ITEM_COUNT = 3;

    private MallCatagory[] datas;

    public MallCatagoryTwoItem() {
    }

    public MallCatagoryTwoItem(MallCatagory[] datas) {
        setDatas(datas);
    }

    public MallCatagory[] getDatas() {
        return datas;
    }

    public void setDatas(MallCatagory[] datas) {
        this.datas = datas;
    }

    /**
     * Fills rows of ITEM_COUNT (3) slots in order and pads the last row with nulls: seven inputs
     * give three rows, the last holding the seventh entry and two nulls. An empty list gives an
     * empty list, and null gives null.
     */
    public static List<MallCatagoryTwoItem> map(List<MallCatagory> datas) {
        if (datas == null) {
            return null;
        }
        List<MallCatagoryTwoItem> list = new ArrayList<>();
        for (int i = 0; i < datas.size(); ) {
            MallCatagory[] cata = new MallCatagory[ITEM_COUNT];
            for (int j = 0; j < ITEM_COUNT; j++) {
                cata[j] = i >= datas.size() ? null : datas.get(i);
                i += 1;
            }
            list.add(new MallCatagoryTwoItem(cata));
        }
        return list;
    }
}
