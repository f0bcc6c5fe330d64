package com.mitanix.g3.yuanyires.meta.resp;

import java.io.Serializable;
import java.util.List;

/**
 * One class describes both the page, through totals and data, and each treatment record in data.
 */
public class TreatListResp implements Serializable{

    /**
     * treatId : 090809
     * servName : 美容
     * dianLiu : ppp
     * beginTime : 20180324
     * result :
     * remark :
     * endTime : 20180325
     * recipeName : ppp
     * recipeId : ppp
     * servId : ppp
     */

    public String treatId;
    public String servName;
    public String dianLiu;
    public String beginTime;
    public String result;
    public String remark;
    public String endTime;
    public String recipeName;
    public String recipeId;
    public String servId;
    public String name;
    public String servType;

    public int totalPage;

    public int totalNum;
    /**
     * Elements are of this same type, so they carry their own unused paging fields.
     */
    public List<TreatListResp> data;
}
