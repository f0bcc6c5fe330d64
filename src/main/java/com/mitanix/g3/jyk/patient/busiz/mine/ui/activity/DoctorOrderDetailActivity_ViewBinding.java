/*
 * Binds the activity's recycler view and refresh layout fields to views found by id, and clears
 * them again on unbind. The one-argument constructor searches the window's decor view. The other
 * constructor accepts any root view. Unbind works once: it nulls the stored target first and
 * throws if called again.
 */
package com.mitanix.g3.jyk.patient.busiz.mine.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitanix.g3.jyk.patient.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DoctorOrderDetailActivity_ViewBinding implements Unbinder {
    private DoctorOrderDetailActivity target;

    public DoctorOrderDetailActivity_ViewBinding(DoctorOrderDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DoctorOrderDetailActivity_ViewBinding(DoctorOrderDetailActivity target, View source) {
        this.target = target;

        // The lookup throws if the id is absent from the source view or the view is not of the
        // requested class. The quoted field name is used only in that error message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        DoctorOrderDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;
        target.mSmartRefreshLayout = null;
    }
}
