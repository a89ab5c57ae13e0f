/*
 * Holds the caller's list itself, not a copy, and a position that next advances modulo the list's
 * current size.
 */
package com.lantavo.smartlocker.android.utils;

import java.util.List;
import java.util.Random;

/**
 * Hands out the items of a list one after another, starting again at the first after the last.
 */
public class LoopList<T> {
    private final List<T> datas;
    private int index;

    public LoopList(List<T> datas) {
        this.datas = datas;
    }

    /**
     * Starts the round at a random item.
     */
    public void randomIndex() {
        int count = ArrayUtil.getCount(datas);
        index = count > 0 ? new Random().nextInt(count) : 0;
    }

    /**
     * The next item, or null when the list is null or empty.
     */
    public T next() {
        int count = ArrayUtil.getCount(datas);
        if (count == 0) {
            return null;
        }
        // index % count keeps the read in range if the list has shrunk since the index was set.
        // With 3 items and index 2, next gives the third item and index returns to 0.
        T data = datas.get(index % count);
        index = (index + 1) % count;
        return data;
    }
}
