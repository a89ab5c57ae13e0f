/*
 * Per-key stopwatch for logging: cross stamps the current time under a key, and each went logs the
 * milliseconds since that key's last stamp, then restamps it so calls can chain.
 */
package com.lantavo.smartlocker.android.utils;

import com.lantavo.util.info.android.Logger;

import java.util.HashMap;

/**
 * <p/>
 * 对时间的解释权归时间机器所有。
 */
public class TimeMachine {
    private static HashMap<Object, Long> universe = new HashMap<Object, Long>(3);

    public static void cross(Object his) {
        universe.put(his, System.currentTimeMillis());
    }

    public static void went(Object his) {
        long l = universe.containsKey(his) ? universe.get(his) : 0;
        long t2 = System.currentTimeMillis();
        Logger.i("zhjh", his + "花费了:" + (t2 - l) + "ms");
        universe.put(his, t2);
    }
}
