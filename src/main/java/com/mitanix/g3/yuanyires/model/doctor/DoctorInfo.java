/*
 * Holds one doctor account's profile as mutable fields that can be passed between Android
 * components as a Parcelable, cloned, and converted to and from UserInfo. The Parcel constructor
 * and writeToParcel form one pair that must stay in the same field order. convert() and generate()
 * copy only the non-deprecated fields, so the deprecated ones survive parcelling and cloning but
 * are lost when the data passes through UserInfo. The remaining members are plain getters and
 * setters with no validation, so any field may be null.
 */
package com.mitanix.g3.yuanyires.model.doctor;

import android.os.Parcel;
import android.os.Parcelable;

import com.mitanix.g3.yuanyires.meta.UserInfo;
import com.google.gson.annotations.SerializedName;

/**
 * Silences the IDE warning about deprecated members that are still used, since the parcel code and
 * accessors below keep reading and writing them.
 */
@SuppressWarnings("DeprecatedIsStillUsed")
public class DoctorInfo implements Parcelable, Cloneable {
    // user info
    private String did;
    private String phonenum;
    private String name;
    private String avatarUrl;
    private String token;
    /**
     * Maps to UserInfo.certifyStatus in both conversion directions.
     */
    private String cerStatus;

    // company info
    private String authStatus;
    private String orgId;

    // doctor info
    private String userType;
    private String doorCode;
    private String profile;
    private String hospital;
    private String provinceCode;
    private String cityCode;
    private String countyCode;
    private String deptId;
    private String goodAt;
    /**
     * Maps to UserInfo.professionLevel in both conversion directions, not to a field named like
     * it.
     */
    private String titleId;

    /**
     * Every deprecated field below is still written to and read from the Parcel, but convert() and
     * generate() never touch it.
     */
    @Deprecated
    private String academicId, researchArea, interest;
    @Deprecated
    private String hId, hLevel, hAddress;
    @Deprecated
    private String sex, idcard, idcardFrontUrl, idcardBackUrl, idcardHandUrl, certifyAddress, certifyNo, years,
            certifyUrl, otherUrlOne, otherUrlTwo, otherUrlThree;
    @Deprecated
    private String provinceName, cityName, countyName, status, department, inconme, auditType;

    // user relating
    private String userNumber;
    @Deprecated
    private String dealerNumber;
    private String nurseNumber;
    private String doctorNumber;
    /**
     * The only primitive field, so it defaults to 0 rather than null and is parcelled with
     * writeInt/readInt.
     */
    private int defaultMoney;
    private String acceptUser;

    @Deprecated
    public String chatkitUserId;

    /**
     * Gson reads and writes this field under the JSON key consultMoney, not consultFree. It pairs
     * with UserInfo.consultMoney.
     */
    @SerializedName("consultMoney")
    private String consultFree;

