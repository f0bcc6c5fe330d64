/*
 * Holds one user's profile, a token and consultation settings as public mutable fields, which Gson
 * annotations map to JSON, and passes the object between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor walk the same field sequence. Adding, removing or
 * reordering a field must therefore be done in both places at the same position. isUserOnline and
 * setUserOnline read and write onlineStatus through two string codes, and isCertify derives a flag
 * from certifyStatus. clear() blanks a subset of identity fields in place rather than resetting
 * the whole object.
 */
package com.mitanix.g3.yuanyires.meta;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserInfo implements Parcelable {

    /*--------DEPRECATE BEGIN---------*/
    @Deprecated
    public String openid;
    public String sex;
    @Deprecated
    public String create_time;
    @Deprecated
    public String status;
    @Deprecated
    public String nickname;
    @Deprecated
    public String idCard;
    @Deprecated
    public String type;
    @Deprecated
    public String chatkitUserId;
    @Deprecated
    public String signNumber;
    @Deprecated
    @Expose
    public boolean isSignActivity;
    @Deprecated
    public String logintype;
    /*--------DEPRECATE END---------*/


    public String uid; //id
    public String phonenum;
    public String name;
    public String avatarUrl;

    public String token;

    public String userType;//用户类型

    public String orgId;

    public String certifyStatus;//实名认证状态

    public String authStatus;//职业认证状态

    public String provinceCode;//省编码
    public String cityCode;//市编码
    public String countyCode;//区编码

    /**
     * Gson maps the JSON key officeId to this field in both directions, so the Java name deptId
     * never appears in the JSON.
     */
    @SerializedName("officeId")
    public String deptId;//科室ID
    public String hospital;//所属单位(供应商)
    public String professionLevel;//职称
    public String goodAt;//擅长领域
    public String profile;//个人简介

    //医院信息
    public String doorCode;//图文咨询是否开通
    public String cardType;//证件类型
    public String cardNum; //证件号
    public String frontPhotoUrl;//证件正面
    public String backPhotoUrl;//证件反面
    public String acceptUser;//是否接收医患
    /**
     * The only int among the profile fields: it is 0 when JSON omits it, and it is parcelled with
     * writeInt/readInt, so its slot in both parcel methods must stay an int.
     */
    public int defaultMoney;
    public String consultMoney;//单次问诊费用
    public String doctorNumber;//医生排名
    public String nurseNumber;//护士排名
    public String userNumber;//患者排名

    public String province; //所在省份
    public String city; //所在城市
    public String district; //所在区县
    public String birthDate;
    public String address;
    public String point;

    public String advisoryNumber, appointmentNum;//咨询次数和预约次数
    public String cardNo;

    public String acceptAppointment;//是否接收预约
    public String appointmentMoney;
    /**
     * Holds one of the two codes below; any other value, including null, reads as offline in
     * isUserOnline.
     */
    public String onlineStatus; // 用户在线状态，1：离线，2：在线
    public static final String ONLINE_STATUS_OFFLINE = "1";
    public static final String ONLINE_STATUS_ONLINE = "2";

    public UserInfo() {}

    /**
     * Calls equals on the constant, so a null onlineStatus returns false instead of throwing; "2"
     * gives true, while "1" or "" give false.
     */
    public boolean isUserOnline() {
        return ONLINE_STATUS_ONLINE.equals(onlineStatus);
    }

    /**
     * Always stores one of the two constants, so after this call isUserOnline returns exactly
     * isOnline.
     */
    public void setUserOnline(boolean isOnline) {
        if (isOnline) {
            onlineStatus = ONLINE_STATUS_ONLINE;
        } else {
            onlineStatus = ONLINE_STATUS_OFFLINE;
        }
    }

    /**
     * Case-insensitive match on PASS: "pass" or "Pass" give true, while null or any other status
     * gives false.
     */
    public boolean isCertify() {
        return "PASS".equalsIgnoreCase(certifyStatus);
    }

    /**
     * Reads values in exactly the order writeToParcel writes them, because a Parcel carries no
     * field names; shifting one read misaligns every field after it.
     */
    protected UserInfo(Parcel in) {
        uid = in.readString();
        phonenum = in.readString();
        name = in.readString();
        avatarUrl = in.readString();
        token = in.readString();
        userType = in.readString();
        orgId = in.readString();
        certifyStatus = in.readString();
        authStatus = in.readString();
        provinceCode = in.readString();
        cityCode = in.readString();
        countyCode = in.readString();
        deptId = in.readString();
        hospital = in.readString();
        professionLevel = in.readString();
        goodAt = in.readString();
        profile = in.readString();
        doorCode = in.readString();
        cardType = in.readString();
        cardNum = in.readString();
        frontPhotoUrl = in.readString();
        backPhotoUrl = in.readString();
        acceptUser = in.readString();
        defaultMoney = in.readInt();
        consultMoney = in.readString();
        doctorNumber = in.readString();
        nurseNumber = in.readString();
        userNumber = in.readString();
        province = in.readString();
        city = in.readString();
        district = in.readString();
        birthDate = in.readString();
        address = in.readString();
        point = in.readString();
        // Deprecated fields are still carried through the parcel, so they keep their values when
        // the object crosses component boundaries.
        create_time = in.readString();
        sex = in.readString();
        idcard = in.readString();
        idcard_front_url = in.readString();
        idcard_back_url = in.readString();
        openid = in.readString();
        nickname = in.readString();
        status = in.readString();
        promotionDoorCode = in.readString();
        promotionFormType = in.readString();
        promotionProfessionLevel = in.readString();
        chatkitUserId = in.readString();
        cerStatus = in.readString();
        idCard = in.readString();
        actualName = in.readString();
        type = in.readString();
        signNumber = in.readString();
        // Any nonzero byte is read as true, matching the 1 or 0 byte written for isSignActivity.
        isSignActivity = in.readByte() != 0;
        logintype = in.readString();
        onlineStatus = in.readString();
        acceptAppointment = in.readString();
        appointmentMoney = in.readString();
        advisoryNumber = in.readString();
        appointmentNum = in.readString();
        cardNo = in.readString();
    }


    /**
     * Android looks up this static CREATOR to rebuild UserInfo objects and arrays from a Parcel;
     * createFromParcel delegates to the protected constructor above.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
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
     * Writes deprecated and current fields alike. This sequence is the contract that the Parcel
     * constructor reads back, with defaultMoney as an int and isSignActivity as a byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(phonenum);
        dest.writeString(name);
        dest.writeString(avatarUrl);
        dest.writeString(token);
        dest.writeString(userType);
        dest.writeString(orgId);
        dest.writeString(certifyStatus);
        dest.writeString(authStatus);
        dest.writeString(provinceCode);
        dest.writeString(cityCode);
        dest.writeString(countyCode);
        dest.writeString(deptId);
        dest.writeString(hospital);
        dest.writeString(professionLevel);
        dest.writeString(goodAt);
        dest.writeString(profile);
        dest.writeString(doorCode);
        dest.writeString(cardType);
        dest.writeString(cardNum);
        dest.writeString(frontPhotoUrl);
        dest.writeString(backPhotoUrl);
        dest.writeString(acceptUser);
        dest.writeInt(defaultMoney);
        dest.writeString(consultMoney);
        dest.writeString(doctorNumber);
        dest.writeString(nurseNumber);
        dest.writeString(userNumber);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(birthDate);
        dest.writeString(address);
        dest.writeString(point);
        dest.writeString(create_time);
        dest.writeString(sex);
        dest.writeString(idcard);
        dest.writeString(idcard_front_url);
        dest.writeString(idcard_back_url);
        dest.writeString(openid);
        dest.writeString(nickname);
        dest.writeString(status);
        dest.writeString(promotionDoorCode);
        dest.writeString(promotionFormType);
        dest.writeString(promotionProfessionLevel);
        dest.writeString(chatkitUserId);
        dest.writeString(cerStatus);
        dest.writeString(idCard);
        dest.writeString(actualName);
        dest.writeString(type);
        dest.writeString(signNumber);
        dest.writeByte((byte) (isSignActivity ? 1 : 0));
        dest.writeString(logintype);
        dest.writeString(onlineStatus);
        dest.writeString(acceptAppointment);
        dest.writeString(appointmentMoney);
        dest.writeString(advisoryNumber);
        dest.writeString(appointmentNum);
        dest.writeString(cardNo);
    }


    /**
     * Sets only the listed identity fields to empty strings, not null, on this same instance.
     * token, orgId, userType, the money and address fields and the rest keep their previous
     * values.
     */
    public void clear() {
        uid = "";
        phonenum = "";
        name = "";
        sex = "";
        idcard = "";
        idcard_front_url = "";
        idcard_back_url = "";
        openid = "";
        avatarUrl = "";
        nickname = "";
        status = "";
    }



    /*--------DEPRECATE BEGIN---------*/
    @Deprecated
    public String promotionDoorCode;//来源入口？
    @Deprecated
    public String promotionFormType;//来源类型？
    @Deprecated
    public String promotionProfessionLevel;
    @Deprecated
    public String cerStatus;//身份证状态
    @Deprecated
    public String actualName; //患者真实姓名
    /**
     * Distinct from the deprecated idCard field declared earlier (capital C); each is parcelled in
     * its own slot, and only this one is blanked by clear().
     */
    @Deprecated
    public String idcard; //患者身份证
    @Deprecated
    public String idcard_front_url;//患者身份证正面
    @Deprecated
    public String idcard_back_url;//患者身份证反面
    /*--------DEPRECATE END---------*/
}
