/*
 * Hosts the mall order lists as tabs. getInstance stores the order type in the arguments;
 * onInitView reads it, keeping "" when it is absent, and initViewPager builds four
 * MyMallOrderFragment pages (all, waiting payment, waiting delivery, waiting receipt), attaches
 * them to the pager and tab strip, and opens the tab matching the type. Views are bound in
 * onCreateView and released in onDestroyView.
 */
package com.mitanix.g3.jyk.patient.busiz.mine.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.widget.Rview.AbsHolderBinder;
import com.mitanix.g3.widget.base.BaseFragment;
import com.mitanix.g3.widget.base.BaseViewPagerAdapter;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class MyMainMallOrderFragment extends BaseFragment implements AbsHolderBinder.OnClickListener {

    @BindView(R.id.tl_patient_main)
    SlidingTabLayout tlPatientMain;
    @BindView(R.id.vp_patient_main)
    ViewPager vpPatientMain;
    Unbinder unbinder;

    /**
     * The empty string selects the first tab; onInitView replaces it only with a non-null
     * argument.
     */
    private String mType = "";  //记录订单列表的类型
    private List<BaseViewPagerAdapter.FragmentItem> mallOrderList = new ArrayList<>();


    public static MyMainMallOrderFragment getInstance(String type) {
        MyMainMallOrderFragment fragment = new MyMainMallOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Pages are appended to mallOrderList in tab order, and that order is what the setCurrentTab
     * indices below refer to.
     */
    private void initViewPager() {
        mallOrderList.add(new BaseViewPagerAdapter.FragmentItem("全部", MyMallOrderFragment.getInstance("")));
        mallOrderList.add(new BaseViewPagerAdapter.FragmentItem("待付款", MyMallOrderFragment.getInstance("WAIT_PAY")));
        mallOrderList.add(new BaseViewPagerAdapter.FragmentItem("待发货", MyMallOrderFragment.getInstance("WAIT_DELIVERY")));
        mallOrderList.add(new BaseViewPagerAdapter.FragmentItem("待收货", MyMallOrderFragment.getInstance("WAIT_RECEIVE")));
        // The pages are managed by getFragmentManager, the manager holding this fragment, rather
        // than by its child manager.
        vpPatientMain.setAdapter(new BaseViewPagerAdapter(getFragmentManager(), mallOrderList));
        tlPatientMain.setViewPager(vpPatientMain);

        // For example, type "WAIT_DELIVERY" is the third page added, so tab index 2 is selected;
        // an unknown value falls back to the first tab.
        if (mType.equals("")) {
            tlPatientMain.setCurrentTab(0);
        } else if (mType.equals("WAIT_PAY")) {
            tlPatientMain.setCurrentTab(1);
        } else if (mType.equals("WAIT_DELIVERY")) {
            tlPatientMain.setCurrentTab(2);
        } else if (mType.equals("WAIT_RECEIVE")) {
            tlPatientMain.setCurrentTab(3);
        } else if (mType.equals("REFUND")) {
            tlPatientMain.setCurrentTab(4);
        } else {
            tlPatientMain.setCurrentTab(0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The unbinder is kept so that onDestroyView can clear the bound fields.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onInitView() {
        String type = getArguments().getString("type");

        if (type != null) {
            mType = type;
        }

        initViewPager();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getContentView() {
        return R.layout.mall_order_main_fragment;
    }

    @Override
    public void onClick(Object item, int position) {

    }

}
