/*
 * Models one clinic visit schedule entry: a weekday cycle, a morning or afternoon segment, the
 * location codes and names, an address and a list of time slots, and passes it between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor handle fifteen values in
 * one shared order, with the time slot list between cycleText and provinceName. The nested
 * VisiteTime type parcels its own three strings the same way. getWeekDay turns the cycle code into
 * a Calendar weekday constant, and getItemType tags the object as a visiting row for the doctor
 * detail adapter.
 */
package com.mitanix.g3.yuanyires.meta.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mitanix.g3.yuanyires.ui.adapter.JykDoctorDetailAdapter;

import java.util.Calendar;
import java.util.List;

/**
 * 出诊表单
 * */
public class VisitingFormResp implements Parcelable,MultiItemEntity{

    /**
     *
     * 1 启用 2停用
     */
    private  String status="1";
    /**
     * 出诊时段
     * 1:上午 2:下午
     *
     */
    private String workSegment;
    /**
     * 出诊点名称
     */
    private String hospital;
    /**
     * 省ID
     */
    private String provinceCode;
    /**
     * 市ID
     */
    private String cityCode;
    /**
     * 县ID
     */
    private String countyCode;
    /**
     * 循环出诊
     * mon表示周一 tue表示周二 wed表示周三 thu表示周四 fri表示周五 sat表示周六 sun表示周日
     */
    private String cycle;
    /**
     * 出诊信息ID
     */
    private String visiteInfoId;
    /**
     * 出诊时段中文
     */
    private String workSegmentText;
    /**
     * 循环出诊中文
     */
    private String cycleText;
    /**
     * 出诊时间
     */
    private List<VisitingFormResp.VisiteTime> timeList;
    /**
     * 出诊点省名称
     */
    private String provinceName;

    /**
     * 出诊点市ID名称
     */
    private String cityName;

    /**
     * 出诊点县ID名称
     */
    private String countyName;

    /**
     * Street address; it is the last value in the parcel order, so a field appended to the parcel
     * must go after it in both writeToParcel and the Parcel constructor.
     */
    private String address;

    public String getAddress() {
        return address;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    /**
     * No-arg constructor for building a form in code; status keeps its default of "1" here, while
     * the parcel constructor overwrites it with whatever was written.
     */
    public VisitingFormResp() {
    }
    /**
     * Reads the values in the same sequence writeToParcel writes them; any mismatch would shift
     * every later string into the wrong field.
     */
    protected VisitingFormResp(Parcel in) {
        status = in.readString();
        workSegment = in.readString();
        hospital = in.readString();
        provinceCode = in.readString();
        cityCode = in.readString();
        countyCode = in.readString();
        cycle = in.readString();
        visiteInfoId = in.readString();
        workSegmentText = in.readString();
        cycleText = in.readString();
        // The slot list is rebuilt through VisiteTime.CREATOR, matching writeTypedList on the
        // write side.
        timeList = in.createTypedArrayList(VisiteTime.CREATOR);
        provinceName = in.readString();
        cityName = in.readString();
        countyName = in.readString();
        address = in.readString();
    }
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public String getWorkSegment() {
        return workSegment;
    }
    public void setWorkSegment(String workSegment) {
        this.workSegment = workSegment;
    }
    public String getHospital() {
        return hospital;
    }
    public void setHospital(String hospital) {
        this.hospital = hospital;
    }
    public String getProvinceCode() {
        return provinceCode;
    }
    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }
    public String getCityCode() {
        return cityCode;
    }
    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
    public String getCountyCode() {
        return countyCode;
    }
    public void setCountyCode(String countyCode) {
        this.countyCode = countyCode;
    }
    public String getCycle() {
        return cycle;
    }
    public void setCycle(String cycle) {
        this.cycle = cycle;
    }
    public String getVisiteInfoId() {
        return visiteInfoId;
    }
    public void setVisiteInfoId(String visiteInfoId) {
        this.visiteInfoId = visiteInfoId;
    }
    public String getWorkSegmentText() {
        return workSegmentText;
    }
    public void setWorkSegmentText(String workSegmentText) {
        this.workSegmentText = workSegmentText;
    }
    public String getCycleText() {
        return cycleText;
    }
    public void setCycleText(String cycleText) {
        this.cycleText = cycleText;
    }
    public List<VisiteTime> getTimeList() {
        return timeList;
    }
    public void setTimeList(List<VisiteTime> timeList) {
        this.timeList = timeList;
    }

