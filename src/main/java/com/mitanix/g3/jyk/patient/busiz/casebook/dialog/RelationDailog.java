/*
 * Shows the current user's relation records in a list and reports the tapped one. onCreateDialog
 * builds the list over the shared relations field and starts a queryRelation request for
 * SessionYY.userInfo.uid. It returns the dialog at once; the reply later refills relations and
 * refreshes the adapter. The adapter and the click handler read the same list, so a tapped
 * position picks the entry drawn in that row.
 */
package com.mitanix.g3.jyk.patient.busiz.casebook.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.SessionYY;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.adapter.SelectCaseBookAdapter;
import com.mitanix.g3.jyk.patient.meta.req.QueryRelationReq;
import com.mitanix.g3.jyk.patient.meta.resp.QueryRelationResp;
import com.mitanix.g3.jyk.patient.service.BusizTask;
import com.mitanix.g3.widget.CustomToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one of the user's case books (self or a relative). The list is loaded from the server
 * when the dialog opens; a tap hands the relation to the listener and closes the dialog.
 */
public class RelationDailog extends DialogFragment {

    public interface OnItemClickListener {
        void onItemClick(QueryRelationResp relation);
    }

    private OnItemClickListener onItemClickListener;
    /**
     * Backs both the adapter and the tap handler; only onNext rewrites it.
     */
    private final List<QueryRelationResp> relations = new ArrayList<>();

    public RelationDailog setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.pat_list_dialog, null);
        RecyclerView recyclerView = view.findViewById(R.id.pat_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        SelectCaseBookAdapter adapter = new SelectCaseBookAdapter(relations);
        adapter.setOnItemClickListener((a, v, position) -> {
            if (onItemClickListener != null) {
                // Read from relations at tap time, the same list the adapter drew from, so the
                // index matches the row.
                onItemClickListener.onItemClick(relations.get(position));
            }
            // Dismisses even when no listener is set.
            dismiss();
        });
        recyclerView.setAdapter(adapter);

        QueryRelationReq req = new QueryRelationReq();
        req.uid = SessionYY.userInfo.uid;
        BusizTask.queryRelation(req).subscribe(new NetSubscriber<List<QueryRelationResp>>() {
            @Override
            public void onNext(List<QueryRelationResp> list) {
                // Cleared before adding, so a repeated reply replaces rather than appends; a null
                // list leaves the dialog empty.
                relations.clear();
                if (list != null) {
                    relations.addAll(list);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onError(String code, String msg) {
                super.onError(code, msg);
                // Shows the server message as a toast after the base handling.
                CustomToast.shortShow(msg);
            }
        });
        return new AlertDialog.Builder(getContext())
                .setTitle("选择病历")
                .setView(view)
                .create();
    }
}
