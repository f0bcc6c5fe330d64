/*
 * Builds a list screen around a fixed layout that holds a SmartRefreshLayout and a RecyclerView.
 * onCreate inflates the layout, asks the subclass for an adapter, gives the list a vertical linear
 * layout, and then hands control to initData.
 */
package com.mitanix.g3.widget.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.widget.R;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class AbstractRecycleViewActivity<P extends BasePresenter,A extends RecyclerView.Adapter> extends BaseToolBarActivity<P> {
    protected SmartRefreshLayout mSmartRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected A mAdapter;
    protected abstract void initData(@Nullable Bundle savedInstanceState);
    protected abstract A createAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_refresh_list);

        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.RecyclerView);

        mAdapter = createAdapter();
        RecyclerView.LayoutManager mLayoutManager=new LinearLayoutManager(getContext());

        mRecyclerView.setLayoutManager(mLayoutManager);
        // createAdapter may return null, and the list then has no adapter until one is set
        // elsewhere.
        if(null != mAdapter)
            mRecyclerView.setAdapter(mAdapter);

        // Runs last so that subclasses can load data with the views and mAdapter already in place.
        initData(savedInstanceState);
    }
}
