/*
 * Shows a paged, filterable list of doctors, from which the user can open a doctor's detail, book
 * a visit, start a chat or, in selection mode, pick a doctor to bind. A single DoctorSearchReq
 * holds the region, department, job-title, sort and keyword filters. EventBus events from the
 * drop-down panels and the search box update that request, reset its offset to zero and start a
 * pull-to-refresh, whose listener sends the request through the presenter. Results come back
 * through setData, which replaces the rows after a refresh and appends them after a load-more. The
 * EventBus registration in onInitView is paired with the unregister in onDestroyView.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mitanix.g3.framework.collect.Lists;
import com.mitanix.g3.framework.util.StringUtil;
import com.mitanix.g3.framework.util.SysSharePres;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.advisory.presenter.AdvisoryMainPresenter;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.adapter.AdvisoryMainListAdapter;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.event.DepartmentEvent;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.event.DictEvent;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.event.RegionInfoEvent;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.event.SortEvent;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.view.DeptView;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.view.JobTitleView;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.view.RegionView;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.view.SortView;
import com.mitanix.g3.jyk.patient.busiz.binding.DoctorCodeEvent;
import com.mitanix.g3.jyk.patient.busiz.casebook.presenter.SessionPresenter;
import com.mitanix.g3.jyk.patient.busiz.doctors.ui.activity.DoctorSearchActivity;
import com.mitanix.g3.jyk.patient.meta.SearchKeyWord;
import com.mitanix.g3.jyk.patient.meta.req.DoctorSearchReq;
import com.mitanix.g3.jyk.patient.meta.resp.GetProfessionLevelBySnResp;
import com.mitanix.g3.widget.Rview.RecycleViewDivider;
import com.mitanix.g3.widget.base.BaseFragment;
import com.mitanix.g3.widget.dialog.DialogUtil;
import com.mitanix.g3.widget.wrap.WrapperCompatActivity;
import com.mitanix.g3.yuanyires.DropDownMenu;
import com.mitanix.g3.yuanyires.meta.Dict;
import com.mitanix.g3.yuanyires.meta.Location;
import com.mitanix.g3.yuanyires.meta.RegionInfo;
import com.mitanix.g3.yuanyires.meta.Sort;
import com.mitanix.g3.yuanyires.meta.resp.DoctorInfoResp;
import com.mitanix.g3.yuanyires.model.doctor.DepartmentChildBean;
import com.mitanix.g3.yuanyires.ui.activity.JykDoctorDetailActivity;
import com.mitanix.g3.yuanyires.ui.activity.VisitingDateSelectActivity;
import com.mitanix.g3.yuanyires.ui.text.OnTouchRightListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述 分页查询医生列表
 */

public class DoctorSearchFrag extends BaseFragment<AdvisoryMainPresenter> implements AdvisoryMainPresenter.View {


