/*
 * onViewCreated wires the views and requests the full region list; onNext stores it and shows the
 * provinces. A tap calls select, which records the choice and asks showLevel for the next level.
 * showLevel derives each level from regions by filtering on the chosen province or city code and
 * keeping one row per code. level, province, city and shown are the shared state; back only
 * changes the level, so earlier choices stay until overwritten.
 */
package com.mitanix.g3.yuanyires.addrpicker;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.dialog.BaseDialog;
import com.mitanix.g3.yuanyires.meta.RegionInfo;
import com.mitanix.g3.yuanyires.service.CommTask;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Bottom sheet that picks province, then city, then county from the region list (CommTask.queryall,
 * one row per county carrying its province and city). Choosing a county closes the sheet and
 * reports that row; "上一级" goes back one level. A province or city with no rows below it is
 * reported as soon as it is chosen.
 */
public class CityPickerFrag extends BaseDialog {
    /**
     * The levels are consecutive numbers, so back can use level - 1 and the path text can compare
     * with >=.
     */
    private static final int LEVEL_PROVINCE = 0;
    private static final int LEVEL_CITY = 1;
    private static final int LEVEL_COUNTY = 2;

    private OnCityClickListener onCityClickListener;
    /**
     * Full server list; each row carries province, city and county codes and names.
     */
    private final List<RegionInfo> regions = new ArrayList<>();
    /** Rows offered at the current level; each stands for its province, city or county. */
    private final List<RegionInfo> shown = new ArrayList<>();
    private int level = LEVEL_PROVINCE;
    /**
     * Row chosen at the province level; only its province code and name are read.
     */
    private RegionInfo province;
    private RegionInfo city;

    private ListView listView;
    private TextView pathTv;
    private TextView backTv;
    private ArrayAdapter<String> adapter;

    /**
     * Returns this so it can be chained after construction.
     */
    public CityPickerFrag setOnClickListener(OnCityClickListener listener) {
        this.onCityClickListener = listener;
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.yr_city_picker_frag;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = view.findViewById(R.id.yr_city_picker_list);
        pathTv = view.findViewById(R.id.yr_city_picker_path_tv);
        backTv = view.findViewById(R.id.yr_city_picker_back_tv);
        adapter = new ArrayAdapter<>(view.getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        // The position indexes shown, which showLevel fills in the same order as the adapter's
        // names.
        listView.setOnItemClickListener((parent, itemView, position, id) -> select(shown.get(position)));
        backTv.setOnClickListener(v -> back());
        view.findViewById(R.id.yr_city_picker_cancel_tv).setOnClickListener(v -> dismiss());
        // Binding to DESTROY_VIEW drops a late response once the views are gone.
        CommTask.queryall()
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new NetSubscriber<List<RegionInfo>>() {
                    @Override
                    public void onNext(List<RegionInfo> regionInfos) {
                        // The list is cleared before filling. A null response leaves it empty, and
                        // the province level then shows an empty list.
                        regions.clear();
                        if (regionInfos != null) {
                            regions.addAll(regionInfos);
                        }
                        showLevel(LEVEL_PROVINCE);
                    }
                });
    }

    /**
     * Each level first stores the row and then tries the next level. If that level has no entries,
     * this row is reported; for example, a province whose rows all lack a city code finishes
     * immediately.
     */
    private void select(RegionInfo info) {
        if (level == LEVEL_PROVINCE) {
            province = info;
            // showLevel(LEVEL_CITY) reads province, so province must be assigned first, as it is
            // on the line above.
            if (!showLevel(LEVEL_CITY)) {
                finish(info);
            }
        } else if (level == LEVEL_CITY) {
            city = info;
            if (!showLevel(LEVEL_COUNTY)) {
                finish(info);
            }
        } else {
            finish(info);
        }
    }

    /**
     * At the province level back does nothing. Otherwise the previous list is rebuilt from the
     * kept province or city.
     */
    private void back() {
        if (level > LEVEL_PROVINCE) {
            showLevel(level - 1);
        }
    }

    /**
     * The sheet is dismissed before the listener runs, and with no listener the choice is dropped.
     */
    private void finish(RegionInfo info) {
        dismiss();
        if (onCityClickListener != null) {
            onCityClickListener.onClick(info);
        }
    }

    /**
     * Fills the list with the distinct entries of that level under the current choice. Returns
     * false, leaving the list unchanged, when there are none.
     */
    private boolean showLevel(int newLevel) {
        // LinkedHashMap keeps the first-seen order of regions and removes duplicate codes; the
        // first row with a given code stands for it.
        Map<String, RegionInfo> distinct = new LinkedHashMap<>();
        for (RegionInfo r : regions) {
            if (newLevel == LEVEL_PROVINCE) {
                put(distinct, r.province_code, r);
            } else if (newLevel == LEVEL_CITY) {
                if (TextUtils.equals(r.province_code, province.province_code)) {
                    put(distinct, r.city_code, r);
                }
            } else if (TextUtils.equals(r.city_code, city.city_code)) {
                put(distinct, r.county_code, r);
            }
        }
        // The province level never returns false, so an empty region list still displays, as an
        // empty list.
        if (distinct.isEmpty() && newLevel != LEVEL_PROVINCE) {
            return false;
        }
        // State changes only after entries were found, so a false return leaves the level, list
        // and path as they were.
        level = newLevel;
        shown.clear();
        shown.addAll(distinct.values());
        List<String> names = new ArrayList<>();
        for (RegionInfo r : shown) {
            names.add(newLevel == LEVEL_PROVINCE ? r.province_name
                    : newLevel == LEVEL_CITY ? r.city_name : r.county_name);
        }
        adapter.clear();
        adapter.addAll(names);
        adapter.notifyDataSetChanged();
        // The path shows the choices above the new level: the province name at the city level, and
        // province name, a space and city name at the county level.
        StringBuilder path = new StringBuilder();
        if (newLevel >= LEVEL_CITY) {
            path.append(province.province_name);
        }
        if (newLevel >= LEVEL_COUNTY) {
            path.append(" ").append(city.city_name);
        }
        pathTv.setText(path.length() == 0 ? "请选择省份" : path.toString());
        // Back is hidden at the top level, where back would do nothing.
        backTv.setVisibility(newLevel == LEVEL_PROVINCE ? View.GONE : View.VISIBLE);
        return true;
    }

    private static void put(Map<String, RegionInfo> map, String code, RegionInfo r) {
        // Rows with an empty code are skipped, and a later row never replaces the first one stored
        // for its code.
        if (!TextUtils.isEmpty(code) && !map.containsKey(code)) {
            map.put(code, r);
        }
    }

    public interface OnCityClickListener {
        void onClick(RegionInfo info);
    }
}
