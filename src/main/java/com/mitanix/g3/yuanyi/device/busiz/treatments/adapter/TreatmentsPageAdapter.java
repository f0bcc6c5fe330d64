/*
 * Serves a fixed list of BaseFragment pages to a ViewPager: the position indexes the list for both
 * the page and its tab title.
 */
package com.mitanix.g3.yuanyi.device.busiz.treatments.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.mitanix.g3.widget.base.BaseFragment;

import java.util.ArrayList;

/**
 * Pages of the free-training screen, one per treatment type; each tab is titled with its
 * fragment's getTabTitle().
 */
public class TreatmentsPageAdapter extends FragmentPagerAdapter {

    private final ArrayList<BaseFragment> fragments;

    public TreatmentsPageAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
        super(fm);
        // A null list becomes empty, so the pager shows no pages; otherwise the caller's own list
        // is kept, not a copy.
        this.fragments = fragments == null ? new ArrayList<BaseFragment>() : fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getTabTitle();
    }
}
