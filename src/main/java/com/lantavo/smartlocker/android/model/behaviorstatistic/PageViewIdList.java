/*
 * Groups page-view ids by screen kind in nested interfaces; VIEW declares no ids.
 */
package com.lantavo.smartlocker.android.model.behaviorstatistic;

public class PageViewIdList {
    public interface ACTIVITY {
        public static final String MAIN_ACTIVITY = "MainActivity";
    }

    public interface FRAGMENT {
        static final String HOME_FRAGMENT = "HomeFragment";
    }

    public interface VIEW {


    }
}
