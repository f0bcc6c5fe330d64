/*
 * List item whose adapter view type is whatever setItemType last stored; until it is set,
 * getItemType returns 0.
 */
package com.mitanix.g3.yuanyires.meta;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 描述:通用单item 防止itemtype 和adapter 中的值冲突
 */

public class CommonMultiItemEntity implements MultiItemEntity {


    public void setItemType(int itemType) {
        this.mItemType = itemType;
    }

    private int mItemType;

    @Override
    public int getItemType() {
        return mItemType;
    }
}
