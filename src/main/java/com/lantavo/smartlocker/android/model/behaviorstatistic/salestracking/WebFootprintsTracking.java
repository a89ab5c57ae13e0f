/*
 * Footprint tracking for embedded HTML pages, whose chain leaves out the page's own source.
 */
package com.lantavo.smartlocker.android.model.behaviorstatistic.salestracking;

import com.lantavo.smartlocker.android.entity.salestracking.ViaSource;
import com.lantavo.smartlocker.android.entity.salestracking.ViaSourceChain;

public class WebFootprintsTracking extends FootprintsTracking {

    public WebFootprintsTracking(Zone zone, ViaSourceChain preSourceChain) {
        super(zone, preSourceChain);
    }

    /**
     * Returning null means footprint() never reaches the chain, and getViaSourceChain appends null
     * in place of a source.
     */
    @Override
    protected ViaSource getSource() {
        // HTML的队列中不应有自身的源存在.
        return null;
    }
}
