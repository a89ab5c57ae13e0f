// Stand-in for the swipe-to-load widget library's OnRefreshListener (com.aspsine), which no
// registry here serves.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
