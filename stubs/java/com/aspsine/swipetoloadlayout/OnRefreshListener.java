// Stand-in for SwipeToLoadLayout 1.0.x by Aspsine (not served here: JitPack only): called when a refresh starts.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
