/*
 * One row of an income list for an adapter that handles MultiItemEntity rows. It holds a title and
 * an icon as Android resource ids plus a text, and it reports its row type through getItemType.
 */
package com.mitanix.g3.yuanyires.meta.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MyIncomeItem implements MultiItemEntity {
    /**
     * Both resource ids stay 0 until set, and 0 is not a valid Android resource id.
     */
    private int titleResId;
    private int iconResId;
    private String text;
    /** Rows report 1 (a data row) until setItemType is called. */
    private int itemType = 1;

    public int getTitleResId() {
        return titleResId;
    }
    public void setTitleResId(int titleResId) {
        this.titleResId = titleResId;
    }
    public int getIconResId() {
        return iconResId;
    }
    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }
    public String getText() {
        return text;
    }
    public void setText(String text) {
        this.text = text;
    }
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
