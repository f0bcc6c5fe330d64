/*
 * Holds one doctor's profile, pricing, follow state and order details behind getters and setters.
 * It passes between Android components as a Parcelable and appears in a multi-type adapter list as
 * item type 0. The Parcel constructor and writeToParcel share a fixed field sequence that includes
 * two nested lists, so any field change must be mirrored at the same position in both. Boolean
 * helpers turn string status codes into decisions: isOnline gates isAcceptUser and
 * isAcceptAppointment, isAuth accepts either of two status fields, and isFollow/setFollow map
 * attStatus to the codes 1 and 2.
 */
package com.mitanix.g3.yuanyires.meta.resp;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class DoctorInfoResp implements Parcelable , MultiItemEntity {

    /**
     * isGh is not written to the parcel, so an instance rebuilt from a Parcel has false here
     * whatever the sender held.
     */
    public boolean isGh = false;
    private String did;
    private String name;
    private String professionLevel;
    private String professionLevelName;
    private String faceUrl;
    private String address;
    private String money;
    private String consultCount;
    private String tagNames;

    private String goodAt;

    private String hospital;
    private String department;
    private String evaluateLevel;
    private String profile;

    private String words;
    private String attStatus;
    /**
     * Both lists are parcelled with writeTypedList and rebuilt with each element type's CREATOR; a
     * null list is written as a marker and comes back as null, not as an empty list.
     */
    private List<ActivityBeanResp> activityList;
    private List<ArticleBeanResp> articleList;
    private String doorCode;
    private String acceptUser;
    private String authenticationStatus;//实名认证状态
    private String userType;//用户身份
    private String followNum;
    private String acceptAppointment;//是否可预约
    private String authStatus;//职业认证状态
    private String praiseNum;
    private String consultMoney;
    private String appointmentMoney;

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * There is no setter; within this class only the parcel constructor assigns this field, and
     * isAuth reads it.
     */
    public String getAuthenticationStatus() {
        return authenticationStatus;
    }

    public String getAcceptUser() {
        return acceptUser;
    }

    public void setAcceptUser(String acceptUser) {
        this.acceptUser = acceptUser;
    }

    public String getDoorCode() {
        return doorCode;
    }

    public void setDoorCode(String doorCode) {
        this.doorCode = doorCode;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    public List<ActivityBeanResp> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<ActivityBeanResp> activityList) {
        this.activityList = activityList;
    }

    public List<ArticleBeanResp> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<ArticleBeanResp> articleList) {
        this.articleList = articleList;
    }

    public String getTagNames() {
        return tagNames;
    }

    public void setTagNames(String tagNames) {
        this.tagNames = tagNames;
    }

    public String getGoodAt() {
        return goodAt;
    }

    public void setGoodAt(String goodAt) {
        this.goodAt = goodAt;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getEvaluateLevel() {
        return evaluateLevel;
    }

    public void setEvaluateLevel(String evaluateLevel) {
        this.evaluateLevel = evaluateLevel;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfessionLevel() {
        return professionLevel;
    }

    public void setProfessionLevel(String professionLevel) {
        this.professionLevel = professionLevel;
    }

    public String getProfessionLevelName() {
        return professionLevelName;
    }

    public void setProfessionLevelName(String professionLevelName) {
        this.professionLevelName = professionLevelName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getConsultCount() {
        return consultCount;
    }

    public void setConsultCount(String consultCount) {
        this.consultCount = consultCount;
    }

    public String getAttStatus() {
        return attStatus;
    }

    public void setAttStatus(String attStatus) {
        this.attStatus = attStatus;
    }

    public String getFollowNum() {
        return followNum;
    }

    public void setFollowNum(String followNum) {
        this.followNum = followNum;
    }

    public String getAcceptAppointment() {
        return acceptAppointment;
    }

    public void setAcceptAppointment(String acceptAppointment) {
        this.acceptAppointment = acceptAppointment;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public String getConsultMoney() {
        return consultMoney;
    }

    public void setConsultMoney(String consultMoney) {
        this.consultMoney = consultMoney;
    }

    public String getAppointmentMoney() {
        return appointmentMoney;
    }

    public void setAppointmentMoney(String appointmentMoney) {
        this.appointmentMoney = appointmentMoney;
    }

    /**
     * Creates an empty instance. The field initializers further down still run, so orderDate,
     * orderAddr, orderNo and onlineStatus start as empty strings and ghMoney as "100".
     */
    public DoctorInfoResp() {}

    /**
     * Java runs the field initializers declared below before this body, so the reads here then
     * overwrite orderDate, orderAddr, orderNo and onlineStatus, possibly with null. ghMoney and
     * isGh keep "100" and false because they are never read.
     */
    protected DoctorInfoResp(Parcel in) {
        did = in.readString();
        name = in.readString();
        professionLevel = in.readString();
        professionLevelName = in.readString();
        faceUrl = in.readString();
        address = in.readString();
        money = in.readString();
        consultCount = in.readString();
        tagNames = in.readString();
        goodAt = in.readString();
        hospital = in.readString();
        department = in.readString();
        evaluateLevel = in.readString();
        profile = in.readString();
        words = in.readString();
        attStatus = in.readString();
        // These two reads must sit between attStatus and doorCode, matching the writeTypedList
        // calls at the same position in writeToParcel.
        activityList = in.createTypedArrayList(ActivityBeanResp.CREATOR);
        articleList = in.createTypedArrayList(ArticleBeanResp.CREATOR);
        doorCode = in.readString();
        acceptUser = in.readString();
        authenticationStatus = in.readString();
        userType = in.readString();
        followNum = in.readString();
        acceptAppointment = in.readString();
        authStatus = in.readString();
        praiseNum = in.readString();
        consultMoney = in.readString();
        appointmentMoney = in.readString();
        orderDate = in.readString();
        orderAddr = in.readString();
        orderNo = in.readString();
        onlineStatus = in.readString();
    }

    /**
     * Static CREATOR that Android uses to rebuild DoctorInfoResp instances and arrays from a
     * Parcel.
     */
    public static final Creator<DoctorInfoResp> CREATOR = new Creator<DoctorInfoResp>() {
        @Override
        public DoctorInfoResp createFromParcel(Parcel in) {
            return new DoctorInfoResp(in);
        }

        @Override
        public DoctorInfoResp[] newArray(int size) {
            return new DoctorInfoResp[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The sequence must equal the Parcel constructor's reads; ghMoney and isGh do not appear in
     * it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(did);
        dest.writeString(name);
        dest.writeString(professionLevel);
        dest.writeString(professionLevelName);
        dest.writeString(faceUrl);
        dest.writeString(address);
        dest.writeString(money);
        dest.writeString(consultCount);
        dest.writeString(tagNames);
        dest.writeString(goodAt);
        dest.writeString(hospital);
        dest.writeString(department);
        dest.writeString(evaluateLevel);
        dest.writeString(profile);
        dest.writeString(words);
        dest.writeString(attStatus);
        dest.writeTypedList(activityList);
        dest.writeTypedList(articleList);
        dest.writeString(doorCode);
        dest.writeString(acceptUser);
        dest.writeString(authenticationStatus);
        dest.writeString(userType);
        dest.writeString(followNum);
        dest.writeString(acceptAppointment);
        dest.writeString(authStatus);
        dest.writeString(praiseNum);
        dest.writeString(consultMoney);
        dest.writeString(appointmentMoney);
        dest.writeString(orderDate);
        dest.writeString(orderAddr);
        dest.writeString(orderNo);
        dest.writeString(onlineStatus);
    }

    /**
     * ghMoney starts as "100" and changes only through this setter; because it is not parcelled, a
     * rebuilt copy reverts to "100".
     */
    public void setGhMoney(String ghMoney) {
        this.ghMoney = ghMoney;
    }

    public String getGhMoney() {
        return ghMoney;
    }

    private String ghMoney = "100";

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    private String orderDate = "";

    public String getOrderAddr() {
        return orderAddr;
    }

    public void setOrderAddr(String orderAddr) {
        this.orderAddr = orderAddr;
    }

    private String orderAddr="";

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    private String orderNo = "";

    private String onlineStatus = "";

    /**
     * Case-insensitive match on "2"; the default "" and null both give false.
     */
    public boolean isOnline() {
        return "2".equalsIgnoreCase(onlineStatus);
    };

    /**
     * True only when the doctor is online and acceptUser is "yes" or "true" in any case. For
     * example, onlineStatus "2" with acceptUser "TRUE" gives true, while onlineStatus "1" with
     * "yes" gives false. Each call also writes both raw values to the debug log under the tag
     * tags.
     */
    public boolean isAcceptUser() {
        Log.d("tags", "consol:" + onlineStatus + "-" + acceptUser);
        return isOnline() && ("yes".equalsIgnoreCase(acceptUser) || "true".equalsIgnoreCase(acceptUser));
    }

    /**
     * Uses the same online gate as isAcceptUser, but only "yes" counts: acceptAppointment "true"
     * gives false here even when online.
     */
    public boolean isAcceptAppointment() {
        return isOnline() && "yes".equalsIgnoreCase(acceptAppointment);
    }

    /**
     * Passes if either authStatus or authenticationStatus equals PASS ignoring case, so one null
     * status does not block the other.
     */
    public boolean isAuth() {
        return "PASS".equalsIgnoreCase(authStatus) || "PASS".equalsIgnoreCase(authenticationStatus);
    }

    /**
     * Returns the same consultCount value as getConsultCount.
     */
    public String getTreatmentNum() {
        return consultCount;
    }
    /**
     * Only the exact string "1" means followed; "2", null or anything else returns false.
     */
    public boolean isFollow(){
        if ("1".equals(attStatus)) return true;
        return false;
    }
    /**
     * Writes "1" or "2", so isFollow immediately reflects the argument.
     */
    public void setFollow(boolean isFollow){
        if (isFollow) attStatus="1";
        else attStatus="2";
    }

    /**
     * Returns the fixed item type 0 for every instance.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