    public String getProvinceName() {
        return provinceName;
    }
    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
    public String getCityName() {
        return cityName;
    }
    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
    public String getCountyName() {
        return countyName;
    }
    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }
    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(workSegment);
        dest.writeString(hospital);
        dest.writeString(provinceCode);
        dest.writeString(cityCode);
        dest.writeString(countyCode);
        dest.writeString(cycle);
        dest.writeString(visiteInfoId);
        dest.writeString(workSegmentText);
        dest.writeString(cycleText);
        // Written as a typed list, so the reading side can rebuild each VisiteTime with its
        // CREATOR instead of by class name.
        dest.writeTypedList(timeList);
        dest.writeString(provinceName);
        dest.writeString(cityName);
        dest.writeString(countyName);
        dest.writeString(address);
    }

    /**
     * Maps cycle to a Calendar day constant by comparing it, ignoring case, with the seven
     * three-letter codes; for example, "FRI" returns Calendar.FRIDAY. A null, empty or unknown
     * cycle falls through to Calendar.MONDAY, so the result alone does not tell a real Monday from
     * a missing value.
     */
    public int getWeekDay(){
        if ("mon".equalsIgnoreCase(cycle)){
              return Calendar.MONDAY;
        }else if ("tue".equalsIgnoreCase(cycle)){
            return Calendar.TUESDAY;
        }else if ("wed".equalsIgnoreCase(cycle)){
            return Calendar.WEDNESDAY;
        }else if ("thu".equalsIgnoreCase(cycle)){
            return Calendar.THURSDAY;
        }else if ("fri".equalsIgnoreCase(cycle)){
            return Calendar.FRIDAY;
        }else if ("sat".equalsIgnoreCase(cycle)){
            return Calendar.SATURDAY;
        }else if ("sun".equalsIgnoreCase(cycle)){
            return Calendar.SUNDAY;
        }
        // Fallback for any value that matched none of the codes above, including null, since
        // equalsIgnoreCase returns false for a null argument.
        return Calendar.MONDAY;
    }

    /**
     * Lets the system rebuild instances from a parcel and create arrays of this type.
     */
    public static final Creator<VisitingFormResp> CREATOR = new Creator<VisitingFormResp>() {
        @Override
        public VisitingFormResp createFromParcel(Parcel in) {
            return new VisitingFormResp(in);
        }

        @Override
        public VisitingFormResp[] newArray(int size) {
            return new VisitingFormResp[size];
        }
    };
    /**
     * Tags this object as a visiting-list row so the doctor detail adapter can choose the matching
     * layout.
     */
    @Override
    public int getItemType() {
        // 出诊列表条目类型
        return JykDoctorDetailAdapter.TYPE_VISITING_COLUMN;
    }

    /**
     * One time slot of a visit, with begin and end times and its id, parcelled as three strings.
     */
    public  static class VisiteTime implements Parcelable {
        private String beginTime;
        private String endTime;
        private String visiteTimeId;
        public String getBeginTime() {
            return beginTime;
        }
        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }
        public String getEndTime() {
            return endTime;
        }
        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
        public String getVisiteTimeId() {
            return visiteTimeId;
        }
        public void setVisiteTimeId(String visiteTimeId) {
            this.visiteTimeId = visiteTimeId;
        }
        @Override
        public int describeContents() {
            return 0;
        }
        /**
         * Writes the id first, then begin and end, which differs from the field declaration order;
         * the Parcel constructor below reads in this same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(visiteTimeId);
            dest.writeString(beginTime);
            dest.writeString(endTime);

        }
        /**
         * No-arg constructor for building slots in code.
         */
        public VisiteTime() {
        }
        /**
         * Must keep the write order of id, begin, end, or the begin and end times would land in
         * the wrong fields.
         */
        protected VisiteTime(Parcel in) {
            visiteTimeId = in.readString();
            beginTime = in.readString();
            endTime = in.readString();
        }
        /**
         * Lets VisitingFormResp rebuild its slot list through createTypedArrayList.
         */
        public static final Creator<VisiteTime> CREATOR = new Creator<VisiteTime>() {
            @Override
            public VisiteTime createFromParcel(Parcel in) {
                return new VisiteTime(in);
            }
            @Override
            public VisiteTime[] newArray(int size) {
                return new VisiteTime[size];
            }
        };
    }
}
