/*
 * Hands out process-wide ids of the form id_gen_<n>[_suffix] from one shared atomic counter, so
 * ids stay distinct across instances and threads; isProduct recognises ids by that prefix.
 */
package com.lantavo.smartlocker.android.utils;

import com.lantavo.util.info.android.Logger;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 事务ID生成器。
 */
public class TransactionIdGenerator {
    public static final String ID_GENERATOR = "id_gen_";

    private static final String TAG = "TransactionIdGenerator";
    private static final AtomicLong index = new AtomicLong(1000);


    public final String generateId() {
        return generateId(null);
    }

    public final String generateId(String suffix) {
        // The counter starts at 1000 and is incremented before use, so the first id is
        // id_gen_1001, then id_gen_1002.
        String id = ID_GENERATOR + index.addAndGet(1);
        if (suffix != null) {
            id += "_" + suffix;
        }
        Logger.d(TAG, "#generateId=" + id);
        return id;
    }


    /**
     * 判断是不是本产品内提供的id
     */
    public static boolean isProduct(String transId) {
        return transId != null && transId.startsWith(ID_GENERATOR);
    }

}
