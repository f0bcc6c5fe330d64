/*
 * index and regionInfo are fixed by the constructor. type is public and starts at 0, so a new
 * event is a tap; setting it to 1 before re-posting makes it a parent choice.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory.ui.event;

import com.mitanix.g3.yuanyires.meta.RegionInfo;

/**
 * A row tapped on one level page of the region picker. index is the level (0 province, 1 city,
 * 2 county). type 0 goes to RegionView; RegionView re-posts the same event with type 1, which the
 * next level page takes as the parent to load its rows for.
 */
public class RegionItemEvent {
    public int type;
    private int index;
    private RegionInfo regionInfo;

    public RegionItemEvent(int index, RegionInfo regionInfo) {
        this.index = index;
        this.regionInfo = regionInfo;
    }

    public int getIndex() {
        return index;
    }

    public RegionInfo getRegionInfo() {
        return regionInfo;
    }
}
