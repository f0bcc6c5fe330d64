/*
 * Shows a guide for one treatment service as swipeable rich-text pages, then offers a
 * start-training button and an assessment button. onCreate reads the service model from the
 * intent, sets the title and requests the guide content. The response fills the pager with one
 * page per non-empty content field. Assessment either opens a survey first or directly advances
 * the ViewFlipper. A survey result with request code 4000 advances it. Training opens the
 * Bluetooth scan screen and passes along the same extra this screen received.
 */
package com.mitanix.g3.jyk.patient.busiz.treatservice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.mitanix.g3.framework.collect.Lists;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.util.StringUtil;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.casebook.activity.SurveyActivity;
import com.mitanix.g3.jyk.patient.busiz.solution.RichTextFragment;
import com.mitanix.g3.jyk.patient.meta.resp.DiseaseQueryResp;
import com.mitanix.g3.widget.base.BaseViewPagerAdapter;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyi.device.meta.info.TreatmentsItem;
import com.mitanix.g3.yuanyires.meta.req.OneContentReq;
import com.mitanix.g3.yuanyires.meta.resp.OneContentResp;
import com.mitanix.g3.yuanyires.meta.resp.TreatServiceModel;
import com.mitanix.g3.yuanyires.service.TreatmentTask;
import com.rd.PageIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class GuideAssessAty extends BaseToolBarActivity {

    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.start_train_btn)
    protected SuperButton startTrainBtn;
    @BindView(R.id.root_vf)
    protected ViewFlipper rootVf;
    /**
     * Both fields come from the launching intent. treatmentsItem may be null, and
     * treatServiceModel is then read from the "model" extra.
     */
    TreatServiceModel treatServiceModel;
    TreatmentsItem treatmentsItem;
    /**
     * Holds the non-empty guide texts in the order content1 to content5, and its index becomes the
     * page title.
     */
    List<String> contents = Lists.newArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A "treatmentsItem" extra takes precedence over "model". One of the two must be present,
        // because servName and the request fields are read from the model right away.
        treatmentsItem = (TreatmentsItem) getIntent().getSerializableExtra("treatmentsItem");
        if (treatmentsItem != null) {
            treatServiceModel = treatmentsItem.treatServiceModel;
        } else {
            treatServiceModel = (TreatServiceModel) getIntent().getSerializableExtra("model");
        }
        setContentView(R.layout.activity_service_assess_detail);
        // Binding must follow setContentView, because the binder looks the views up in the
        // window's decor view.
        ButterKnife.bind(this);
        setTitle(treatServiceModel.servName);
        pendiGuide();
    }

    /**
     * Opens the survey with an empty DiseaseQueryResp. The request code 4000 is the one
     * onActivityResult checks before advancing the flipper.
     */
    private void diseaseQuery(){
        DiseaseQueryResp query = new DiseaseQueryResp();
        Intent intent = new Intent(getContext(), SurveyActivity.class);
        intent.putExtra("base_recipe_resp_key", query);
        startActivityForResult(intent, 4000);
    }

    /**
     * The request is keyed by the model's service type and id, and the model's action is sent as
     * the guide type. Only a successful response builds the pager.
     */
    private void pendiGuide() {
        OneContentReq req = new OneContentReq();
        req.servType = treatServiceModel.servType;
        req.servId = treatServiceModel.servId;
        req.guideType = treatServiceModel.action;
        TreatmentTask.pendiGuide(req).subscribe(new NetSubscriber<OneContentResp>() {
            @Override
            public void onNext(OneContentResp contentResp) {
                initView(contentResp);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode,  data);
        if (requestCode == 4000 && resultCode == RESULT_OK) {
            // Advances only from the first child, so a second successful survey result does not
            // move past the second page.
            if (rootVf.getDisplayedChild()==0){
                rootVf.showNext();
            }
        }
    }

    /**
     * Null and empty strings are dropped, so missing content fields produce no blank pages.
     */
    private void checkNotNull(String media){
        if (StringUtil.isNotEmpty(media)){
            this.contents.add(media);
        }
    }
    private void initView(OneContentResp result) {
        List<BaseViewPagerAdapter.FragmentItem> fragmentList = new ArrayList<>();
        checkNotNull(result.content1);
        checkNotNull(result.content2);
        checkNotNull(result.content3);
        checkNotNull(result.content4);
        checkNotNull(result.content5);
        // For example, if only content1 and content3 are set, two pages titled "0" and "1" are
        // built, holding those two texts in that order.
        int size = contents.size();
        for (int i =0; i<size;i++){
            fragmentList.add(new BaseViewPagerAdapter.FragmentItem(String.valueOf(i),RichTextFragment.newInstance(contents.get(i))));
        }
        // 轮播图
        mViewPager.setOffscreenPageLimit(1);
        BaseViewPagerAdapter viewPagerAdapter = new BaseViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(viewPagerAdapter);
        PageIndicatorView pageIndicatorView = (PageIndicatorView) findViewById(R.id.pageIndicatorView);
        pageIndicatorView.setViewPager(mViewPager);
    }

    @OnClick({R.id.start_train_btn, R.id.start_assess_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.start_train_btn:
                // Forwards whichever extra this screen was started with, under the same key. The
                // scan screen therefore gets the same choice between treatmentsItem and model.
                Intent intent = new Intent(getContext(),BluetoothScanAty.class);
                if (treatmentsItem!=null){
                    intent.putExtra("treatmentsItem",treatmentsItem);
                }else{
                    intent.putExtra("model",treatServiceModel);
                }
                startActivity(intent);
                // Closing here means pressing back from the scan screen does not return to the
                // guide.
                finish();
                break;
            case R.id.start_assess_btn:
                // With a service id the flipper only advances after a successful survey result.
                // Without one it advances at once.
                if (StringUtil.isNotEmpty(treatServiceModel.servId)){
                    diseaseQuery();
                }else
                    rootVf.showNext();
                break;
        }
    }

}
