/*
 * Fragment counterpart of the list activity. onCreateView inflates the shared refresh-list layout.
 * onViewCreated then looks up the refresh layout and the RecyclerView, installs a vertical linear
 * layout manager and the subclass's adapter, and finally calls initData.
 */
package com.mitanix.g3.widget.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.widget.R;
import com.mitanix.g3.widget.wrap.WrapperFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class AbstractRecycleViewFragment<P extends BasePresenter,A extends RecyclerView.Adapter> extends WrapperFragment<P> {
    public SmartRefreshLayout mSmartRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected A mAdapter;
    protected abstract void initData(@Nullable Bundle savedInstanceState);
    protected abstract A createAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves it to the fragment framework to attach the returned view to
        // container.
        return inflater.inflate(R.layout.layout_refresh_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The views can only be looked up once the layout exists, which is why this setup lives in
        // onViewCreated rather than onCreateView.
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.RecyclerView);

        mAdapter = createAdapter();
        RecyclerView.LayoutManager mLayoutManager=new LinearLayoutManager(getContext());

        mRecyclerView.setLayoutManager(mLayoutManager);
        if(null != mAdapter)
            mRecyclerView.setAdapter(mAdapter);

        // Runs after the adapter, which may be null, has been attached, so subclasses can start
        // filling data straight away.
        initData(savedInstanceState);
    }
}
