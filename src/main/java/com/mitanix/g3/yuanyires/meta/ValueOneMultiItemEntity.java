/*
 * Wraps one string (empty by default) for a multi-type adapter; the item type is 0 until
 * setItemType sets it.
 */
package com.mitanix.g3.yuanyires.meta;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 只有"data"字段数据
 */
public class ValueOneMultiItemEntity implements MultiItemEntity {

    public String data = "";

    private int mItemType;

    public void setItemType(int itemType) {
        mItemType = itemType;
    }

    @Override
    public int getItemType() {
        return mItemType;
    }
}
