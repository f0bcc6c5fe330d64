/*
 * Builds the region lists for the picker on an io thread and hands them to the View on the main
 * thread. The three public queries differ only in the level they pass to load. query reads the
 * whole region table on each call, filters it by the parent code and keeps the first row for each
 * distinct code, in table order. All subscriptions sit in one CompositeDisposable that onDestroy
 * clears, so a page must call it when its view goes away.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory.presenter;

import android.text.TextUtils;

import com.mitanix.g3.yuanyires.database.GreenDaoManager;
import com.mitanix.g3.yuanyires.meta.RegionInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Region lists for the three-level picker, read off the main thread from the local region table
 * (synced at start-up). Each level lists one row per distinct code: provinces (led by "全国"),
 * the cities of a province, the counties of a city.
 */
public class RegionPresenter {

    public interface View {
        void setData(List<RegionInfo> data);
    }

    private final View view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public RegionPresenter(View view) {
        this.view = view;
    }

    public void queryAllProvince() {
        load(0, null);
    }

    public void queryCity(String provinceCode) {
        load(1, provinceCode);
    }

    public void queryCounty(String cityCode) {
        load(2, cityCode);
    }

    private void load(int level, String parentCode) {
        // Any failure while reading the table becomes an empty list, so the View always gets a
        // setData call and never an error.
        disposables.add(Observable.fromCallable(() -> query(level, parentCode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::setData, throwable -> view.setData(new ArrayList<>())));
    }

    private static List<RegionInfo> query(int level, String parentCode) {
        List<RegionInfo> all = GreenDaoManager.getInstance().getDaoSession().getRegionInfoDao().loadAll();
        List<RegionInfo> result = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        // The nationwide row carries only a name and no province code.
        if (level == 0) {
            RegionInfo nationwide = new RegionInfo();
            nationwide.province_name = "全国";
            result.add(nationwide);
        }
        for (RegionInfo info : all) {
            String code;
            if (level == 0) {
                code = info.province_code;
            } else if (level == 1) {
                if (!TextUtils.equals(parentCode, info.province_code)) continue;
                code = info.city_code;
            } else {
                if (!TextUtils.equals(parentCode, info.city_code)) continue;
                code = info.county_code;
            }
            // Rows with no code at this level are skipped, and seen.add returns false for a
            // repeated code. For example, ten county rows of one city give a single city row.
            if (TextUtils.isEmpty(code) || !seen.add(code)) continue;
            RegionInfo row = new RegionInfo();
            row.province_code = info.province_code;
            row.province_name = info.province_name;
            if (level >= 1) {
                row.city_code = info.city_code;
                row.city_name = info.city_name;
            }
            if (level == 2) {
                row.county_code = info.county_code;
                row.county_name = info.county_name;
            }
            result.add(row);
        }
        return result;
    }

    /**
     * Clearing disposes any pending load, so a late result is not delivered to a destroyed view;
     * the CompositeDisposable can still take new loads afterwards.
     */
    public void onDestroy() {
        disposables.clear();
    }
}
