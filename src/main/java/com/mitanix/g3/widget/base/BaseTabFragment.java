/*
 * Fragment version of the tab screen. Once the view exists, it links a scrollable TabLayout with a
 * ViewPager whose pages come through the child fragment manager, so the pages belong to this
 * fragment. Subclasses add the tabs and build the pages, and the adapter's count follows the tab
 * count. The adapter also remembers which page fragment is currently primary, so callers can reach
 * it.
 */
package com.mitanix.g3.widget.base;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.mitanix.g3.widget.R;
import com.mitanix.g3.widget.toolbar.BaseToolBarFragment;

public abstract class BaseTabFragment extends BaseToolBarFragment {

    protected ViewPager viewPager;
    protected SimpleFragmentPagerAdapter pagerAdapter;
    protected TabLayout tabLayout;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    protected void initView(View view) {
        tabLayout = (TabLayout) view.findViewById(R.id.tablayout);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        // The child manager is used because the pages are nested inside this fragment rather than
        // directly in the activity.
        pagerAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager());

        // Tabs must exist before the check below, since the adapter's count comes from them.
        addTab(tabLayout);

        // With no tabs the pager is left without an adapter; a subclass can add tabs later and
        // then call setupTab.
        if (tabLayout.getTabCount() > 0) {
            viewPager.setAdapter(pagerAdapter);
            tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        }
    }

    public Fragment getCurrentFragment(){
        // Returns null before the view is set up, or before the pager has chosen a primary page.
        if(null!=pagerAdapter)
            return pagerAdapter.getCurrentFragment();
        return null;
    }
    public void setCurrentItem(int position){
        // Has no effect until initView has found the pager.
        if(null!=viewPager)
            viewPager.setCurrentItem(position);
    }

    protected void setupTab(){
        viewPager.setAdapter(pagerAdapter);
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }

    public abstract void addTab(TabLayout tabLayout);
    public abstract Fragment getItemFragment(int position);

    public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {

        public SimpleFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return getItemFragment(position);
        }

        @Override
        public int getCount() {
            return tabLayout.getTabCount();
        }

        private Fragment mCurrentFragment;
        /**
         * The pager calls this whenever the shown page changes, so the cached fragment follows the
         * visible tab.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            mCurrentFragment = (Fragment) object;
            super.setPrimaryItem(container, position, object);
        }

        public Fragment getCurrentFragment() {
            return mCurrentFragment;
        }
    }
}
