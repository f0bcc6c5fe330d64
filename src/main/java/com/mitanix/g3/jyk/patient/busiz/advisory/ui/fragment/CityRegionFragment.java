/*
 * Puts the optional saved location into the "location_key" argument. The page starts with the
 * saved province's cities when there is one, and titles rows by city_name.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.mitanix.g3.yuanyires.meta.Location;
import com.mitanix.g3.yuanyires.meta.RegionInfo;

import java.util.List;

/**
 * Second level of the region picker (index 1): the cities of the chosen province.
 */
public class CityRegionFragment extends BaseRegionFragment {

    public static CityRegionFragment newInstance(Location location) {
        CityRegionFragment fragment = new CityRegionFragment();
        Bundle bundle = new Bundle();
        if (location != null) {
            bundle.putParcelable("location_key", location);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * With a saved location the cities of its province are shown at once, its city selected.
     */
    @Override
    public void queryData() {
        // Without a saved location the page stays empty until a choice arrives from the province
        // page.
        if (location != null && location.getRegionInfo() != null) {
            presenter.queryCity(location.getRegionInfo().province_code);
        }
    }

    @Override
    public void setData(List<RegionInfo> list) {
        // Preselects the saved city only while nothing is selected, and the first match by
        // city_code wins. Because loadChildren clears the selection, picking another province
        // still marks the saved city if that province contains it.
        if (curRegionInfo == null && location != null && location.getRegionInfo() != null) {
            for (RegionInfo info : list) {
                if (TextUtils.equals(info.city_code, location.getRegionInfo().city_code)) {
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
        return regionInfo.city_name;
    }

    @Override
    public int getIndex() {
        return 1;
    }
}
