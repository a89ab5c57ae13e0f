package com.lantavo.smartlocker.android.view.viewpagerindicator;

/**
 * Adapter that also gives an icon resource for each page index.
 */
public interface IconPagerAdapter {

    /**
     * Get icon representing the page at {@code index} in the adapter.
     */
    int getIconResId(int index);

    // From PagerAdapter
    int getCount();
}
