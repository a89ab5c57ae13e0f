/*
 * Holds a public list of hot search strings and has no behavior.
 */
package com.lantavo.smartlocker.android.entity.newmall;

import java.util.List;

public class HotSearchItem {
    public List<String> hotSearchs;
}
