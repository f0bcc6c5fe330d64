/*
 * Province level of a region picker. newInstance stores an optional Location under "location_key".
 * queryData asks the presenter for all provinces. setData marks the province whose code matches
 * the location as selected, stores it as curRegionInfo and puts its name under "title_key", then
 * hands the list to the base class. getIndex returns 0.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.mitanix.g3.yuanyires.meta.Location;
import com.mitanix.g3.yuanyires.meta.RegionInfo;

import java.util.List;

public class ProvinceRegionFragment extends BaseRegionFragment {

    public ProvinceRegionFragment() {

    }

    public static ProvinceRegionFragment newInstance(Location location) {
        ProvinceRegionFragment provinceRegionFragment = new ProvinceRegionFragment();
        Bundle bundle = new Bundle();
        // A null location leaves the bundle without the key, but the fragment still gets a
        // non-null arguments bundle.
        if (location != null) {
            bundle.putParcelable("location_key", location);
        }
        provinceRegionFragment.setArguments(bundle);
        return provinceRegionFragment;
    }

    @Override
    public void queryData() {
        presenter.queryAllProvince();
    }

    @Override
    public void setData(List<RegionInfo> provinceInfos) {
        /**
         * 初次加载省数据，判断当前id下是否有选中的记录，同时置选中
         */
        if (location != null && location.getRegionInfo() != null) {
            // Stops at the first matching province code, so at most one province is selected.
            for (RegionInfo provinceInfo : provinceInfos) {
                if (TextUtils.equals(provinceInfo.province_code, location.getRegionInfo().province_code)) {
                    provinceInfo.setIsSelected(true);
                    curRegionInfo = provinceInfo;
                    // Relies on the arguments bundle set in newInstance; the title is written back
                    // into it.
                    Bundle bundle = getArguments();
                    bundle.putString("title_key", getTitle(provinceInfo));
                    break;
                }
            }
        }
        super.setData(provinceInfos);
    }

    @Override
    public String getTitle(RegionInfo provinceInfo) {
        return provinceInfo.province_name;
    }

    @Override
    public int getIndex() {
        return 0;
    }
}
