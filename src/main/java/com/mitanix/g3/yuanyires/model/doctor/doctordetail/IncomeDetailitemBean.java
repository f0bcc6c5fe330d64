/*
 * Holds one income record: time, amount, description and transaction type. Its view type is not
 * fixed. itemType is 0 until setItemType is called by whoever builds the list.
 */
package com.mitanix.g3.yuanyires.model.doctor.doctordetail;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class IncomeDetailitemBean implements MultiItemEntity {
    private String time;
    /**
     * Has its own setter beside time, so a display form can be stored without changing the raw
     * time.
     */
    private String timeText;
    private String amount;
    private String description;
    private String transactionType;
    /**
     * getItemType returns whatever was set here, so one class can back several row layouts.
     */
    private int itemType;

    public String getTime() {
        return time;
    }
    public void setTime(String time) {
        this.time = time;
    }
    public String getTimeText() {
        return timeText;
    }
    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }
    public String getAmount() {
        return amount;
    }
    public String getDescription() {
        return description;
    }
    public String getTransactionType() {
        return transactionType;
    }
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
