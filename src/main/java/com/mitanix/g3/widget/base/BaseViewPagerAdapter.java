/*
 * Maps pager positions to a list of title/fragment pairs that getItem, getItemId, getCount and
 * getPageTitle all index. The list is kept by reference, so later edits to it change what the
 * pager reports.
 */
package com.mitanix.g3.widget.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager over a fixed list of titled fragments; the titles feed the tab layouts. getItem returns
 * the fragment the page shows: each fragment has its own item id, so a new adapter with new
 * fragments (a refreshed list) shows those instead of reattaching the old ones by position.
 */
public class BaseViewPagerAdapter extends FragmentPagerAdapter {

    private final List<FragmentItem> mItems;

    public BaseViewPagerAdapter(FragmentManager fm, List<FragmentItem> items) {
        super(fm);
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        this.mItems = items == null ? new ArrayList<FragmentItem>() : items;
    }

    @Override
    public Fragment getItem(int position) {
        return mItems.get(position).fragment;
    }

    @Override
    public long getItemId(int position) {
        // Two different fragment objects normally give different ids even at the same position;
        // that is what keeps a new list from reusing the fragments stored for an old one.
        return mItems.get(position).fragment.hashCode();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mItems.get(position).title;
    }

    public static class FragmentItem {
        public String title;
        public Fragment fragment;

        public FragmentItem(String title, Fragment fragment) {
            this.title = title;
            this.fragment = fragment;
        }
    }
}
