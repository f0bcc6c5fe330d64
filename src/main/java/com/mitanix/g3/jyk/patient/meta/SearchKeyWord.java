/*
 * Keyword row for a multi-type adapter list. Every instance reports item type 1, whatever its type
 * field holds.
 */
package com.mitanix.g3.jyk.patient.meta;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SearchKeyWord implements MultiItemEntity {
    public String type;
    private String text;

    public String getText() {
        return text;
    }
    public void setText(String text) {
        this.text = text;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
