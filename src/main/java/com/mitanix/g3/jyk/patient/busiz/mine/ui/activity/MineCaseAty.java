/*
 * Shows health records as a pager with one page per relation of the logged-in user, plus a dot
 * indicator. initView loads the relations, rebuilds the adapter and opens the page whose cid
 * matches the one RelationUtil stored for this user. If none matches, it stores the first relation
 * instead. Swiping to a page stores that page's relation. A CaseBookCreateEvent reloads the list;
 * EventBus registration in onCreate is paired with unregistration in onDestroy. Buttons open the
 * history, photo, new-record, survey and report screens.
 */
package com.mitanix.g3.jyk.patient.busiz.mine.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.SessionYY;
import com.mitanix.g3.jyk.patient.busiz.casebook.activity.CasebookPhotoAty;
import com.mitanix.g3.jyk.patient.busiz.casebook.activity.NewCaseBookActivity;
import com.mitanix.g3.jyk.patient.busiz.casebook.activity.NewCaseBookEditActivity;
import com.mitanix.g3.jyk.patient.busiz.casebook.activity.SurveyActivity;
import com.mitanix.g3.jyk.patient.busiz.treatservice.TreatHistoryAty;
import com.mitanix.g3.jyk.patient.busiz.treatservice.TreatReportAty;
import com.mitanix.g3.jyk.patient.event.CaseBookCreateEvent;
import com.mitanix.g3.jyk.patient.meta.req.QueryRelationReq;
import com.mitanix.g3.jyk.patient.meta.resp.QueryRelationResp;
import com.mitanix.g3.jyk.patient.service.BusizTask;
import com.mitanix.g3.widget.BottomCircleIndicatorLayout;
import com.mitanix.g3.widget.NetSubscriberProgress;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyires.database.RelationUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineCaseAty extends BaseToolBarActivity {
    Unbinder unbinder;

    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.bottomCircleIndicatorLayout)
    BottomCircleIndicatorLayout mBottomCircleIndicatorLayout;

    /**
     * Starts empty, so the adapter set in onCreate shows a single placeholder page until the query
     * returns.
     */
    List<QueryRelationResp> relations = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_case_aty, ViewGroup.LayoutParams.MATCH_PARENT);
        unbinder = ButterKnife.bind(this);
        // Registration lets onRefresh receive CaseBookCreateEvent; it must be undone in onDestroy.
        EventBus.getDefault().register(this);

        fillStatueBar();
        setTitle("健康档案");

        mViewPager.setAdapter(new ViewPagerAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stores the newly selected page's relation, which becomes the cid that initView
                // matches on the next load.
                RelationUtil.save(relations.get(position));
                if (mBottomCircleIndicatorLayout != null) {
                    mBottomCircleIndicatorLayout.changePosition(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        initView();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * Runs on the main thread because it rebuilds views; a newly created record reloads the
     * relation list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(CaseBookCreateEvent event) {
        initView();
    }

    private void initView() {
        QueryRelationReq req = new QueryRelationReq();
        // Queries relations for the current session user, whose uid is also the key for reading
        // the stored cid below.
        req.uid = SessionYY.userInfo.uid;
        BusizTask.queryRelation(req).subscribe(new NetSubscriberProgress<List<QueryRelationResp>>(this) {
            @Override
            public void onNext(List<QueryRelationResp> relationResps) {
                // A null or empty answer leaves the current list, pager and indicator unchanged.
                if (null == relationResps || relationResps.isEmpty()) return;
                relations = relationResps;
                // A new adapter makes every page inflate again from the new list instead of
                // reusing pages built for the old one.
                mViewPager.setAdapter(new ViewPagerAdapter());
                //大小控制
                Resources resources = getContext().getResources();
                if (resources != null) {
                    // One dot per relation; the two dimension sizes come from resources and are
                    // skipped when resources are missing.
                    mBottomCircleIndicatorLayout.initViews(MineCaseAty.this.relations.size(),
                            resources.getDimensionPixelOffset(R.dimen.dp_10),
                            resources.getDimensionPixelOffset(R.dimen.dp_4));
                }
                boolean isSet = false;
                // Picks the first relation whose cid equals the stored cid and jumps to it without
                // animation.
                for (int i = 0; i < relationResps.size(); i++) {
                    QueryRelationResp relationResp = relationResps.get(i);
                    if (RelationUtil.getCid(SessionYY.userInfo.uid).equals(relationResp.cid)) {
                        mViewPager.setCurrentItem(i, false);
                        isSet = true;
                        break;
                    }
                }
                // When no page matched, the first relation is stored; for example a stored cid
                // absent from three results leaves page 0 showing and saves relation 0.
                QueryRelationResp resp = relationResps.get(0);
                if (resp != null && !isSet) {
                    RelationUtil.save(resp);
                }
            }
        } );
    }

    /**
     * Each button opens its own screen; add_btn opens new-record creation, the same target as the
     * placeholder page.
     */
    @OnClick({R.id.history_tv, R.id.photo_tv, R.id.add_btn, R.id.survey_stv, R.id.report_stv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.history_tv:
                startActivity(new Intent(this, TreatHistoryAty.class));
                break;
            case R.id.photo_tv:
                startActivity(new Intent(this, CasebookPhotoAty.class));
                break;
            case R.id.add_btn:
                Intent intent1 = new Intent(getContext(), NewCaseBookActivity.class);
                startActivity(intent1);
                break;
            case R.id.survey_stv://问卷调查
                startActivity(new Intent(this, SurveyActivity.class));
                break;
            case R.id.report_stv://就诊报告
                startActivity(new Intent(this, TreatReportAty.class));
                break;
            default:

        }
    }

    /**
     * Reads the outer relations field at call time, so it always pages over the latest list set by
     * initView.
     */
    public class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            /**
             * 没有一个项的情况下，仍然显示一项占位
             */
            return relations.size() == 0 ? 1 : relations.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The page key is the inflated view itself, as returned from instantiateItem.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            //加载布局
            View view = LayoutInflater.from(container.getContext()).
                    inflate(R.layout.item_case, container, false);
            TextView textView = (TextView) view.findViewById(R.id.name_tv);
            //设置内容
            if (!relations.isEmpty()) {
                // A relation page shows its name; tapping it stores that relation and opens the
                // editor with it under case_book_key and is_edit_key true.
                final QueryRelationResp corp = relations.get(position);
                textView.setText(corp.name);

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RelationUtil.save(corp);
                        Intent intent = new Intent(MineCaseAty.this, NewCaseBookEditActivity.class);
                        intent.putExtra("case_book_key", corp);
                        intent.putExtra("is_edit_key", true);
                        startActivity(intent);
                    }
                });
            } else {
                // The placeholder page shown with no relations opens new-record creation when
                // tapped.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getContext(), NewCaseBookActivity.class);
                        startActivity(intent);
                    }
                });
            }

            // The view added here is returned as the page key, so destroyItem can remove that same
            // view.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