    /**
     * Rebuilds an instance by reading the 51 values in exactly the order writeToParcel wrote them.
     * A Parcel has no field names, so adding, removing or reordering a field here without the same
     * change at the same position in writeToParcel shifts every later value into the wrong field.
     */
    protected DoctorInfo(Parcel in) {
        did = in.readString();
        phonenum = in.readString();
        name = in.readString();
        avatarUrl = in.readString();
        token = in.readString();
        cerStatus = in.readString();
        authStatus = in.readString();
        orgId = in.readString();
        userType = in.readString();
        doorCode = in.readString();
        profile = in.readString();
        hospital = in.readString();
        provinceCode = in.readString();
        cityCode = in.readString();
        countyCode = in.readString();
        deptId = in.readString();
        goodAt = in.readString();
        titleId = in.readString();
        academicId = in.readString();
        researchArea = in.readString();
        interest = in.readString();
        hId = in.readString();
        hLevel = in.readString();
        hAddress = in.readString();
        sex = in.readString();
        idcard = in.readString();
        idcardFrontUrl = in.readString();
        idcardBackUrl = in.readString();
        idcardHandUrl = in.readString();
        certifyAddress = in.readString();
        certifyNo = in.readString();
        years = in.readString();
        certifyUrl = in.readString();
        otherUrlOne = in.readString();
        otherUrlTwo = in.readString();
        otherUrlThree = in.readString();
        provinceName = in.readString();
        cityName = in.readString();
        countyName = in.readString();
        status = in.readString();
        department = in.readString();
        inconme = in.readString();
        auditType = in.readString();
        userNumber = in.readString();
        dealerNumber = in.readString();
        nurseNumber = in.readString();
        doctorNumber = in.readString();
        // The 48th value is an int. Reading it as a string, or moving it, would misalign
        // defaultMoney and the three strings after it.
        defaultMoney = in.readInt();
        acceptUser = in.readString();
        chatkitUserId = in.readString();
        consultFree = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(did);
        dest.writeString(phonenum);
        dest.writeString(name);
        dest.writeString(avatarUrl);
        dest.writeString(token);
        dest.writeString(cerStatus);
        dest.writeString(authStatus);
        dest.writeString(orgId);
        dest.writeString(userType);
        dest.writeString(doorCode);
        dest.writeString(profile);
        dest.writeString(hospital);
        dest.writeString(provinceCode);
        dest.writeString(cityCode);
        dest.writeString(countyCode);
        dest.writeString(deptId);
        dest.writeString(goodAt);
        dest.writeString(titleId);
        dest.writeString(academicId);
        dest.writeString(researchArea);
        dest.writeString(interest);
        dest.writeString(hId);
        dest.writeString(hLevel);
        dest.writeString(hAddress);
        dest.writeString(sex);
        dest.writeString(idcard);
        dest.writeString(idcardFrontUrl);
        dest.writeString(idcardBackUrl);
        dest.writeString(idcardHandUrl);
        dest.writeString(certifyAddress);
        dest.writeString(certifyNo);
        dest.writeString(years);
        dest.writeString(certifyUrl);
        dest.writeString(otherUrlOne);
        dest.writeString(otherUrlTwo);
        dest.writeString(otherUrlThree);
        dest.writeString(provinceName);
        dest.writeString(cityName);
        dest.writeString(countyName);
        dest.writeString(status);
        dest.writeString(department);
        dest.writeString(inconme);
        dest.writeString(auditType);
        dest.writeString(userNumber);
        dest.writeString(dealerNumber);
        dest.writeString(nurseNumber);
        dest.writeString(doctorNumber);
        dest.writeInt(defaultMoney);
        dest.writeString(acceptUser);
        dest.writeString(chatkitUserId);
        dest.writeString(consultFree);
    }

    @SuppressWarnings("unused")
    public static final Creator<DoctorInfo> CREATOR = new Creator<DoctorInfo>() {
        @Override
        public DoctorInfo createFromParcel(Parcel in) {
            return new DoctorInfo(in);
        }

        @Override
        public DoctorInfo[] newArray(int size) {
            // Returns an array whose entries are all null. The framework fills it.
            return new DoctorInfo[size];
        }
    };

    /**
     * Builds a new UserInfo from the current field values. It renames did to uid, cerStatus to
     * certifyStatus, titleId to professionLevel and consultFree to consultMoney, and leaves out
     * every deprecated field and chatkitUserId. The String references are shared, which is
     * harmless because strings are immutable.
     */
    public UserInfo convert(){
        UserInfo ui = new UserInfo();
        ui.uid = did;
        ui.phonenum = phonenum;
        ui.name = name;
        ui.avatarUrl = avatarUrl;

        ui.userType = userType;
        ui.orgId = orgId;
        ui.certifyStatus = cerStatus;
        ui.authStatus = authStatus;

        ui.provinceCode = provinceCode;
        ui.cityCode = cityCode;
        ui.countyCode = countyCode;
        ui.deptId = deptId;
        ui.hospital = hospital;
        ui.professionLevel = titleId;
        ui.goodAt = goodAt;
        ui.profile = profile;
        ui.doorCode = doorCode;

        ui.acceptUser = acceptUser;
        // An int copied as is, so an unset value arrives as 0.
        ui.defaultMoney = defaultMoney;
        ui.consultMoney = consultFree;
        ui.nurseNumber = nurseNumber;
        ui.doctorNumber = doctorNumber;
        ui.userNumber = userNumber;

        // The token is carried over as well, because SessionYY persists ui.token after converting.
        ui.token = token;
        return ui;
    }

