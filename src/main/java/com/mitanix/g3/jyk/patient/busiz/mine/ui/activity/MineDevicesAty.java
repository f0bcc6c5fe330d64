/*
 * Lists the user's bound smart devices and lets the user unbind one. register plugs
 * MineDevicesAdapter into the base recycler, disables load-more and starts a pull-to-refresh that
 * calls devicesQuery, which replaces list with the server result for the session uid. A tap on a
 * row opens a confirm dialog; on confirmation the row's item is stored in resp and its sn is sent
 * through unbind, whose success removes resp from list and redraws. list is the backing store
 * handed to the adapter, so both paths change it and then reset the adapter items.
 */
package com.mitanix.g3.jyk.patient.busiz.mine.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;

import com.mitanix.g3.framework.net.NullResp;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.SessionYY;
import com.mitanix.g3.jyk.patient.busiz.mine.ui.adapter.MineDevicesAdapter;
import com.mitanix.g3.jyk.patient.meta.req.EquipmentunbindReq;
import com.mitanix.g3.jyk.patient.meta.resp.EquipmentQueryResp;
import com.mitanix.g3.jyk.patient.service.BusizTask;
import com.mitanix.g3.widget.CheckUtil;
import com.mitanix.g3.widget.NetSubscriberProgress;
import com.mitanix.g3.widget.Rview.AbsHolderBinder;
import com.mitanix.g3.widget.Rview.RecycleViewDivider;
import com.mitanix.g3.widget.base.BaseRecyclerActivity;
import com.mitanix.g3.widget.dialog.DialogUtil;
import com.mitanix.g3.widget.dialog.OnClickListenerImpl;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

public class MineDevicesAty extends BaseRecyclerActivity implements AbsHolderBinder.OnClickListener {
    /**
     * Backing list shared by the query and unbind paths; the adapter is given this same instance
     * each time.
     */
    private List<EquipmentQueryResp> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_devices_aty);
        setTitle("我的智能设备");

    }

    @Override
    public void register() {
        adapter.register(EquipmentQueryResp.class, new MineDevicesAdapter().setOnClickListener(this));
        removeItemDecoration();
        recyclerView.addItemDecoration(RecycleViewDivider.getInstance(this));
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                devicesQuery();
            }
        });
        // autoRefresh triggers onRefresh, so the first load starts here without a separate call.
        smartRefreshLayout.autoRefresh();

    }

    private void devicesQuery() {
        BusizTask.equipmentquery(SessionYY.userInfo.uid)
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (smartRefreshLayout.isRefreshing()) {
                            smartRefreshLayout.finishRefresh();
                        }
                    }
                })
                .subscribe(new NetSubscriberProgress<List<EquipmentQueryResp>>(this) {
                    @Override
                    public void onNext(List<EquipmentQueryResp> equipmentQueryResps) {
                        // A null result leaves the current rows in place instead of clearing them.
                        if (equipmentQueryResps == null) return;
                        list.clear();
                        list.addAll(equipmentQueryResps);
                        adapter.setItems(list);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onClick(Object item, int position) {
        DialogUtil.showSureAlert(MineDevicesAty.this, "是否要解除设备绑定!", new OnClickListenerImpl() {
            @Override
            public void onPositiveClick(DialogInterface dialog) {
                // The item is read at confirm time and kept in resp because the unbind callback
                // needs to know which row to remove.
                resp =  list.get(position);
                showLoading("解除中...");
                unbind(resp.sn);
            }
        });

    }

    private EquipmentQueryResp resp;

    private void unbind(String sn) {
        if (CheckUtil.isEmpty(sn, "当前没有绑定设备")) return;
        EquipmentunbindReq req = new EquipmentunbindReq();
        req.uid = SessionYY.userInfo.uid;
        req.sn = sn;

        BusizTask.equipmentunbind(req)
                .subscribe(new NetSubscriber<NullResp>() {
                    @Override
                    public void onNext(NullResp nullResp) {
                        hideLoading();
                        list.remove(resp);
                        adapter.setItems(list);
                        adapter.notifyDataSetChanged();

                    }

                    @Override
                    protected void onError(String errCode, String errMsg) {
                        // The error path also hides the loading shown at confirm time, then shows
                        // the server's message.
                        super.onError(errCode, errMsg);
                        hideLoading();
                        showMessage(errMsg);
                    }
                });


    }
}
