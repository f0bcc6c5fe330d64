/*
 * Puts the optional saved location into the "location_key" argument. The page opens on the
 * counties of the saved city when there is one, and titles rows by county_name.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.mitanix.g3.yuanyires.meta.Location;
import com.mitanix.g3.yuanyires.meta.RegionInfo;

import java.util.List;

/**
 * Third level of the region picker (index 2): the counties of the chosen city.
 */
public class CountyRegionFragment extends BaseRegionFragment {

    public static CountyRegionFragment newInstance(Location location) {
        CountyRegionFragment fragment = new CountyRegionFragment();
        Bundle bundle = new Bundle();
        if (location != null) {
            bundle.putParcelable("location_key", location);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * With a saved location the counties of its city are shown at once, its county selected.
     */
    @Override
    public void queryData() {
        // Without a saved location nothing loads here; the rows come only from a city chosen on
        // the page above.
        if (location != null && location.getRegionInfo() != null) {
            presenter.queryCounty(location.getRegionInfo().city_code);
        }
    }

    @Override
    public void setData(List<RegionInfo> list) {
        // The saved county is marked only when no row is selected yet, matching by county_code and
        // stopping at the first hit. A list without that county is shown with nothing selected.
        if (curRegionInfo == null && location != null && location.getRegionInfo() != null) {
            for (RegionInfo info : list) {
                if (TextUtils.equals(info.county_code, location.getRegionInfo().county_code)) {
                    info.setIsSelected(true);
                    curRegionInfo = info;
                    break;
                }
            }
        }
        super.setData(list);
    }

    @Override
    public String getTitle(RegionInfo regionInfo) {
        return regionInfo.county_name;
    }

    @Override
    public int getIndex() {
        return 2;
    }
}
