/*
 * Pairs an AMap location fix with a RegionInfo and moves both through Android Parcels.
 * writeToParcel and the Parcel constructor handle the two in the same order, AMapLocation first
 * and then RegionInfo. Reading them in the other order would hand one type's data to the other
 * type's creator.
 */
package com.mitanix.g3.yuanyires.meta;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.location.AMapLocation;

/**
 * The last located position: the AMap fix and the region (province/city/county) looked up for its
 * adCode. Parcelable, because it is kept in prefs under "location_key" and handed to the region
 * fragments in their arguments.
 */
public class Location implements Parcelable {
    private AMapLocation aMapLocation;
    private RegionInfo regionInfo;

    public Location() {
    }

    protected Location(Parcel in) {
        // Each read passes its own class's loader so the Parcel can find that Parcelable's
        // creator; a null written by writeParcelable comes back as null.
        aMapLocation = in.readParcelable(AMapLocation.class.getClassLoader());
        regionInfo = in.readParcelable(RegionInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(aMapLocation, flags);
        dest.writeParcelable(regionInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Location> CREATOR = new Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel in) {
            return new Location(in);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };

    public AMapLocation getaMapLocation() {
        return aMapLocation;
    }

    public void setaMapLocation(AMapLocation aMapLocation) {
        this.aMapLocation = aMapLocation;
    }

    public RegionInfo getRegionInfo() {
        return regionInfo;
    }

    public void setRegionInfo(RegionInfo regionInfo) {
        this.regionInfo = regionInfo;
    }
}
