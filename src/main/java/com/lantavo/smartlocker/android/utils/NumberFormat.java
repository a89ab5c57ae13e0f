/*
 * Writes an int as Chinese numerals. The int entry point handles zero and the sign, then passes a
 * long to the private overload. That overload splits the number into groups of four digits (亿, 万
 * and units), writes each non-zero group with sectionToHan and puts 零 where zeros fall between
 * groups. Last, it drops a leading 一 before 十.
 */
package com.lantavo.smartlocker.android.utils;

/**
 * Whole numbers written in Chinese numerals, e.g. 2 as 二, 15 as 十五 and 1005 as 一千零五.
 */
public class NumberFormat {
    private static final char[] DIGITS = {'零', '一', '二', '三', '四', '五', '六', '七', '八', '九'};
    private static final String[] UNITS = {"", "十", "百", "千"};
    private static final String[] SECTION_UNITS = {"", "万", "亿"};

    public static String toHanStr(int number) {
        if (number == 0) {
            return "零";
        }
        if (number < 0) {
            // Widening to long before negating keeps Integer.MIN_VALUE from overflowing, since
            // -2147483648 has no positive int.
            return "负" + toHanStr(-(long) number);
        }
        return toHanStr((long) number);
    }

    private static String toHanStr(long number) {
        StringBuilder result = new StringBuilder();
        boolean zeroPending = false;
        // Section 2 is the 亿 group, 1 the 万 group and 0 the units, so a positive int needs at most
        // 21 in the top group.
        for (int section = 2; section >= 0; section--) {
            long divisor = (long) Math.pow(10000, section);
            int part = (int) (number / divisor % 10000);
            if (part == 0) {
                // A skipped section leaves a zero to write before the next non-zero one.
                zeroPending = result.length() > 0;
                continue;
            }
            // A 零 also goes in when an earlier group was written and this one lacks its thousands
            // digit. For 10005, section 1 writes 一万, then part 5 is below 1000, so the result is
            // 一万零五.
            if (zeroPending || (result.length() > 0 && part < 1000)) {
                result.append('零');
            }
            result.append(sectionToHan(part)).append(SECTION_UNITS[section]);
            zeroPending = false;
        }
        String text = result.toString();
        // 10 to 19 are read 十, 十一 ... rather than 一十.
        return text.startsWith("一十") ? text.substring(1) : text;
    }

    /**
     * Writes one group of up to four digits with 千, 百 and 十. A run of zeros between non-zero
     * digits becomes a single 零, and trailing zeros write nothing. For 1005, 一千 is followed by two
     * zeros and then 5, giving 一千零五.
     */
    private static String sectionToHan(int part) {
        StringBuilder sb = new StringBuilder();
        boolean zero = false;
        for (int i = 3; i >= 0; i--) {
            int digit = part / (int) Math.pow(10, i) % 10;
            if (digit == 0) {
                zero = sb.length() > 0;
            } else {
                if (zero) {
                    sb.append('零');
                    zero = false;
                }
                sb.append(DIGITS[digit]).append(UNITS[i]);
            }
        }
        return sb.toString();
    }
}
