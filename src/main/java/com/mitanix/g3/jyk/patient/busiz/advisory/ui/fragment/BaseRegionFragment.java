/*
 * Holds the list, selection and loading logic shared by the three region levels; subclasses give
 * the level index, the title field and the first query. The presenter is created in onCreate and
 * the adapter in onCreateView. onViewCreated then registers on the EventBus and runs the first
 * queryData, in that order. Results return through setData on the main thread into the list the
 * adapter shows. Both the presenter link and the EventBus registration are released in
 * onDestroyView.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.advisory.presenter.RegionPresenter;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.adapter.RegionAdapter;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.event.RegionItemEvent;
import com.mitanix.g3.yuanyires.meta.Location;
import com.mitanix.g3.yuanyires.meta.RegionInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One level page of the region picker (see RegionView). A tapped row becomes the selection and
 * is posted as a RegionItemEvent (type 0) for RegionView; RegionView re-posts it with type 1, and
 * the page one level below loads the rows under that choice.
 */
public abstract class BaseRegionFragment extends Fragment implements RegionPresenter.View {

    /**
     * Optional saved location from the "location_key" argument. It is null when the caller passed
     * none, and the subclasses then show nothing until a parent is picked.
     */
    protected Location location;
    protected RegionInfo curRegionInfo;
    protected RegionPresenter presenter;
    private final List<RegionInfo> data = new ArrayList<>();
    private RegionAdapter adapter;

    /**
     * Loads this level's first rows (provinces at once; lower levels for the saved location).
     */
    public abstract void queryData();

    public abstract String getTitle(RegionInfo regionInfo);

    /**
     * 0 province, 1 city, 2 county.
     */
    public abstract int getIndex();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            location = getArguments().getParcelable("location_key");
        }
        presenter = new RegionPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pat_list_dialog, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.pat_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RegionAdapter(getIndex(), data);
        adapter.setOnItemClickListener((a, v, position) -> {
            // Only one row is selected at a time: all flags are cleared before the tapped row is
            // marked.
            for (RegionInfo info : data) {
                info.setIsSelected(false);
            }
            curRegionInfo = data.get(position);
            curRegionInfo.setIsSelected(true);
            adapter.notifyDataSetChanged();
            // Posted with type 0. This page's own subscriber ignores it, since it reacts only to
            // type 1 from the level above.
            EventBus.getDefault().post(new RegionItemEvent(getIndex(), curRegionInfo));
        });
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration comes before queryData, so a parent event posted from here on reaches the
        // page. It is undone in onDestroyView, so it matches the view's lifetime rather than the
        // fragment's.
        EventBus.getDefault().register(this);
        queryData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Disposing here drops a load that is still running, so setData does not reach a page
        // whose view is gone.
        presenter.onDestroy();
    }

    @Override
    public void setData(List<RegionInfo> list) {
        data.clear();
        data.addAll(list);
        // The null check covers a result that arrives before onCreateView has built the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Drops the rows and the selection, when a higher level was chosen again.
     */
    public void clean() {
        curRegionInfo = null;
        data.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The parent level's choice, re-posted by RegionView with type 1: load the rows under it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onParentSelected(RegionItemEvent event) {
        // A page reacts only to the level directly above it. For example, the county page (2)
        // takes a re-posted city event (index 1) and ignores province events.
        if (event.type == 1 && event.getIndex() == getIndex() - 1) {
            loadChildren(event.getRegionInfo());
        }
    }

    /**
     * Queries the rows under the parent's choice: the cities of a province on the city page, the
     * counties of a city on the county page.
     */
    protected void loadChildren(RegionInfo parent) {
        // The old selection is dropped before the query, so the subclasses' setData may preselect
        // from the saved location again.
        curRegionInfo = null;
        if (getIndex() == 1) {
            presenter.queryCity(parent.province_code);
        } else if (getIndex() == 2) {
            presenter.queryCounty(parent.city_code);
        }
    }
}
