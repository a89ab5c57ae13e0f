/*
 * Two static checks that treat a null collection as an empty one, so callers need no null test of
 * their own before using a list.
 */
package com.lantavo.smartlocker.android.utils;

import java.util.Collection;

/**
 * Null-safe size checks for the lists the server hands back.
 */
public class ArrayUtil {

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * The size, or 0 for null.
     */
    public static int getCount(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }
}
