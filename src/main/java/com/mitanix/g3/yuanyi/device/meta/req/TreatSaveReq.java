/*
 * Request body of one saved session. Every field, numbers and times included, is sent as text, and
 * the fields are assigned directly without any checking.
 */
package com.mitanix.g3.yuanyi.device.meta.req;

/**
 * Body of BusizTask.treatSave: one finished or broken-off treatment session. Times are epoch
 * milliseconds as text; content is the recipe with the current and thresholds used, as JSON.
 */
public class TreatSaveReq {
    public String uid;
    public String casebookId;
    /** FINISHED or UN_FINISHED */
    public String result;
    public String beginTime;
    public String endTime;
    public String name;
    public String servId;
    public String servName;
    public String servType;
    public String treatNum;
    public String liaoCheng;
    public String recipeId;
    public String recipeName;
    /** 电流 */
    public String dianLiu;
    public String content;
}
