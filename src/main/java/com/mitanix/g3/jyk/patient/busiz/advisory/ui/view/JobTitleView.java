/*
 * Shows a list of job titles supplied by JobTitlePresenter. The constructor sets up the list and
 * adapter, then asks the presenter to load. Results arrive through setData. A tap moves the
 * selected flag from the previous Dict to the tapped one, posts a DictEvent on the default
 * EventBus and redraws the list.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory.ui.view;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.advisory.presenter.JobTitlePresenter;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.adapter.JobTitleAdapter;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.event.DictEvent;
import com.mitanix.g3.yuanyires.meta.Dict;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class JobTitleView implements JobTitlePresenter.View {
    private WeakReference<FragmentActivity> activityRef;
    View root;
    RecyclerView rvContent;
    private JobTitleAdapter adapter;
    private List<Dict> data = new ArrayList<>();
    /**
     * Null until the first tap, so the first tap only sets a flag.
     */
    private Dict dict;
    private JobTitlePresenter presenter = new JobTitlePresenter(this);

    public JobTitleView(final FragmentActivity activity) {
        activityRef = new WeakReference<>(activity);
        root = View.inflate(activity, R.layout.advisory_job_title_layout, null);

        rvContent = root.findViewById(R.id.rv_content);
        initContent();
        // Runs after initContent because setData notifies the adapter, which must already exist.
        presenter.jsonToDepartment();
    }

    private void initContent() {
        adapter = new JobTitleAdapter(data);
        rvContent.setLayoutManager(new LinearLayoutManager(activityRef.get()));
        rvContent.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (dict != null) {
                dict.setSelected(false);
            }
            dict = data.get(position);
            dict.setSelected(true);
            EventBus.getDefault().post(new DictEvent(dict));
            adapter.notifyDataSetChanged();
        });
    }


    public View getRoot() {
        return root;
    }

    /**
     * Forwards teardown to the presenter.
     */
    public void onDestroy() {
        presenter.onDestroy();
    }

    @Override
    public void setData(List<Dict> dicts) {
        // Appends without clearing, so entries from every call accumulate in the list.
        data.addAll(dicts);
        adapter.notifyDataSetChanged();
    }
}
