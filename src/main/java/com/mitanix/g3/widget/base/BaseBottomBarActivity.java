/*
 * Hosts a ViewPager of fragments driven by a bottom navigation bar. Overriding setContentView
 * means any layout a subclass sets is scanned for a viewpager and a bottombar. If the pager exists
 * it gets an adapter backed by a shared fragment list, and if both exist each one's selection is
 * mirrored to the other. Subclasses call addFragments after setContentView to fill the pages, and
 * no presenter is created.
 */
package com.mitanix.g3.widget.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.chaychan.library.BottomBarItem;
import com.chaychan.library.BottomBarLayout;
import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.widget.R;
import com.mitanix.g3.widget.wrap.WrapperCompatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaseBottomBarActivity extends WrapperCompatActivity {

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected ViewPager mViewPager;
    protected BottomBarLayout mBottomBar;

    @Override
    public void setContentView(int layoutResID) {
        // The lookups happen right after the layout is set, so a layout lacking either id leaves
        // that field null and the matching setup step is skipped.
        super.setContentView(layoutResID);

        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mBottomBar = (BottomBarLayout) findViewById(R.id.bottombar);
        initViewPager();
        linkViewPagerAndBottomBar();
    }

    private void initViewPager() {
        if (null == mViewPager) {
            return;
        }
        // The adapter keeps a reference to this same list, so later additions through addFragments
        // reach it without any copying.
        mFragments = new ArrayList<>();
        mInnerAdapter = new InnerVPAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mInnerAdapter);
    }


    private void linkViewPagerAndBottomBar() {
        if (null != mViewPager && null != mBottomBar) {
            mBottomBar.setOnItemSelectedListener(new BottomBarLayout.OnItemSelectedListener() {
                @Override
                public void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition) {
                    Log.d("tags","--"+currentPosition);
                    // Guards against a bar with more items than pages: with 3 fragments, tapping
                    // item index 3 changes nothing. Passing false switches pages without a scroll
                    // animation.
                    if (currentPosition < mFragments.size()) {
                        mViewPager.setCurrentItem(currentPosition, false);
                    }
                }
            });

            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The same guard in the other direction, comparing the page index against the
                    // bar's child views.
                    if (position < mBottomBar.getChildCount()) {
                        mBottomBar.setCurrentItem(position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    private ArrayList<Fragment> mFragments;
    private InnerVPAdapter mInnerAdapter;

    public void addFragments(Fragment... fms) {
        // The list is null until setContentView has run on a layout with a viewpager, so earlier
        // calls are dropped without effect.
        if (null == mFragments) {
            return;
        }
        Collections.addAll(mFragments, fms);
        mInnerAdapter.notifyDataSetChanged();
        // Raising the limit to the page count keeps every added fragment alive, so a pager with 4
        // fragments retains all of them when the user switches tabs.
        mViewPager.setOffscreenPageLimit(mFragments.size());
    }

    /**
     * Expects an index below the number of fragments added so far.
     */
    public Fragment getmFragments(int index) {
        return mFragments.get(index);
    }

    /**
     * Reads straight from the list it was given, so its count tracks that list. After the list
     * changes, notifyDataSetChanged must be called, as addFragments does.
     */
    public static class InnerVPAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public InnerVPAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