    /**
     * Set in onCreateView once the base class has inflated the layout, and released in
     * onDestroyView.
     */
    Unbinder unbinder1;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.dropDownMenu)
    DropDownMenu dropDownMenu;

    private GetProfessionLevelBySnResp getProfessionLevelBySnResp;

    private JobTitleView jobTitleView;
    private DeptView deptView;
    private SortView sortView;

    private List<String> tabs;

    private LinearLayout contentView;
    private RecyclerView doctorRecyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;

    int page = 1;
    private List<DoctorInfoResp> doctorInfos = new ArrayList<>();

    AdvisoryMainListAdapter adapter;

    private Location location;

    DropDownMenu mDropDownMenu;

    RegionView regionView;

    private final String SEARCH_KEY = "doctor";

    private DepartmentChildBean department;
    private Dict jobTitle;
    private Sort sort;

    private String keyword;

    /**
     * Shared request changed by every filter handler and by both refresh listeners; its len is the
     * result offset, and each filter stays in effect across later searches until it is replaced.
     */
    private DoctorSearchReq req = new DoctorSearchReq();

    /**
     * Read from the launching intent; when true, the contact button binds a doctor instead of
     * opening a chat, and the saved region is not applied at start-up.
     */
    private boolean isSelectDoctor = false;

    private String provice_code;
    private String city_code;
    private String h_id;

    /**
     * Committed keyword sent with each query; it changes only on an editor action, a search icon
     * tap or a SearchKeyWord event, so text that is typed but not submitted is not searched.
     */
    private String searchKeyWord = "";
    private SessionPresenter sessionPresenter = new SessionPresenter();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder1.unbind();
        regionView.onDestroy();
        jobTitleView.onDestroy();
        // Pairs with the register in onInitView, so events stop reaching this fragment once its
        // views are unbound.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onInitView() {
        EventBus.getDefault().register(this);

        getProfessionLevelBySnResp = (GetProfessionLevelBySnResp) getActivity().getIntent().getParcelableExtra("get_profession_level_by_sn_resp");
        isSelectDoctor = getActivity().getIntent().getBooleanExtra("is_select_doctor_key", isSelectDoctor);
        // A profession level passed in the intent becomes the starting filter for the first query.
        if (null != getProfessionLevelBySnResp) {
            req.setProfessionLevel(getProfessionLevelBySnResp.getDoctorProfessionLevel());
        }
        // Last saved location; it may be absent, in which case the list loads without a region
        // filter.
        location = SysSharePres.getInstance().getParcelable("location_key", Location.class);

        initView();
        // Exactly one initial query runs, because applying the saved region ends in autoRefresh
        // itself; selection mode skips the saved region so that search is not narrowed to it.
        if (null != location && null != location.getRegionInfo() && !isSelectDoctor) {
            setRegionInfo(location);
        } else {
            mSmartRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyword is dropped on pause, so the next refresh after returning searches without
        // it.
        searchKeyWord = "";
        searchEt.setText("");
    }

    private void setRegionInfo(Location location) {
        RegionInfo regionInfo = location.getRegionInfo();
        // The saved location is applied as a city-level choice, so the first tab shows the city
        // name.
        setRegionInfo(new RegionInfoEvent(regionInfo, "city_type"));
    }

    @Override
    public int getContentView() {
        return R.layout.advisory_search_frag;
    }

    public boolean isEditEtSearch() {
        return false;
    }


    private void initView() {

        mDropDownMenu = findViewById(R.id.dropDownMenu);

        // One tab title for each panel added to list below, matched by index.
        tabs = Lists.newArrayList();

        tabs.add("区域");
        tabs.add("科室");
        tabs.add("综合排序");

        final List<View> list = Lists.newArrayList();

        regionView = new RegionView(this);
        list.add(regionView.getRoot());

        if (null != getProfessionLevelBySnResp && !TextUtils.isEmpty(getProfessionLevelBySnResp.getDoctorProfessionLevel()) &&
                getProfessionLevelBySnResp.getDoctorProfessionLevel().contains(",")) {
            getProfessionLevelBySnResp.getDoctorProfessionLevel().split(",");
        }

        jobTitleView = new JobTitleView(getActivity());

        if (null != getProfessionLevelBySnResp && !TextUtils.isEmpty(getProfessionLevelBySnResp.getDoctorProfessionLevel())) {
            getProfessionLevelBySnResp.getDoctorProfessionLevel().contains(",");
        }
        deptView = new DeptView(getActivity());

        list.add(deptView.getRoot());

        sortView = new SortView(getActivity());

        list.add(sortView.getRoot());

        // The list and its refresh layout are inflated separately and handed to the drop-down menu
        // as the content area below the tabs.
        contentView = (LinearLayout) View.inflate(getActivity(), R.layout.layout_advisory_main_list, null);
        contentView.setId(R.id.advisory_containt);
        doctorRecyclerView = contentView.findViewById(R.id.recyclerView);
        mSmartRefreshLayout = contentView.findViewById(R.id.smartRefreshLayout);

        // Blocks touches on the list while a request is running, so taps do not land on rows that
        // are about to be replaced.
        mSmartRefreshLayout.setDisableContentWhenRefresh(true);
        mSmartRefreshLayout.setDisableContentWhenLoading(true);

        adapter = new AdvisoryMainListAdapter(doctorInfos, isSelectDoctor);
        doctorRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        doctorRecyclerView.setAdapter(adapter);
        doctorRecyclerView.addItemDecoration(RecycleViewDivider.getInstance(getContext()));
        // Item taps and avatar taps both open the detail page; the last argument is true only
        // outside selection mode.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            DoctorInfoResp doctorInfoResp = doctorInfos.get(position);
            JykDoctorDetailActivity.openActivity(getActivity(), doctorInfoResp, !isSelectDoctor);
        });
        adapter.setOnAvatarClickListener((adapter, view, position) -> {
            DoctorInfoResp doctorInfoResp = doctorInfos.get(position);
            JykDoctorDetailActivity.openActivity(getActivity(), doctorInfoResp, !isSelectDoctor);

        });

        adapter.setOnAdvisoryBtnClickListener(new AdvisoryMainListAdapter.OnAdvisoryBtnClickListener() {
            @Override
            public void onAdvisoryBtnClickListener(DoctorInfoResp doctorInfoResp, View view) {

                switch (view.getId()) {
                    case R.id.order_tv:
                        // Booking is offered only for authorised doctors; any other doctor gets a
                        // toast instead.
                        if (doctorInfoResp.isAuth()) {
                            VisitingDateSelectActivity.start(getContext(), doctorInfoResp);
                        } else {
                            ToastUtils.showShort("为了给您提供更好的服务，请您选择其他医生");
                        }
                        break;
                    // The contact button and any other id both go to gotoNext.
                    case R.id.contact_tv:
                    default:
                        gotoNext(doctorInfoResp);
                        break;

                }
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (mDropDownMenu.isShowing()) {
                mDropDownMenu.closeMenu();
            }
            hideKeyboard();

            // The next page starts at the number of rows already held; for example, 20 loaded rows
            // request results from offset 20.
            req.setLen(doctorInfos.size());

            req.setSearchKey(getEtSearch());

            presenter.doctorSearch(req);
        });
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {

            if (mDropDownMenu.isShowing()) {
                mDropDownMenu.closeMenu();
            }

            hideKeyboard();

            // A refresh restarts from offset zero and scrolls to the top, because setData will
            // replace the rows.
            req.setLen(0);

            req.setSearchKey(getEtSearch());

            doctorRecyclerView.scrollToPosition(0);
            presenter.doctorSearch(req);
        });

        mDropDownMenu.setDropDownMenu(tabs, list, contentView);
        // tapping the right drawable clears the search text
        searchEt.setOnTouchListener(new OnTouchRightListener(searchEt, () -> searchEt.setText("")));
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action, not only the search key, commits the text and starts a
                // refresh.
                searchKeyWord = searchEt.getText().toString();
                mSmartRefreshLayout.autoRefresh();
                return true;
            }
        });

    }

    /**
     * In selection mode, a doctor whose acceptUser is "yes" is posted as a DoctorCodeEvent and any
     * other doctor gets an alert; outside it, an authorised doctor opens a chat session and an
     * unauthorised one gets a toast plus an unauthorized call with the doctor's id.
     */
    private void gotoNext(DoctorInfoResp doctorInfoResp) {
        if (isSelectDoctor) {
            if (TextUtils.equals("yes", doctorInfoResp.getAcceptUser())) {
                EventBus.getDefault().post(new DoctorCodeEvent(doctorInfoResp.getDid(), doctorInfoResp.getName()));
            } else {

                DialogUtil.showSureAlert(getActivity(),
                        doctorInfoResp.getName() + "医生暂时不支持绑定，为了给您提供更好的服务，请您绑定其他医生或者联系客户");
            }

        } else {
            if (doctorInfoResp.isAuth()) {
                sessionPresenter.chat((WrapperCompatActivity) getContext(), doctorInfoResp,null);
            } else {
                ToastUtils.showShort("为了给您提供更好的服务，请您选择其他医生");
                sessionPresenter.unauthorized(doctorInfoResp.getDid());
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchKeyWord(SearchKeyWord searchKeyWord) {

        // Keyword events of any type other than "doctor" (case-insensitive) are ignored.
        if (!SEARCH_KEY.equalsIgnoreCase(searchKeyWord.type)) {
            return;
        }
        this.searchKeyWord = searchKeyWord.getText();
        // Unlike the other filters, this clears the rows and queries the presenter directly
        // instead of using autoRefresh; since no refresh is running, setData takes the load-more
        // branch and appends to the emptied list.
        req.setLen(0);
        req.setSearchKey(searchKeyWord.getText());
        searchEt.setText(StringUtil.getString(searchKeyWord.getText(), ""));
        adapter.getData().clear();
        presenter.doctorSearch(req);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the committed keyword, not the current text in the box.
     */
    private String getEtSearch() {
        return this.searchKeyWord;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        LogUtils.e("setUserVisibleHint: " + isVisibleToUser);

        // Becoming visible puts the committed keyword back into the box and reloads; becoming
        // hidden forgets it.
        if (isVisibleToUser) {
            this.searchEt.setText(this.searchKeyWord);
            mSmartRefreshLayout.autoRefresh();

        } else {
            this.searchKeyWord = "";
        }

    }

    public RecyclerView getRvType() {
        return null;
    }

    /**
     * Only closes an open drop-down and returns nothing, so the caller still handles the back
     * press itself.
     */
    public void onBackPressed() {
        if (mDropDownMenu.isShowing()) {
            mDropDownMenu.closeMenu();
        }
    }

    /**
     * Handles a region choice from the region panel, or from the saved location at start-up. The
     * event type picks the province, city or county name for the tab; any other type leaves the
     * tab text unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRegionInfo(RegionInfoEvent regionInfoEvent) {
        RegionInfo regionInfo = regionInfoEvent.getRegionInfo();
        mDropDownMenu.setCurrentTabPosition(0);
        if (TextUtils.equals(regionInfoEvent.getType(), "province_type")) {
            mDropDownMenu.setTabText(regionInfo.province_name);
        } else if (TextUtils.equals(regionInfoEvent.getType(), "city_type")) {
            mDropDownMenu.setTabText(regionInfo.city_name);
        } else if (TextUtils.equals(regionInfoEvent.getType(), "county_type")) {
            mDropDownMenu.setTabText(regionInfo.county_name);
        }
        mDropDownMenu.closeMenu();

        // All three codes are cleared first, so a coarser choice drops stale finer codes; for
        // example, a city whose county_code is empty is sent with province and city set and county
        // null.
        req.setProvince(null);
        req.setCity(null);
        req.setCounty(null);

        if (!TextUtils.isEmpty(regionInfo.province_code)) {
            req.setProvince(regionInfo.province_code);
        }

        if (!TextUtils.isEmpty(regionInfo.city_code)) {
            req.setCity(regionInfo.city_code);
        }

        if (!TextUtils.isEmpty(regionInfo.county_code)) {
            req.setCounty(regionInfo.county_code);
        }


        req.setLen(0);

        mSmartRefreshLayout.autoRefresh();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setDepartment(DepartmentEvent event) {

        this.department = event.department;
        if (department != null) {
            mDropDownMenu.setTabText(department.getName());
            mDropDownMenu.closeMenu();
        }
        req.setDepartmentId(department.getId());
        req.setLen(0);
        mSmartRefreshLayout.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setDictEvent(DictEvent event) {
        jobTitle = event.dict;
        if (null != jobTitle) {
            mDropDownMenu.setTabText(jobTitle.dictname);
            mDropDownMenu.closeMenu();
        }

        req.setProfessionLevel(jobTitle.getDictid());
        req.setLen(0);
        mSmartRefreshLayout.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSortEvent(SortEvent event) {
        this.sort = event.sort;
        if (sort != null) {
            mDropDownMenu.setTabText(sort.getName());
            mDropDownMenu.closeMenu();
        }

        req.setSiftType(sort.getType());
        req.setLen(0);
        mSmartRefreshLayout.autoRefresh();
    }

    @OnClick({R.id.search_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_iv:
                // The search icon commits the typed text as the keyword and starts a refresh.
                searchKeyWord = searchEt.getText().toString();
                mSmartRefreshLayout.autoRefresh();
                break;

            default:
                break;
        }
    }

    private void toDoctotSearchActivity() {
        Intent intent = new Intent(getActivity(), DoctorSearchActivity.class);
        startActivity(intent);
    }


    @Override
    public void setData(List<DoctorInfoResp> doctorInfoResps) {
        if (mSmartRefreshLayout.isRefreshing()) {
            adapter.getData().clear();
            mSmartRefreshLayout.finishRefresh();
        } else {
            mSmartRefreshLayout.finishLoadMore();
        }

        adapter.getData().addAll(doctorInfoResps);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        if (mSmartRefreshLayout.isRefreshing()) {
            mSmartRefreshLayout.finishRefresh();
        } else {
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public AdvisoryMainPresenter createPresenter() {
        return new AdvisoryMainPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs on the view the base class has just inflated, which sets searchEt and
        // dropDownMenu.
        unbinder1 = ButterKnife.bind(this, view);
        return view;
    }
}
