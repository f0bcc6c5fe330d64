/*
 * Read-only carrier for a region choice: both values are fixed in the constructor and read through
 * getters. Subscribers read the regionInfo fields of the level named in type.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory.ui.event;

import com.mitanix.g3.yuanyires.meta.RegionInfo;

/**
 * The confirmed region choice. type is "province_type", "city_type" or "county_type" and tells
 * which level of regionInfo was chosen.
 */
public class RegionInfoEvent {
    private RegionInfo regionInfo;
    private String type;

    public RegionInfoEvent(RegionInfo regionInfo, String type) {
        this.regionInfo = regionInfo;
        this.type = type;
    }

    public RegionInfo getRegionInfo() {
        return regionInfo;
    }

    public String getType() {
        return type;
    }
}
