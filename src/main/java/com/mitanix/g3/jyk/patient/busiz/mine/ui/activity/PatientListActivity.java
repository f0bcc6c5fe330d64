/*
 * Lists the logged-in user's patients from PatientTask and, when opened with "selectUid" true,
 * returns the chosen patient's uid and name as the activity result. reloadData fetches the whole
 * list in one call, so both pull-to-refresh and load more simply reload it. onResume reloads as
 * well, so patients added in AddPatientAty appear on return. In select mode a "个人" entry for the
 * user themselves is put first.
 */
package com.mitanix.g3.jyk.patient.busiz.mine.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.SessionYY;
import com.mitanix.g3.jyk.patient.busiz.mine.ui.adapter.PatientListAdapter;
import com.mitanix.g3.widget.base.BaseRecyclerActivity;
import com.mitanix.g3.widget.toolbar.ToolMenuDelegate;
import com.mitanix.g3.yuanyires.meta.Patient;
import com.mitanix.g3.yuanyires.service.PatientTask;
import com.mitanix.g3.yuanyires.toolbarmenu.DoneMenuImpl;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class PatientListActivity extends BaseRecyclerActivity {

    PatientListAdapter patientListAdapter;
    @BindView(R.id.select_self)
    LinearLayout select_self;
    /**
     * True only in select mode; returnUID does nothing otherwise, so row clicks and the self view
     * have no effect when just browsing.
     */
    boolean select;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pure_list);
        setTitle("就诊人");
        ButterKnife.bind(this);

        // reloadData runs before initView creates the adapter and before select is read; this
        // relies on observeOn delivering the result later on the main thread, after onCreate has
        // finished.
        reloadData();
        initView();
        select = getIntent().getBooleanExtra("selectUid", false);
    }

    @OnClick(R.id.select_self)
    public void selectSelf() {
        returnUID("个人", SessionYY.getUid());
    }

    public void returnUID(String name, String uid) {
        if (select) {
            Intent intent = new Intent();
            intent.putExtra("uid", uid);
            intent.putExtra("name", name);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void register() {
    }

    private void initView() {
        smartRefreshLayout.setOnRefreshListener(refreshLayout ->  reloadData());
        // There are no further pages, so load more also reloads the full list.
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> reloadData());
        patientListAdapter = new PatientListAdapter(new ArrayList<>());
        recyclerView.setAdapter(patientListAdapter);
        patientListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Patient patient = patientListAdapter.getItem(position);
                if (patient != null)
                {
                    returnUID(patient.name, patient.uid);
                }
            }
        });

    }


    private void reloadData()
    {
        // Shows the refresh indicator while the request runs.
        smartRefreshLayout.autoRefresh();
        PatientTask.getPatientList(SessionYY.userInfo.uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((ResponseYY<List<Patient>> res) ->
                {
                    // resCode "200" marks success; any other code keeps the current rows and shows
                    // the server's message.
                    if (TextUtils.equals("200", res.resCode)) {
                        Log.d("tags", "card size:" + res.response.size());
                        // Rows are replaced, not appended, because each call returns the whole
                        // list.
                        patientListAdapter.getData().clear();
                        patientListAdapter.getData().addAll(res.response);
                        if (select)
                        {
                            // In select mode a self entry with the session uid is inserted at
                            // index 0, carrying the same values the select_self view returns.
                            Patient self = new Patient();
                            self.uid = SessionYY.getUid();
                            self.name = "个人";
                            patientListAdapter.getData().add(0, self);
                        }
                        patientListAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showShort(res.resMsg);
                    }
                    smartRefreshLayout.finishRefresh();
                    // Every successful load marks that no more data exists, so paging stops.
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }, err -> {
                    Log.d("tags", "err:" + err.getMessage());
                    ToastUtils.showShort("加载失败");
                    // Passing false ends both gestures as failed.
                    smartRefreshLayout.finishRefresh(false);
                    smartRefreshLayout.finishLoadMore(false);
                });
    }

    @Override
    protected ToolMenuDelegate getMenuDelegate() {
        return new DoneMenuImpl().setText("添加").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add();
            }
        });
    }

    private void add(){
        startActivity(new Intent(this, AddPatientAty.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, so the first show starts a second load.
        reloadData();
    }
}
