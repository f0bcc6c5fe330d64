/*
 * Offers two fixed sort options built in code, with the first one preselected, in a RecyclerView.
 * A tap moves the selected flag to the tapped option, posts a SortEvent carrying it on the default
 * EventBus and redraws the list.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory.ui.view;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.adapter.SortAdapter;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.event.SortEvent;
import com.mitanix.g3.yuanyires.meta.Sort;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SortView {

    View root;
    RecyclerView rvContent;
    private SortAdapter adapter;
    private List<Sort> data = new ArrayList<>();
    private WeakReference<FragmentActivity> activityRef;
    /**
     * Starts at the preselected first option, so the first tap clears that flag before setting the
     * new one.
     */
    private Sort sort;

    public SortView(final FragmentActivity activity) {
        activityRef = new WeakReference<>(activity);
        root = View.inflate(activity, R.layout.advisory_sort_layout, null);

        rvContent = root.findViewById(R.id.rv_content);
        initContent();
    }

    private void initContent() {
        // The options must exist before the adapter is built on the list.
        initData();
        adapter = new SortAdapter(data);
        rvContent.setLayoutManager(new LinearLayoutManager(activityRef.get()));
        rvContent.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (sort != null) {
                sort.setSelected(false);
            }
            sort = data.get(position);
            sort.setSelected(true);
            EventBus.getDefault().post(new SortEvent(sort));
            adapter.notifyDataSetChanged();
        });
    }

    private void initData() {
        Sort sort = new Sort();
        sort.setName("综合排序");
        // These type codes travel with the SortEvent to identify the chosen order.
        sort.setType("1");
        sort.setSelected(true);
        data.add(sort);

        sort = new Sort();
        sort.setName("接诊量");
        sort.setType("2");
        data.add(sort);
        // Uses this.sort because the local variable shadows the field; this points the field at
        // the preselected entry.
        this.sort = data.get(0);
    }

    public View getRoot() {
        return root;
    }
}
