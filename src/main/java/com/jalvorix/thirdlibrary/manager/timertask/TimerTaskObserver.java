/*
 * Pairs java.util.Observer with a Rate, so the tick source can use getRate to decide which ticks
 * reach each observer.
 */
package com.jalvorix.thirdlibrary.manager.timertask;

import java.util.Observer;

/**
 * An observer of TimerTaskManager's tick, which comes every 30 minutes: it is updated on each
 * tick whose count its rate index divides.
 */
public interface TimerTaskObserver extends Observer {
    Rate getRate();

    class Rate {
        /**
         * Fixed at construction. For example, an index of 2 divides ticks 2, 4 and 6, so the
         * observer is updated on every second tick.
         */
        private final int rateIndex;

        public Rate(int rateIndex) {
            this.rateIndex = rateIndex;
        }

        public int getRateIndex() {
            return rateIndex;
        }
    }
}
