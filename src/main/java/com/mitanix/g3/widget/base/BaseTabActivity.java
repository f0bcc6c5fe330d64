/*
 * Base for tab screens in which a TabLayout and a ViewPager are linked. Subclasses add tabs in
 * addTab and build each page in getItemFragment, and the page count always equals the tab count.
 * Setup runs from the two-argument setContentView; if no tabs exist at that point, setupTab links
 * the two later.
 */
package com.mitanix.g3.widget.base;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.mitanix.g3.widget.R;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;

public abstract class BaseTabActivity extends BaseToolBarActivity {

    private ViewPager viewPager;
    private SimpleFragmentPagerAdapter pagerAdapter;
    protected TabLayout tabLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int res = getContentView();
        // A non-positive id returned by an override skips setting a layout here; returning 0, for
        // example, lets a subclass set its own layout later.
        if(res>0)
        setContentView(res);
    }

    protected int getContentView(){
        return R.layout.activity_tab_base;
    }

    @Override
    public void setContentView(int layoutResID, int titleResId) {
        super.setContentView(layoutResID, titleResId);
        // initView runs only from this two-argument form.
        initView();
    }

    private void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tablayout);

        viewPager = (ViewPager) findViewById(R.id.viewpager);

        // Tabs are added before the adapter is used, because the adapter's count reads tabLayout
        // directly.
        addTab(tabLayout);

        pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());

        // Keeps two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);
        // With zero tabs the pager would be empty, so the adapter and listeners are left for
        // setupTab to attach once tabs have been added.
        if (tabLayout.getTabCount() > 0) {
            viewPager.setAdapter(pagerAdapter);
            tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            viewPager.setCurrentItem(0);
        }
    }

    protected void setupTab(){
        // Does the same wiring as initView, but without moving to the first page.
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
            return BaseTabActivity.this.getItemFragment(position);
        }

        @Override
        public int getCount() {
            return tabLayout.getTabCount();
        }
    }

}
