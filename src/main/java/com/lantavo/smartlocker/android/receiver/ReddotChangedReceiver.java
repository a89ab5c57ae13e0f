/*
 * Updates one cached red-dot entry from a broadcast and then persists the cache. The type extra
 * picks the entry in RedDotModel2.redDotCache, and its count is set from the number extra, which
 * defaults to 0. The dot is shown for any nonzero count, negative ones included.
 */
package com.lantavo.smartlocker.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lantavo.smartlocker.android.entity.RedDotEntity;
import com.lantavo.smartlocker.android.model.RedDotModel2;
import com.lantavo.util.info.android.Logger;

public class ReddotChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d("ReddotChangedReceivertag", "ReddotChangedReceiver");
        if(intent == null){
            return;
        }
        String type = intent.getStringExtra("ReddotChangedType");
        int number = intent.getIntExtra("ReddotChangedNumber", 0);
        RedDotEntity entity = (RedDotEntity) RedDotModel2.redDotCache.getMap().get(type);
        if (entity != null) {
            entity.setNumber(number);
            if (number == 0) {
                entity.setShow(false);
            }else {
                entity.setShow(true);
            }
        }
        // saveCache runs even when no entry matched the type, so an unknown type still triggers a
        // save.
        RedDotModel2.saveCache();
    }
}
