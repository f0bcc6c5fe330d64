/*
 * Builds a three-level region chooser: province, city and county fragments in a ViewPager under a
 * sliding tab strip, plus a confirm button. Each fragment is created from the saved location.
 * Fragments report a pick through a RegionItemEvent of type 0. addTab then cleans the lower
 * levels, records the pick, and either advances to the next tab or posts a final RegionInfoEvent.
 * The confirm button posts the current pick trimmed to its level. The constructor registers on the
 * EventBus, so onDestroy must be called to unregister.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory.ui.view;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.mitanix.g3.framework.util.SysSharePres;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.event.RegionInfoEvent;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.event.RegionItemEvent;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.fragment.BaseRegionFragment;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.fragment.CityRegionFragment;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.fragment.CountyRegionFragment;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.fragment.ProvinceRegionFragment;
import com.mitanix.g3.widget.base.BaseViewPagerAdapter;
import com.mitanix.g3.yuanyires.meta.Location;
import com.mitanix.g3.yuanyires.meta.RegionInfo;
import com.flyco.tablayout.SlidingTabLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public  class RegionView  {
    View root;
    ViewPager viewPager;
    SlidingTabLayout tablayout;
    private Button btnDetermine;
    private BaseViewPagerAdapter viewPagerAdapter;
    private List<BaseViewPagerAdapter.FragmentItem> list = new ArrayList<>();
    private List<BaseViewPagerAdapter.FragmentItem> tmp = new ArrayList<>();
    private WeakReference<Fragment> activityRef;
    private Location location;

    //当前选中的地区信息
    protected RegionInfo curRegionInfo;
    //进行到哪一级的选择
    protected String curType;


    public RegionView(final Fragment activity) {
        activityRef = new WeakReference<>(activity);
        root = View.inflate(activity.getActivity(), R.layout.advisory_region_layout, null);
        viewPager = root.findViewById(R.id.viewpager);
        tablayout = root.findViewById(R.id.tablayout2);
        btnDetermine = root.findViewById(R.id.btn_determine);
        // May be null; then the tabs keep their default titles and the fragments receive null.
        location = SysSharePres.getInstance().getParcelable("location_key", Location.class);
        initViewPager();
        EventBus.getDefault().register(this);
    }


    private void initViewPager() {
        String p = "省份";
        String c = "城市";
        String a = "区域";
        if (location != null && location.getRegionInfo() != null) {
            p = location.getRegionInfo().getProvince_name();
            c = location.getRegionInfo().getCity_name();
            a = location.getRegionInfo().getCounty_name();
        }
        list.add(new BaseViewPagerAdapter.FragmentItem(p, ProvinceRegionFragment.newInstance(location)));
        list.add(new BaseViewPagerAdapter.FragmentItem(c, CityRegionFragment.newInstance(location)));
        list.add(new BaseViewPagerAdapter.FragmentItem(a, CountyRegionFragment.newInstance(location)));

        // A limit of 3 with three pages keeps every fragment alive, so each level's state survives
        // tab switches.
        viewPager.setOffscreenPageLimit(3);
        // Each tab gets an equal share of the screen width left after the confirm button,
        // converted from px to dp. With a 1080px screen and a 240px button, each of the 3 tabs
        // gets 280px before conversion.
        tablayout.setTabWidth(SizeUtils.px2dp((ScreenUtils.getScreenWidth() - getRoot().getContext().getResources().getDimension(R.dimen.advisory_region_layout_btn_determine_width)) / (list.size() * 1f)));
        // Uses the host fragment's child fragment manager; the host must still be reachable
        // through the weak reference during construction.
        viewPagerAdapter = new BaseViewPagerAdapter(activityRef.get().getChildFragmentManager(), list);
        viewPager.setAdapter(viewPagerAdapter);
        tablayout.setViewPager(viewPager);

        btnDetermine.setOnClickListener((v) -> {
            // 当前级别已经选中，那么点击确定，就可以去掉下一级的选择，把结果通过事件直接发出.
            if (curRegionInfo != null) {
                // curRegionInfo and curType are only set together in addTab, so a non-null region
                // means curType is set. A province pick drops the city and county codes, a city
                // pick drops the county code, and a county pick is sent unchanged.
                if (curType.equals("province_type")) {
                    curRegionInfo.setCity_code(null);
                    curRegionInfo.setCounty_code(null);
                } else if (curType.equals("city_type")) {
                    curRegionInfo.setCounty_code(null);
                }
                EventBus.getDefault().post(new RegionInfoEvent(curRegionInfo, curType));
            }
        });
        tablayout.notifyDataSetChanged();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addTab(RegionItemEvent event) {
        // 接收到地区选择结果
        if (event.type != 0) {// type不同，不理。
            return;
        }
        // Example: a province pick has index 0, so index is 1 and the tabs at 1 and 2 are cleaned.
        int index = event.getIndex() + 1; //下一级别的索引。
        int size = list.size();
        // 把已经选择过的后面级别的地区清理掉。
        for (int i = index; i < size; i++) {
            ((BaseRegionFragment) viewPagerAdapter.getItem(i)).clean();
        }
        curRegionInfo = event.getRegionInfo();
        // Index 0 maps to province and 1 to city; any other index counts as county.
        curType = event.getIndex() == 0 ? "province_type" :
                event.getIndex() == 1 ? "city_type" : "county_type";

        // The all-country pick skips the lower levels: the view returns to the first tab and posts
        // the result at once.
        if (event.getIndex() == 0 && "全国".equals(curRegionInfo.getProvince_name())) {
            // 选择的是全国数据
            tablayout.setCurrentTab(0);
            EventBus.getDefault().post(new RegionInfoEvent(curRegionInfo, "province_type"));
        } else {
            // Past the last tab, for example a county pick at index 2 giving 3, the result is
            // final. Its type depends on whether a county code is present.
            if (index >= size) {
                String type = !TextUtils.isEmpty(curRegionInfo.getCounty_code()) ? "county_type" : "city_type";
                EventBus.getDefault().post(new RegionInfoEvent(curRegionInfo, type));
            } else {
                // Re-posts the same event marked type 1; this method ignores it when it comes
                // back, which prevents a loop, while other subscribers can still handle it.
                event.type = 1;
                EventBus.getDefault().post(event);
                viewPagerAdapter.notifyDataSetChanged();
                tablayout.setCurrentTab(index);
                tablayout.notifyDataSetChanged();
            }
        }
        tablayout.notifyDataSetChanged();
    }

    public View getRoot() {
        return root;
    }

    /**
     * Must match the register call in the constructor, or the bus keeps this view.
     */
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }
}
