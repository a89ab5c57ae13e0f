/*
 * Keeps its items in one ArrayList, which getDatas hands out as is, so a caller's changes to that
 * list change this one.
 */
package com.lantavo.smartlocker.android.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The latest items first, at most limit of them: an item added again moves to the front, and the
 * oldest drops out once the list is full.
 */
public class LimitList<T> {
    private final int limit;
    private List<T> datas = new ArrayList<>();

    public LimitList(int limit) {
        this.limit = limit;
    }

    public void addData(T data) {
        // Removing an equal item first keeps duplicates out. With limit 3, adding b to [a, b, c]
        // gives [b, a, c], and then adding d gives [d, b, a].
        datas.remove(data);
        datas.add(0, data);
        while (datas.size() > limit) {
            datas.remove(datas.size() - 1);
        }
    }

    /**
     * Replaces the items, keeping the first limit of them; null empties the list.
     */
    public void setDatas(List<T> datas) {
        this.datas = new ArrayList<>();
        if (datas != null) {
            // subList is only a view, so its items are copied into the fresh list; a limit of 0
            // keeps nothing.
            this.datas.addAll(datas.subList(0, Math.min(limit, datas.size())));
        }
    }

    public List<T> getDatas() {
        return datas;
    }
}
