package com.mitanix.g3.jyk.patient;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.widget.CustomToast;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyires.meta.req.QryhospitalReq;
import com.mitanix.g3.yuanyires.meta.resp.QryhospitalResp;
import com.mitanix.g3.yuanyires.service.CommTask;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * "去医院" on the home page: the hospitals of the platform (CommTask.qryhospital) with their
 * address and phone. Tapping one hands its address to a map app for the way there.
 */
public class GoToHospitalActivity extends BaseToolBarActivity {

    private final List<QryhospitalResp.Hlist> hospitals = new ArrayList<>();
    private HospitalAdapter adapter;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pat_recycler_frag);
        setTitle("去医院");

        RecyclerView recyclerView = findViewById(R.id.pat_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HospitalAdapter(hospitals);
        adapter.setOnItemClickListener((a, view, position) -> navigate(hospitals.get(position)));
        recyclerView.setAdapter(adapter);

        refreshLayout = findViewById(R.id.pat_refresh);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> load());
        refreshLayout.autoRefresh();
    }

    private void load() {
        CommTask.qryhospital(new QryhospitalReq()).subscribe(new NetSubscriber<QryhospitalResp>() {
            @Override
            public void onNext(QryhospitalResp resp) {
                hospitals.clear();
                if (resp != null && resp.hlist != null) {
                    hospitals.addAll(resp.hlist);
                }
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
            }

            @Override
            protected void onError(String code, String msg) {
                super.onError(code, msg);
                refreshLayout.finishRefresh(false);
            }
        });
    }

    private void navigate(QryhospitalResp.Hlist hospital) {
        String place = TextUtils.isEmpty(hospital.h_address) ? hospital.h_name : hospital.h_address;
        if (TextUtils.isEmpty(place)) {
            CustomToast.shortShow("该医院暂无地址");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(place)));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            CustomToast.shortShow("未找到地图应用，地址：" + place);
        }
    }

    private static class HospitalAdapter extends BaseQuickAdapter<QryhospitalResp.Hlist, BaseViewHolder> {
        HospitalAdapter(List<QryhospitalResp.Hlist> data) {
            super(R.layout.pat_item_two_line, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, QryhospitalResp.Hlist item) {
            helper.setText(R.id.pat_title_tv, item.h_name);
            String sub = item.h_address == null ? "" : item.h_address;
            if (!TextUtils.isEmpty(item.h_phone)) {
                sub = sub + (sub.isEmpty() ? "" : "  ") + "电话：" + item.h_phone;
            }
            helper.setText(R.id.pat_sub_tv, sub);
        }
    }
}
