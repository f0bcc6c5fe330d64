/*
 * Lets the signed-in patient choose which case book a consultation with the doctor from the intent
 * is about, then hands over to SessionPresenter. onCreate checks the doctor extra and wires the
 * list and the add button. onResume reloads the relations of the session uid from the server each
 * time, refilling the one list that backs the adapter. A row's consult button stores that relation
 * through RelationUtil before calling chat, so the current case book is set first.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.SessionYY;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.adapter.SelectCaseBookAdapter;
import com.mitanix.g3.jyk.patient.busiz.casebook.activity.NewCaseBookActivity;
import com.mitanix.g3.jyk.patient.busiz.casebook.presenter.SessionPresenter;
import com.mitanix.g3.jyk.patient.meta.req.QueryRelationReq;
import com.mitanix.g3.jyk.patient.meta.resp.QueryRelationResp;
import com.mitanix.g3.jyk.patient.service.BusizTask;
import com.mitanix.g3.widget.CustomToast;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyires.database.RelationUtil;
import com.mitanix.g3.yuanyires.meta.resp.DoctorInfoResp;

import java.util.ArrayList;
import java.util.List;

/**
 * Route "/patient/select_case_book_activity": before a consultation (or an appointment chosen on
 * VisitingDateSelectActivity) the patient picks whose case book it is about — the own one or a
 * relative's. "咨询" on a row makes that case book the current one (RelationUtil) and continues
 * with SessionPresenter.chat, which checks the chat session and goes on to the chat or to
 * OnlinePayAty. Extra: "doctor_info_key" (DoctorInfoResp, required).
 */
@Route(path = "/patient/select_case_book_activity")
public class SelectCaseBookActivity extends BaseToolBarActivity {

    /**
     * Stays null when the extra was missing and the activity is finishing; onResume checks it so
     * no request is made after that early finish.
     */
    private DoctorInfoResp doctorInfo;
    /**
     * Handed to the adapter once and refilled in place by loadCaseBooks, so the adapter and this
     * field always share the same list object.
     */
    private final List<QueryRelationResp> relations = new ArrayList<>();
    private SelectCaseBookAdapter adapter;
    private TextView emptyTv;
    /**
     * One presenter for the activity's lifetime; each consult tap calls chat on it with this
     * doctor and a null third argument.
     */
    private final SessionPresenter sessionPresenter = new SessionPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pat2_select_case_book_aty);
        setTitle("选择病历");
        doctorInfo = getIntent().getParcelableExtra("doctor_info_key");
        // Without a doctor there is nothing to consult. The early return leaves adapter and
        // emptyTv unset, which is why onResume must not load in this case.
        if (doctorInfo == null) {
            CustomToast.shortShow("医生信息缺失");
            finish();
            return;
        }

        emptyTv = findViewById(R.id.pat2_empty_tv);
        RecyclerView recyclerView = findViewById(R.id.pat2_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectCaseBookAdapter(relations);
        adapter.setOnBtnAdvisoryClickListener(new SelectCaseBookAdapter.OnBtnAdvisoryClickListener() {
            @Override
            public void onBtnAdvisoryClickListener(QueryRelationResp item) {
                // Saved before chat so the current case book is the picked row when the session
                // step runs.
                RelationUtil.save(item);
                sessionPresenter.chat(SelectCaseBookActivity.this, doctorInfo, null);
            }
        });
        recyclerView.setAdapter(adapter);

        findViewById(R.id.pat2_add_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is awaited: a newly created case book shows up through the reload in
                // onResume.
                startActivity(new Intent(SelectCaseBookActivity.this, NewCaseBookActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so a case book created meanwhile shows up.
        if (doctorInfo != null) {
            loadCaseBooks();
        }
    }

    private void loadCaseBooks() {
        QueryRelationReq req = new QueryRelationReq();
        req.uid = SessionYY.getUid();
        BusizTask.queryRelation(req).subscribe(new NetSubscriber<List<QueryRelationResp>>() {
            @Override
            public void onNext(List<QueryRelationResp> list) {
                // Cleared before adding so repeated resumes never duplicate rows; a null list from
                // the server leaves the list empty.
                relations.clear();
                if (list != null) {
                    relations.addAll(list);
                }
                adapter.notifyDataSetChanged();
                // Zero relations show the empty hint; three relations hide it and show three rows.
                emptyTv.setVisibility(relations.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            protected void onError(String code, String msg) {
                // Base error handling runs first, then the server's message is shown; rows from
                // the last successful load stay on screen.
                super.onError(code, msg);
                CustomToast.shortShow(msg);
            }
        });
    }
}
