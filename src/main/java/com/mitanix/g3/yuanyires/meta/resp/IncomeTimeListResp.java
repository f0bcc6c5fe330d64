/*
 * Holds one month's income, spending and points figures as strings behind plain getters and
 * setters. The four amount fields start as "0", so an instance built with the no-arg constructor
 * reports zero for them until a setter replaces the value. month, time and timeText start null.
 * All amounts stay strings, so any sum or comparison needs parsing by the caller.
 */
package com.mitanix.g3.yuanyires.meta.resp;

public class IncomeTimeListResp {
    private String income = "0";//收入金额
    private String expend = "0";//消费金额
    private String integralNumber = "0";//当月积分
    private String useNumber = "0";//使用积分
    private String month;//月份
    private String time;//本月数据所用时间，格式为yyyyMM。例如：201709
    private String timeText;//时间文本

    public String getTimeText() {
        return timeText;
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getIntegralNumber() {
        return integralNumber;
    }

    public void setIntegralNumber(String integralNumber) {
        this.integralNumber = integralNumber;
    }

    public String getUseNumber() {
        return useNumber;
    }

    public void setUseNumber(String useNumber) {
        this.useNumber = useNumber;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getExpend() {
        return expend;
    }

    public void setExpend(String expend) {
        this.expend = expend;
    }
}
