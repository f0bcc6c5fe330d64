package com.mitanix.g3.yuanyires.meta.req;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter for income records: two string lists, a creation time and a month. The lists start empty
 * and have no setters, so callers add to the lists returned by the getters. Clearing those lists
 * resets that part of the filter. month can be set but not read here.
 */
public class IncomeRecordListReq {
    private List<String> typeList = new ArrayList<>();
    private List<String> transactionTypeList = new ArrayList<>();
    private String createTime;
    private String month;

    public List<String> getTypeList() {
        return typeList;
    }
    public List<String> getTransactionTypeList() {
        return transactionTypeList;
    }
    public String getCreateTime() {
        return createTime;
    }
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    public void setMonth(String month) {
        this.month = month;
    }
}