    /**
     * Does the reverse of convert() through the setters, starting from a fresh instance whose
     * deprecated fields and chatkitUserId stay null. A null ui throws NullPointerException at the
     * first field read.
     */
    public static DoctorInfo generate(UserInfo ui){
        DoctorInfo di = new DoctorInfo();
        di.setPhonenum(ui.phonenum);
        di.setName(ui.name);
        di.setDid(ui.uid);
        di.setAvatarUrl(ui.avatarUrl);
        di.setToken(ui.token);
        di.setCerStatus(ui.certifyStatus);

        di.setUserType(ui.userType);
        di.setOrgId(ui.orgId);
        di.setAuthStatus(ui.authStatus);

        di.setProvinceCode(ui.provinceCode);
        di.setCityCode(ui.cityCode);
        di.setCountyCode(ui.countyCode);
        di.setDeptId(ui.deptId);
        di.setHospital(ui.hospital);
        di.setTitleId(ui.professionLevel);
        di.setGoodAt(ui.goodAt);
        di.setProfile(ui.profile);
        di.setDoorCode(ui.doorCode);

        di.setAcceptUser(ui.acceptUser);
        // The UserInfo field consultMoney goes into consultFree, the field Gson names
        // consultMoney.
        di.setConsultFree(ui.consultMoney);
        di.setDefaultMoney(ui.defaultMoney);
        di.setDoctorNumber(ui.doctorNumber);
        di.setNurseNumber(ui.nurseNumber);
        di.setUserNumber(ui.userNumber);
        return di;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCerStatus() {
        return cerStatus;
    }

    public void setCerStatus(String cerStatus) {
        this.cerStatus = cerStatus;
    }

    /**
     * Deprecated accessors like this one only store and return the field. Their values survive
     * parcelling and clone() but not a convert()/generate() round trip.
     */
    @Deprecated
    public String getAcademicId() {
        return academicId;
    }

    @Deprecated
    public void setAcademicId(String academicId) {
        this.academicId = academicId;
    }

    @Deprecated
    public String getResearchArea() {
        return researchArea;
    }

    @Deprecated
    public void setResearchArea(String researchArea) {
        this.researchArea = researchArea;
    }

    @Deprecated
    public String getInterest() {
        return interest;
    }

    @Deprecated
    public void setInterest(String interest) {
        this.interest = interest;
    }

    @Deprecated
    public String gethId() {
        return hId;
    }

    @Deprecated
    public void sethId(String hId) {
        this.hId = hId;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    @Deprecated
    public String gethLevel() {
        return hLevel;
    }

    @Deprecated
    public void sethLevel(String hLevel) {
        this.hLevel = hLevel;
    }

    @Deprecated
    public String gethAddress() {
        return hAddress;
    }

    @Deprecated
    public void sethAddress(String hAddress) {
        this.hAddress = hAddress;
    }

    @Deprecated
    public String getSex() {
        return sex;
    }

    @Deprecated
    public void setSex(String sex) {
        this.sex = sex;
    }

    @Deprecated
    public String getIdcard() {
        return idcard;
    }

    @Deprecated
    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    @Deprecated
    public String getIdcardFrontUrl() {
        return idcardFrontUrl;
    }

    @Deprecated
    public void setIdcardFrontUrl(String idcardFrontUrl) {
        this.idcardFrontUrl = idcardFrontUrl;
    }

    @Deprecated
    public String getIdcardBackUrl() {
        return idcardBackUrl;
    }

    @Deprecated
    public void setIdcardBackUrl(String idcardBackUrl) {
        this.idcardBackUrl = idcardBackUrl;
    }

    @Deprecated
    public String getIdcardHandUrl() {
        return idcardHandUrl;
    }

    @Deprecated
    public void setIdcardHandUrl(String idcardHandUrl) {
        this.idcardHandUrl = idcardHandUrl;
    }

    @Deprecated
    public String getCertifyAddress() {
        return certifyAddress;
    }

    @Deprecated
    public void setCertifyAddress(String certifyAddress) {
        this.certifyAddress = certifyAddress;
    }

    @Deprecated
    public String getCertifyNo() {
        return certifyNo;
    }

    @Deprecated
    public void setCertifyNo(String certifyNo) {
        this.certifyNo = certifyNo;
    }

    @Deprecated
    public String getYears() {
        return years;
    }

    @Deprecated
    public void setYears(String years) {
        this.years = years;
    }

    @Deprecated
    public String getCertifyUrl() {
        return certifyUrl;
    }

    @Deprecated
    public void setCertifyUrl(String certifyUrl) {
        this.certifyUrl = certifyUrl;
    }

    @Deprecated
    public String getOtherUrlOne() {
        return otherUrlOne;
    }

    @Deprecated
    public void setOtherUrlOne(String otherUrlOne) {
        this.otherUrlOne = otherUrlOne;
    }

    @Deprecated
    public String getOtherUrlTwo() {
        return otherUrlTwo;
    }

    @Deprecated
    public void setOtherUrlTwo(String otherUrlTwo) {
        this.otherUrlTwo = otherUrlTwo;
    }

    @Deprecated
    public String getOtherUrlThree() {
        return otherUrlThree;
    }

    @Deprecated
    public void setOtherUrlThree(String otherUrlThree) {
        this.otherUrlThree = otherUrlThree;
    }

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    @Deprecated
    public String getProvinceName() {
        return provinceName;
    }

    @Deprecated
    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    @Deprecated
    public String getCityName() {
        return cityName;
    }

    @Deprecated
    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountyCode() {
        return countyCode;
    }

    public void setCountyCode(String countyCode) {
        this.countyCode = countyCode;
    }

    @Deprecated
    public String getCountyName() {
        return countyName;
    }

    @Deprecated
    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getGoodAt() {
        return goodAt;
    }

    public void setGoodAt(String goodAt) {
        this.goodAt = goodAt;
    }

    @Deprecated
    public String getStatus() {
        return status;
    }

    @Deprecated
    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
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

    @Deprecated
    public String getDepartment() {
        return department;
    }

    @Deprecated
    public void setDepartment(String department) {
        this.department = department;
    }

    @Deprecated
    public String getInconme() {
        return inconme;
    }

    @Deprecated
    public void setInconme(String inconme) {
        this.inconme = inconme;
    }

    @Deprecated
    public String getAuditType() {
        return auditType;
    }

    @Deprecated
    public void setAuditType(String auditType) {
        this.auditType = auditType;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    @Deprecated
    public String getDealerNumber() {
        return dealerNumber;
    }

    @Deprecated
    public void setDealerNumber(String dealerNumber) {
        this.dealerNumber = dealerNumber;
    }

    public String getNurseNumber() {
        return nurseNumber;
    }

    public void setNurseNumber(String nurseNumber) {
        this.nurseNumber = nurseNumber;
    }

    public String getDoctorNumber() {
        return doctorNumber;
    }

    public void setDoctorNumber(String doctorNumber) {
        this.doctorNumber = doctorNumber;
    }

    /**
     * Returns 0 when the value was never set or parsed.
     */
    public int getDefaultMoney() {
        return defaultMoney;
    }

    public void setDefaultMoney(int defaultMoney) {
        this.defaultMoney = defaultMoney;
    }

    public String getAcceptUser() {
        return acceptUser;
    }

    public void setAcceptUser(String acceptUser) {
        this.acceptUser = acceptUser;
    }

    @Deprecated
    public String getChatkitUserId() {
        return chatkitUserId;
    }

    @Deprecated
    public void setChatkitUserId(String chatkitUserId) {
        this.chatkitUserId = chatkitUserId;
    }

    /**
     * A String kept apart from the int defaultMoney. It is null when the JSON has no consultMoney
     * key.
     */
    public String getConsultFree() {
        return consultFree;
    }

    public void setConsultFree(String consultFree) {
        this.consultFree = consultFree;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    /**
     * Leaves every String null and defaultMoney at 0. generate() and SessionYY's static
     * initializer use it.
     */
    public DoctorInfo(){}

    @Override
    public DoctorInfo clone(){
        DoctorInfo info = null;
        try {
            info = (DoctorInfo)super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone() should not throw here. If it did,
            // the method would return null.
            e.printStackTrace();
        }
        return info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
