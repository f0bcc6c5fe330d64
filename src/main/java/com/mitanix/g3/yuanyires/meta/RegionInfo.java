/*
 * Holds one region row as a nullable Long key and six nullable code and name strings, and can be
 * written to and rebuilt from an Android Parcel. writeToParcel emits id, the six strings and the
 * selection flag in a fixed order, and the Parcel constructor, reached through CREATOR, reads them
 * back in exactly that order. RegionInfoDao builds or refills objects through the all-fields
 * constructor and the setters, neither of which touches isSelected.
 */
package com.mitanix.g3.yuanyires.meta;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A region row synced at launch from v1/region/query: one county with its city and province
 * (codes and names). Stored by {@link RegionInfoDao}. Parcelable because it travels inside
 * {@link Location} through bundles and prefs. isSelected is picker state only and is not stored.
 */
public class RegionInfo implements Parcelable {
    public Long id;
    public String province_code;
    public String province_name;
    public String city_code;
    public String city_name;
    public String county_code;
    public String county_name;

    /**
     * Never read or written by RegionInfoDao, so every object loaded from a cursor starts false; a
     * parcel round trip keeps it.
     */
    private boolean isSelected;

    public RegionInfo() {
    }

    public RegionInfo(Long id, String province_code, String province_name, String city_code,
                      String city_name, String county_code, String county_name) {
        this.id = id;
        this.province_code = province_code;
        this.province_name = province_name;
        this.city_code = city_code;
        this.city_name = city_name;
        this.county_code = county_code;
        this.county_name = county_name;
    }

    protected RegionInfo(Parcel in) {
        // Reads must follow the write order in writeToParcel exactly, or every later value shifts
        // into the wrong field; readValue pairs with writeValue so a null id comes back as null.
        id = (Long) in.readValue(Long.class.getClassLoader());
        province_code = in.readString();
        province_name = in.readString();
        city_code = in.readString();
        city_name = in.readString();
        county_code = in.readString();
        county_name = in.readString();
        // One byte carries the flag: it is written as 1 or 0, and any nonzero byte reads back as
        // true.
        isSelected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value with its type, which lets a null id be written, unlike a
        // primitive writeLong.
        dest.writeValue(id);
        dest.writeString(province_code);
        dest.writeString(province_name);
        dest.writeString(city_code);
        dest.writeString(city_name);
        dest.writeString(county_code);
        dest.writeString(county_name);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name when unparceling, so it must stay public, static and
     * named CREATOR.
     */
    public static final Creator<RegionInfo> CREATOR = new Creator<RegionInfo>() {
        @Override
        public RegionInfo createFromParcel(Parcel in) {
            return new RegionInfo(in);
        }

        @Override
        public RegionInfo[] newArray(int size) {
            // The array comes back filled with nulls for the framework to populate.
            return new RegionInfo[size];
        }
    };

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getProvince_code() {
        return province_code;
    }

    public void setProvince_code(String province_code) {
        this.province_code = province_code;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCounty_code() {
        return county_code;
    }

    public void setCounty_code(String county_code) {
        this.county_code = county_code;
    }

    public String getCounty_name() {
        return county_name;
    }

    public void setCounty_name(String county_name) {
        this.county_name = county_name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        // Changes only the in-memory flag; nothing is saved to the table.
        this.isSelected = isSelected;
    }
}
