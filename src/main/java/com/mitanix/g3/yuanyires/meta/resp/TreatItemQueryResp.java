/*
 * Holds one recipe's parameters as public strings, so numeric values must be parsed before use; it
 * is Serializable, which lets PendiplanResp.PlanDetail rows holding it serialize.
 */
package com.mitanix.g3.yuanyires.meta.resp;

public class TreatItemQueryResp implements java.io.Serializable {
    public String tong;
    public String recipeId;
    public String recipeName;
    public String duan;
    public String faZhi;
    public String pinLv;
    public String recipeTime;
    public String maiKuan;
    public String shiChang;
    public String dianLiu;
    public String groupId;
    public String maxfaZhi;
    public String minfaZhi;
    public String recipeResult;
    public String dingShi;
    public String liaoCheng;
    public String pinDu;

}
