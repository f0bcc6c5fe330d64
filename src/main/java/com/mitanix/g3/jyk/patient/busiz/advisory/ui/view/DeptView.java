/*
 * Shows a single list of departments read from the local dictionary through
 * DictUtil.queryDepartment. Each Dict is mapped to a DepartmentChildBean carrying its id and name.
 * The rows are loaded synchronously before the adapter exists, so the list starts complete. A tap
 * moves the selection flag to the tapped row, posts a DepartmentEvent on the default EventBus and
 * redraws the list.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory.ui.view;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.adapter.DepartmentAdapter;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.event.DepartmentEvent;
import com.mitanix.g3.yuanyires.database.DictUtil;
import com.mitanix.g3.yuanyires.meta.Dict;
import com.mitanix.g3.yuanyires.model.doctor.DepartmentChildBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DeptView {

    View root;
    RecyclerView rvContent;
    private DepartmentAdapter adapter;
    private List<DepartmentChildBean> data = new ArrayList<>();
    private WeakReference<FragmentActivity> activityRef;
    /**
     * The last chosen bean, kept so its flag can be cleared when another row is tapped.
     */
    private DepartmentChildBean dept;

    public DeptView(final FragmentActivity activity) {

        activityRef = new WeakReference<>(activity);
        root = View.inflate(activity, R.layout.advisory_sort_layout, null);

        rvContent = root.findViewById(R.id.rv_content);
        initContent();
    }

    private void initContent() {
        // Data must be loaded before the adapter is created, since the adapter is built directly
        // on this list.
        initData();
        adapter = new DepartmentAdapter(data);
        rvContent.setLayoutManager(new LinearLayoutManager(activityRef.get()));
        rvContent.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The null check covers an empty dictionary, where dept is never assigned.
            if (dept != null) {
                dept.setSelect(false);
            }
            dept = data.get(position);
            dept.setSelect(true);
            EventBus.getDefault().post(new DepartmentEvent(dept));
            // The lambda parameter named adapter shadows the field; redrawing every row shows both
            // the cleared flag and the newly set one.
            adapter.notifyDataSetChanged();
        });
    }


    public View getRoot() {
        return root;
    }

    /**
     * With no dictionary entries dept stays null. Otherwise dept starts at
     * the first entry without setting its flag, so the first tap clears that flag.
     */
    private void initData() {
        List<Dict> list = DictUtil.queryDepartment();
        for (Dict dict : list) {
            DepartmentChildBean bean = new DepartmentChildBean();
            bean.setId(dict.dictid);
            bean.setName(dict.dictname);
            bean.setSelect(false);
            data.add(bean);
        }
        dept = data.isEmpty() ? null : data.get(0);
    }
}
