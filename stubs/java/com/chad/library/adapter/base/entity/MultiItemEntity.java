// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here: only the Kotlin/AndroidX 3.x line is):
// an item that tells BaseMultiItemQuickAdapter which layout type it uses.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
