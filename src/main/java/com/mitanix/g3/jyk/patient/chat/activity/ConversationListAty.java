/*
 * Message screen with a toolbar title, a ViewPager holding one conversation-list tab, and a
 * system-message row that opens MsgSysAty when clicked. onCreate sets the layout, binds the views
 * and then builds the pager. initView must run after ButterKnife.bind, because only then is
 * vpPatientMain filled.
 */
package com.mitanix.g3.jyk.patient.chat.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.chat.fragment.ConversationDoctorListFragment;
import com.mitanix.g3.widget.base.BaseViewPagerAdapter;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;

import java.util.ArrayList;
import java.util.List;

public class ConversationListAty extends BaseToolBarActivity {
    @BindView(R.id.vp_patient_main)
    ViewPager vpPatientMain;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversation_main_activity);
        // Binding must come after setContentView, because it looks up vp_patient_main and ll_sys
        // in the inflated layout.
        ButterKnife.bind(this );
        setTitle("消息");
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }



    @OnClick({R.id.ll_sys})
    public void onClickSysInfo(){
        MsgSysAty.start(getContext());
    }

    private void initView() {
        List<BaseViewPagerAdapter.FragmentItem> mList = new ArrayList<>();
        // The list holds a single FragmentItem, the doctor conversation list with its tab label,
        // so the pager shows exactly one page.
        mList.add(new BaseViewPagerAdapter.FragmentItem("对话", ConversationDoctorListFragment.newInstance()));
        vpPatientMain.setAdapter(new BaseViewPagerAdapter(getSupportFragmentManager(), mList));
    }
}
