/*
 * Holds one points record: creation time, description, points number and type. Its view type is 0
 * until setItemType is called by whoever builds the list.
 */
package com.mitanix.g3.yuanyires.model.doctor.doctordetail;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class IntegralDetailitemBean implements MultiItemEntity {
    private String createTime;
    /**
     * Has its own setter beside createTime, so a display form can be stored without changing the
     * raw time.
     */
    private String createTimeText;
    private String description;
    private String integralNumber;
    private String type;
    /**
     * getItemType returns whatever was set here, so one class can back several row layouts.
     */
    private int itemType;

    public String getCreateTime() {
        return createTime;
    }
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    public String getCreateTimeText() {
        return createTimeText;
    }
    public void setCreateTimeText(String createTimeText) {
        this.createTimeText = createTimeText;
    }
    public String getDescription() {
        return description;
    }
    public String getIntegralNumber() {
        return integralNumber;
    }
    public String getType() {
        return type;
    }
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
