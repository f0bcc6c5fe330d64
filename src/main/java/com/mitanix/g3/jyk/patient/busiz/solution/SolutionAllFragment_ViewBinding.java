/*
 * Looks up the fragment's five view fields by id in the inflated layout and clears them again in
 * unbind. The constructor fails at once if a required id is missing, and unbind may run only once.
 */
package com.mitanix.g3.jyk.patient.busiz.solution;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitanix.g3.jyk.patient.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SolutionAllFragment_ViewBinding implements Unbinder {
    private SolutionAllFragment target;

    public SolutionAllFragment_ViewBinding(SolutionAllFragment target, View source) {
        this.target = target;

        // deviceTips is kept as a plain View; the other lookups cast to the field's type and fail
        // on a mismatch.
        target.deviceTips = Utils.findRequiredView(source, R.id.tip_parent, "field 'deviceTips'");
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.titleRoot = Utils.findRequiredViewAsType(source, R.id.title_root, "field 'titleRoot'", LinearLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    }

    @Override
    public void unbind() {
        SolutionAllFragment target = this.target;
        // A second unbind throws, since the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.deviceTips = null;
        target.recyclerView = null;
        target.smartRefreshLayout = null;
        target.titleRoot = null;
        target.tvName = null;
    }
}
