/*
 * Screen that lists the activation codes for the device serial number given in the intent, and
 * returns the tapped code to the caller. register() sets up the adapter, pull-to-refresh and an
 * empty view, then starts a refresh that calls activecodequery(). The query fills the list and
 * writes the buyer's name and phone into the empty view's text, which shows when no codes come
 * back.
 */
package com.mitanix.g3.jyk.patient.busiz.mine.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.mitanix.g3.framework.collect.Lists;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.SessionYY;
import com.mitanix.g3.jyk.patient.busiz.mine.ui.adapter.ActiveCodeAdapter;
import com.mitanix.g3.jyk.patient.meta.resp.EquipmentCodeResp;
import com.mitanix.g3.jyk.patient.service.BusizTask;
import com.mitanix.g3.widget.Rview.AbsHolderBinder;
import com.mitanix.g3.widget.Rview.RecycleViewDivider;
import com.mitanix.g3.widget.base.BaseRecyclerActivity;
import com.mitanix.g3.widget.base.RecyclerViewEmptySupport;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

public class ActivecodeListAty extends BaseRecyclerActivity implements AbsHolderBinder.OnClickListener {
    private List<EquipmentCodeResp.CodeData> list = new ArrayList<>();
    String sn;
    TextView nameStv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras come from the launching intent; register() hands isSelected to the row
        // binder.
        isSelected = getIntent().getBooleanExtra("isSelected", false);
        setContentView(R.layout.mine_snlist_aty);
        setTitle("激活码");
        sn = getIntent().getStringExtra("sn");
    }

    View emptyView;
    boolean isSelected = false;

    @Override
    public void register() {
        // ActiveCodeAdapter binds each CodeData row, and row taps come back to onClick here.
        adapter.register(EquipmentCodeResp.CodeData.class, new ActiveCodeAdapter().setSelected(isSelected).setOnClickListener(this));
        removeItemDecoration();
        recyclerView.addItemDecoration(RecycleViewDivider.getInstance(this));
        // Only pull-to-refresh is on; the whole list comes in one request, so there is no
        // load-more.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                activecodequery();
            }
        });
        // Fires the refresh listener, which does the first load.
        smartRefreshLayout.autoRefresh();

        emptyView = View.inflate(this, R.layout.mine_activecode_empty_item, null);
        ((RecyclerViewEmptySupport) recyclerView).setEmptyView(emptyView);
        // nameStv lives inside the empty view, so the text from codeStatus shows only while the
        // list is empty.
        nameStv = (TextView) emptyView.findViewById(R.id.name_stv);

    }


    private void activecodequery() {
        BusizTask.activecodequery(SessionYY.userInfo.uid, sn)
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs after success or error, so the refresh spinner always stops.
                        if (smartRefreshLayout.isRefreshing()) {
                            smartRefreshLayout.finishRefresh();
                        }
                    }
                })
                .subscribe(new NetSubscriber<EquipmentCodeResp>() {
                    @Override
                    public void onNext(EquipmentCodeResp Cmd) {

                        // A null list is replaced by an empty one, so the adapter is cleared and
                        // the empty view can show.
                        if (null == Cmd.data) {
                            Cmd.data = Lists.newArrayList();
                        }

                        adapter.setItems(Cmd.data);
                        adapter.notifyDataSetChanged();
                        codeStatus(Cmd.nickname, Cmd.phonenum);
                    }

                    @Override
                    protected void onError(String code, String msg) {
                        super.onError(code, msg);
                        // On failure the old items stay and only a redraw is asked for.
                        adapter.notifyDataSetChanged();
                    }
                });


    }

    /**
     * 显示设备购买人及联系电话，电话高亮
     */
    private void codeStatus(String nickname, String phonenum) {

        StringBuffer sb = new StringBuffer();
        sb.append("您正在绑定的设备是由");
        sb.append(nickname);
        sb.append("(");

        // The span covers only the phone number. The prefix is 10 characters, so with nickname
        // "Li" plus "(" startName is 13, and an 11-digit phone gives endName 24.
        int startName = sb.length();
        sb.append(phonenum);
        int endName = sb.length();
        sb.append(")\n")
                .append("购买的，如需激活码，请自行联系");


        SpannableString spStr = new SpannableString(sb);
        spStr.setSpan(new ForegroundColorSpan(Color.parseColor("#32a5f6")), startName, endName, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        nameStv.setText(spStr);
    }

    @Override
    public void onClick(Object item, int position) {
        EquipmentCodeResp.CodeData codeData = (EquipmentCodeResp.CodeData) item;
        // The code goes back with RESULT_OK on the same intent that opened this screen.
        setResult(RESULT_OK, getIntent().putExtra("activeCode", codeData.code));
        finish();
    }
}
