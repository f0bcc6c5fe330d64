/*
 * Describes one treatment plan entry: plan and treatment times, a status string, the recipe list
 * and the treatment logs, and passes it between Android components as a Parcelable. The four
 * strings go first, then the recipe list, then the log list, and the Parcel constructor must read
 * them in exactly that order. The two lists use different mechanisms: recipes are written as a
 * typed list and rebuilt through ProgramResp.CREATOR, while logs are written with writeList and
 * read back with a class loader.
 */
package com.mitanix.g3.yuanyires.meta.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PlanLogResp implements Parcelable {

    /**
     * planDate : 02-26 15:00:00
     * treatmentDate : 02-26 16:00:00
     * treatmentTime : 01:00:00
     * treatmentStatus : 0
     * recipe : [{"type":"2","name":"视觉锻炼","showDiagram":"N","standard":"多功能综合训练仪 -- 眼罩模式","way":"双眼","cycle":"1","remark":""},{"type":"1","name":"电生理眼药水滴注疗法","showDiagram":"N","standard":"0000","way":"双眼","cycle":"1","remark":""},{"type":"2","name":"音乐弱视眼疗治疗","showDiagram":"N","standard":"聚焦系统","way":"双眼","cycle":"1","remark":""}]
     * treatmentLogs : [{"treatmentTime":"","treatmentInfo":"","visiteLog":"","treatmentRecord":[]}]
     */


    private String planDate;
    private String treatmentDate;
    private String treatmentTime;
    private String treatmentStatus;
    private List<ProgramResp> recipe;

    /**
     * treatmentTime : 2018-10-15 09:36
     * treatmentInfo : xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx
     * visiteLog : xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx
     * treatmentRecord : [{"type":"1","recipeName":"物理治疗1","item":[{"name":"a","value":"1"},{"name":"b","value":"2"}]},{"type":"2","recipeName":"物理治疗2","item":[{"name":"c","value":"3"},{"name":"d","value":"4"}]}]
     */

    private List<TreatmentLogResp> treatmentLogs;

    public String getPlanDate() {
        return planDate;
    }

    public void setPlanDate(String planDate) {
        this.planDate = planDate;
    }

    public String getTreatmentDate() {
        return treatmentDate;
    }

    public void setTreatmentDate(String treatmentDate) {
        this.treatmentDate = treatmentDate;
    }

    public String getTreatmentTime() {
        return treatmentTime;
    }

    public void setTreatmentTime(String treatmentTime) {
        this.treatmentTime = treatmentTime;
    }

    public String getTreatmentStatus() {
        return treatmentStatus;
    }

    public void setTreatmentStatus(String treatmentStatus) {
        this.treatmentStatus = treatmentStatus;
    }

    public List<ProgramResp> getRecipe() {
        return recipe;
    }

    public void setRecipe(List<ProgramResp> recipe) {
        this.recipe = recipe;
    }

    public List<TreatmentLogResp> getTreatmentLogs() {
        return treatmentLogs;
    }

    public void setTreatmentLogs(List<TreatmentLogResp> treatmentLogs) {
        this.treatmentLogs = treatmentLogs;
    }



    /**
     * No-arg constructor for code that fills the fields through setters; the protected constructor
     * is only for parcel reads.
     */
    public PlanLogResp() {
    }

    protected PlanLogResp(Parcel in) {
        planDate = in.readString();
        treatmentDate = in.readString();
        treatmentTime = in.readString();
        treatmentStatus = in.readString();
        // createTypedArrayList needs the element creator, so ProgramResp must supply a CREATOR
        // that matches what writeTypedList wrote.
        recipe = in.createTypedArrayList(ProgramResp.CREATOR);
        // readList appends into an existing list instead of returning one, so a fresh ArrayList is
        // created first.
        treatmentLogs= new ArrayList<>();
        // The TreatmentLogResp class loader lets the parcel instantiate the log element type while
        // it reads each value.
        in.readList(treatmentLogs,TreatmentLogResp.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(planDate);
        dest.writeString(treatmentDate);
        dest.writeString(treatmentTime);
        dest.writeString(treatmentStatus);
        dest.writeTypedList(recipe);
        // writeList sends each element through the Parcel's generic value path, so every
        // TreatmentLogResp element must be a type that path can write.
        dest.writeList(treatmentLogs);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PlanLogResp> CREATOR = new Creator<PlanLogResp>() {
        @Override
        public PlanLogResp createFromParcel(Parcel in) {
            return new PlanLogResp(in);
        }

        @Override
        public PlanLogResp[] newArray(int size) {
            return new PlanLogResp[size];
        }
    };
}
