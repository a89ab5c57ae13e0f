// Stand-in for the swipe-to-load widget library's OnLoadMoreListener (com.aspsine), which no
// registry here serves.
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
