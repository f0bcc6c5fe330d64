// Stand-in for SwipeToLoadLayout 1.0.x by Aspsine (not served here: JitPack only): called when loading more starts.
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
