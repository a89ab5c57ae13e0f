/*
 * Lenient int conversion for loosely typed values.
 */
package com.quaroria.sdk.utils;

public class Utils {
    /**
     * A number's int value, or a string parsed as an int; anything else, null included, is 0.
     */
    public static int intValue(Object value) {
        if (value instanceof Number) {
            // 3.9 gives 3, and a long outside the int range wraps around.
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                // " 42 " gives 42 thanks to trim, while "4.2" or "abc" give 0.
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }
}
