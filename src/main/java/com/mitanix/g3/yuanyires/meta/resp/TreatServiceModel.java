/*
 * Carries the user, the cid and the chosen service for a treatment action, and is Serializable so
 * it can be passed whole. The fromService factories copy only servId, servName and servType from a
 * ServiceListResp. attrs, isOwn and servTime are not carried over, and action, liaoCheng, treatNum
 * and lastTime stay null until set.
 */
package com.mitanix.g3.yuanyires.meta.resp;

import com.mitanix.g3.yuanyires.database.RelationUtil;

import java.io.Serializable;

public class TreatServiceModel implements Serializable {
    public TreatServiceModel(String uid,String cid){
        this.uid=uid;
        this.cid=cid;
    }
    /**
     * Derives cid from uid through RelationUtil.getCid, so use the two-argument constructor when
     * the cid is already known.
     */
    public TreatServiceModel(String uid){
        this.uid=uid;
        this.cid= RelationUtil.getCid(uid);
    }


    public String servId;
    public String servName;
    /** 服务类型：1 提供, 2 购买*/
    public String servType;

    public String uid;
    public String cid;
    public String action;
    public boolean isLiaocheng=true;
    public String liaoCheng;
    public String treatNum;

    public String lastTime;

    /**
     * Leaves out isLiaocheng, liaoCheng, treatNum and lastTime, so log output does not show them.
     */
    @Override
    public String toString() {
        return "TreatServiceModel{" +
                "uid='" + uid + '\'' +
                ", cid='" + cid + '\'' +
                ", servId='" + servId + '\'' +
                ", servName='" + servName + '\'' +
                ", servType='" + servType + '\'' +
                ", action='" + action + '\'' +
                '}';
    }

    public static TreatServiceModel fromService(String uid,String cid,ServiceListResp model){
        TreatServiceModel treatServiceModel=new TreatServiceModel(uid,cid);
        treatServiceModel.servName=model.servName;
        treatServiceModel.servType=model.servType;
        treatServiceModel.servId=model.servId;
        return treatServiceModel;
    }
    public static TreatServiceModel fromService(String uid,ServiceListResp model){
        TreatServiceModel treatServiceModel=new TreatServiceModel(uid);
        treatServiceModel.servName=model.servName;
        treatServiceModel.servType=model.servType;
        treatServiceModel.servId=model.servId;
        return treatServiceModel;
    }
}
