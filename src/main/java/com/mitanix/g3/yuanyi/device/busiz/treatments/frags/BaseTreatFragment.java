/*
 * Lists treatment plans in a three-column grid backed by TreatmentRecyclerAdapter, with group
 * headers spanning a full row. The presenter must be set through setTreatmentsPresenter before
 * onInitView runs, because that method builds the adapter with it and observes its selection
 * LiveData. Subclasses load their plans after calling super.onInitView and pass them to setData,
 * which relies on the layout manager created there.
 */
package com.mitanix.g3.yuanyi.device.busiz.treatments.frags;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.widget.base.BaseFragment;
import com.mitanix.g3.yuanyi.device.R;
import com.mitanix.g3.yuanyi.device.busiz.treatments.adapter.TreatmentRecyclerAdapter;
import com.mitanix.g3.yuanyi.device.busiz.treatments.presenter.TreatmentsPresenter;
import com.mitanix.g3.yuanyi.device.meta.info.TreatmentsItem;

import java.util.List;

public class BaseTreatFragment extends BaseFragment {

    protected TreatmentsPresenter mTreatmentsPresenter;
    protected TreatmentRecyclerAdapter mAdapter;
    private GridLayoutManager mLayoutManager;

    @SuppressWarnings("unchecked")
    public <T extends BaseTreatFragment> T setTreatmentsPresenter(TreatmentsPresenter treatmentsPresenter) {
        mTreatmentsPresenter = treatmentsPresenter;
        return (T) this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getContentView() {
        return R.layout.treatment_fragment;
    }

    @Override
    public void onInitView() {

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mLayoutManager = new GridLayoutManager(getActivity(), getSpanCount());
        recyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new TreatmentRecyclerAdapter(mTreatmentsPresenter);
        recyclerView.setAdapter(mAdapter);

        // Each change of the presenter's selection is forwarded to the adapter so a check on a
        // different item is cleared; the observer is bound to this fragment's lifecycle.
        mTreatmentsPresenter.getSelectLiveData().observe(this, new Observer<TreatmentsItem>() {
            @Override
            public void onChanged(TreatmentsItem treatmentsItem) {
                mAdapter.refreshSelect(treatmentsItem);
            }
        });

    }

    /**
     * The lookup indexes the list given here, while the adapter appends it to its own data, so
     * positions agree when the adapter starts empty; with 3 columns a header gets span 3 and an
     * item span 1.
     */
    protected void setData(final List<TreatmentsItem> data) {

        // group headers span the whole row
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return data.get(position).isGroup?getSpanCount():1;
            }
        });

        mAdapter.addAll(data);
    }

    private int getSpanCount() {
        return 3;
    }

    @Override
    public BasePresenter createPresenter() {
        // The fragment works through the TreatmentsPresenter set from outside, so no base
        // presenter is created.
        return null;
    }
}
