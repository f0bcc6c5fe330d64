/*
 * Shows the service catalogue as a four-column grid with full-width group headers, and routes a
 * tapped service to device binding, purchase or the next treatment step. onViewCreated wires the
 * pull-to-refresh layout and the adapter, then starts a refresh. Each refresh runs
 * serviceListQuery, and filter turns its result into header and item rows. onResume checks the
 * user's devices and refreshes the list again when one is found. The isOnlyTreat argument narrows
 * the list to the first group and sends tapped services to the assess flow; view fields are bound
 * in onCreateView and cleared in onDestroyView, so late network callbacks check them for null.
 */
package com.mitanix.g3.jyk.patient.busiz.solution;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.framework.collect.Lists;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.SessionYY;
import com.mitanix.g3.jyk.patient.busiz.binding.BindingAty;
import com.mitanix.g3.jyk.patient.busiz.treatservice.TreatServicePresenter;
import com.mitanix.g3.jyk.patient.busiz.treatservice.adapter.TreatServiceAllAdapter;
import com.mitanix.g3.jyk.patient.meta.resp.EquipmentQueryResp;
import com.mitanix.g3.jyk.patient.model.DeviceTipsHelper;
import com.mitanix.g3.jyk.patient.service.BusizTask;
import com.mitanix.g3.jyk.patient.wxapi.WXHelper;
import com.mitanix.g3.widget.dialog.OnClickListenerImpl;
import com.mitanix.g3.widget.wrap.WrapperFragment;
import com.mitanix.g3.yuanyires.database.RelationUtil;
import com.mitanix.g3.yuanyires.dialog.ConfirmDialog;
import com.mitanix.g3.yuanyires.event.HomeRefreshEvent;
import com.mitanix.g3.yuanyires.meta.resp.ServiceListResp;
import com.mitanix.g3.yuanyires.meta.resp.TreatServiceModel;
import com.mitanix.g3.yuanyires.service.TreatmentTask;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SolutionAllFragment extends WrapperFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tip_parent)
    View deviceTips;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.title_root)
    LinearLayout titleRoot;

    /**
     * Kept so onDestroyView can clear the bound view fields; after that call they are null.
     */
    Unbinder unbinder;
    private View view;
    private TreatServiceAllAdapter adapter;
    /**
     * When true, only the first group (every servType other than CHANKANG and MULTIMEDIA) is
     * listed, the title bar is hidden and tapped services take the ASSESS path instead of TREAT.
     * It is filled from the fragment arguments in onViewCreated.
     */
    boolean isOnlyTreat = false;

    /**
     * Passes isOnlyTreat through the arguments Bundle under the same key that onViewCreated reads
     * back, so the value is kept when Android recreates the fragment.
     */
    public static SolutionAllFragment getInstance(boolean isOnlyTreat) {
        SolutionAllFragment fragment = new SolutionAllFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isOnlyTreat", isOnlyTreat);
        fragment.setArguments(bundle);
        return fragment;
    }

    protected int getContainerView() {
        return R.layout.fragment_solution_all;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(getContainerView(), container, false);
        // Binding must happen here, before onViewCreated, because processServiceList and the title
        // handling touch smartRefreshLayout, recyclerView and titleRoot directly.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets up the list and starts the first refresh; the rows themselves arrive later, when
        // the service query returns.
        processServiceList();

        // Without arguments, as when the fragment is built directly rather than through
        // getInstance, the flag stays false and the full catalogue is shown.
        if (getArguments() != null) {
            isOnlyTreat = getArguments().getBoolean("isOnlyTreat", false);
        }
        if(isOnlyTreat){
            titleRoot.setVisibility(View.GONE);
        }

        DeviceTipsHelper.init(getContext(), deviceTips);
    }

    /**
     * Fetches the services for SessionYY.sn and hands them to filter. It runs on every pull and
     * every autoRefresh, through the listener set in processServiceList.
     */
    private void serviceListQuery() {
        TreatmentTask.serviceList(SessionYY.sn)
                .doFinally(() -> {
                    if (smartRefreshLayout != null && smartRefreshLayout.isRefreshing()) {
                        smartRefreshLayout.finishRefresh(true);
                    }
                })
                .subscribe(new NetSubscriber<List<ServiceListResp>>() {
                    @Override
                    public void onNext(List<ServiceListResp> resps) {
                        filter(resps);
                    }
                });
    }

    /**
     * Rebuilds the adapter contents as grouped rows and keeps the server order within each group.
     * CHANKANG goes to the postnatal group, MULTIMEDIA to the multimedia group, and any other
     * servType, null included, to the first group. Each non-empty group is preceded by a synthetic
     * row with isGroup set; an empty group gets no header. Example: [A CHANKANG, B null, C
     * MULTIMEDIA, D X] gives header, B, D, header, A, header, C, or only header, B, D when
     * isOnlyTreat is set.
     */
    private void filter(List<ServiceListResp> serviceListRespList) {
        // Old rows are dropped first, so a repeated refresh replaces the list rather than
        // appending to it.
        adapter.getData().clear();

        ArrayList<ServiceListResp> responses = Lists.newArrayList();

        List<ServiceListResp> chuantongList = Lists.newArrayList();
        List<ServiceListResp> changkangList = Lists.newArrayList();
        List<ServiceListResp> duomeitiList = Lists.newArrayList();

        //先分类
        for (ServiceListResp bean : serviceListRespList) {
            if ("CHANKANG".equals(bean.servType)) {
                changkangList.add(bean);
            } else if ("MULTIMEDIA".equals(bean.servType)) {
                duomeitiList.add(bean);
            } else {
                chuantongList.add(bean);
            }
        }

        //传统康复
        if (!chuantongList.isEmpty()) {
            ServiceListResp serviceListResp = new ServiceListResp();
            serviceListResp.isGroup = true;
            serviceListResp.servName = "盆底及直肠康复";
            responses.add(serviceListResp);

            responses.addAll(chuantongList);
        }

        //如果只显示盆底项目，就直接展示 传统康复 并返回
        if(isOnlyTreat){
            adapter.addData(responses);
            return;
        }

        //产后康复
        if (!changkangList.isEmpty()) {
            ServiceListResp serviceListResp = new ServiceListResp();
            serviceListResp.isGroup = true;
            serviceListResp.servName = "产后康复";
            responses.add(serviceListResp);

            responses.addAll(changkangList);
        }

        //多媒体
        if (!duomeitiList.isEmpty()) {
            ServiceListResp serviceListResp = new ServiceListResp();
            serviceListResp.isGroup = true;
            serviceListResp.servName = "多媒体";
            responses.add(serviceListResp);

            responses.addAll(duomeitiList);
        }

        adapter.addData(responses);
    }

    /**
     * Must run after ButterKnife has bound the views. Load-more is off because the whole list
     * comes in one response, and the refresh listener is the single entry point to
     * serviceListQuery.
     */
    private void processServiceList() {
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                serviceListQuery();
            }
        });

        ArrayList<ServiceListResp> responses = Lists.newArrayList();
        // The adapter starts empty and owns the list that filter later clears and refills.
        adapter = new TreatServiceAllAdapter(responses);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ServiceListResp bean = (ServiceListResp) adapter.getItem(position);
                gotoNextProcess(bean);
            }
        });
        // With the four-column grid below, a header spans the whole row and each service takes one
        // cell. Services therefore sit four to a row: a group of 6 fills one row and two cells of
        // the next.
        adapter.setSpanSizeLookup((gridLayoutManager, i) -> {
            ServiceListResp bean = adapter.getData().get(i);
            if (bean.isGroup) {
                return 4;
            } else {
                return 1;
            }
        });

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView.setAdapter(adapter);
        // Shows the spinner and fires onRefresh, which performs the first load.
        smartRefreshLayout.autoRefresh();
    }

    /**
     * Checks in order. With no bound device, it offers BindingAty. With isOwn equal to NO, it
     * offers the purchase page. Otherwise the service becomes a TreatServiceModel tagged ASSESS
     * (isOnlyTreat) or TREAT and is handed to TreatServicePresenter. Any isOwn other than NO, null
     * included, counts as owned.
     */
    private void gotoNextProcess(ServiceListResp bean) {
        if (!SessionYY.isHasDevices()) {

            ConfirmDialog.getInstance("您还未绑定设备", "去绑定设备")
                    .setOnClickListener(new OnClickListenerImpl() {
                        @Override
                        public void onPositiveClick(DialogInterface dialogInterface) {
                            dialogInterface.dismiss();
                            Intent intent = new Intent(getContext(), BindingAty.class);
                            startActivity(intent);
                        }
                    }).show(getChildFragmentManager(), "ConfirmDialog");

        } else {

            TreatServiceModel treatServiceModel = TreatServiceModel.fromService(SessionYY.userInfo.uid, bean);

            if ("NO".equals(bean.isOwn)) {
                ConfirmDialog.getInstance("您还未购买服务套餐，\n请前往“圆爱康助手”小程序购买", "前往购买")
                        .setOnClickListener(new OnClickListenerImpl() {
                            @Override
                            public void onPositiveClick(DialogInterface dialogInterface) {
                                gotoBuyProduct();
                            }
                        }).show(getFragmentManager(), "ConfirmSingleDialog");
                return;
            }

            //如果只是显示盆底项目，则走诊断流程
            if (isOnlyTreat) {
                treatServiceModel.action = "ASSESS";
                TreatServicePresenter.getInstance().gotoNextByHome(getContext(), treatServiceModel);
                return;
            }

            treatServiceModel.action = "TREAT";
            TreatServicePresenter.getInstance().gotoNextByService(getContext(), treatServiceModel);
        }
    }

    /**
     * Purchase happens outside the app; WXHelper opens the mini program from this context.
     */
    private void gotoBuyProduct() {
        WXHelper.gotoWXMiniProgram(getContext());
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    private void initRelationInfo() {
        RelationUtil.query(SessionYY.userInfo.uid);
    }

    //查询设备
    private void queryDevices() {
        // Runs on every onResume, so coming back from BindingAty re-checks the devices. A
        // HomeRefreshEvent is posted before the view check, so it goes out even when this view is
        // gone.
        BusizTask.equipmentquery(SessionYY.userInfo.uid)
                .subscribe(new NetSubscriber<List<EquipmentQueryResp>>() {
                    @Override
                    public void onNext(List<EquipmentQueryResp> resps) {
                        //发送通知，刷新首页
                        EventBus.getDefault().post(new HomeRefreshEvent());

                        // The view may already be unbound if the fragment was left meanwhile.
                        if (deviceTips == null) {
                            return;
                        }
                        DeviceTipsHelper.checkDevice(deviceTips);

                        // Reloads the catalogue only when a device is present; without one, every
                        // tap stops at the binding dialog anyway.
                        if (SessionYY.isHasDevices()) {
                            smartRefreshLayout.autoRefresh();
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();

        // When the screen first appears, this can start a second refresh on top of the one started
        // in processServiceList.
        queryDevices();
        initRelationInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound field; the null checks in serviceListQuery and queryDevices rely on
        // this for callbacks that arrive later.
        unbinder.unbind();
    }
}
