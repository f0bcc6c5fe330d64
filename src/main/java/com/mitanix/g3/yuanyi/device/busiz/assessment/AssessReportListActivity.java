/*
 * Shows every stored assessment report as a swipeable, zoomable image, one page per record, with a
 * toolbar item showing position over total. onCreate must build the toolbar item before the pager,
 * because the pager code sets its title.
 */
package com.mitanix.g3.yuanyi.device.busiz.assessment;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.widget.view.TouchImageView;
import com.mitanix.g3.yuanyi.device.R;
import com.mitanix.g3.yuanyires.database.AssessReportUtil;
import com.mitanix.g3.yuanyires.meta.AssessReportInfo;

import java.util.List;

/**
 * 简要描述:报告列表
 */

public class AssessReportListActivity extends BaseToolBarActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.assessment_report_list_activity);
        setTitle("训练报告");
        initTitleBar();
        initViewPager();
    }

    private void initTitleBar() {
        // An empty-titled menu item, always shown, used only as the page counter.
        mNumberIndex = mToolBarDelegate.getToolbar().getMenu().add("");
        mNumberIndex.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    private MenuItem mNumberIndex;
    private void initViewPager() {
        List<AssessReportInfo> assessReportInfos = AssessReportUtil.queryAll();
        // With no records the method returns early, leaving the counter blank and the pager
        // without an adapter.
        if(assessReportInfos==null||assessReportInfos.size()<=0)return;

        // onPageSelected does not fire for the page first shown, so the counter starts at 1 here.
        mNumberIndex.setTitle("1/"+assessReportInfos.size());
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(new PagerAdapter() {
            // Holds the last view removed by destroyItem; the next instantiateItem reuses it
            // instead of creating a new TouchImageView.
            View cacheView = null;
            @Override
            public int getCount() {
                return assessReportInfos.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TouchImageView root = null;
                if(cacheView!=null){
                    root = (TouchImageView)cacheView;
                    cacheView=null;
                }else{
                    root = new TouchImageView(container.getContext());
                }

                AssessReportInfo assessReportInfo = assessReportInfos.get(position);

                // Glide loads the record's stored path into the reused or new view, replacing
                // whatever it showed before.
                Glide.with(container).load(assessReportInfo.path).into(root);

                container.addView(root);
                return root;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                cacheView=(View) object;
                container.removeView(cacheView);
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                // instantiateItem returns the view itself as the page key, so comparing by
                // identity matches it.
                return view==o;
            }

        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position is 0-based, so the third of five pages shows 3/5.
                mNumberIndex.setTitle((position+1)+"/"+assessReportInfos.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
