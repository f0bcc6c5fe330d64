/*
 * Fragment list base that inflates a simple list layout by default. In onViewCreated it finds the
 * RecyclerView and an optional SmartRefreshLayout, attaches a vertical layout manager, a divider
 * and the subclass's adapter, then calls register. hideLoading ends whichever refresh or load-more
 * the refresh layout is currently showing.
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
import com.mitanix.g3.widget.Rview.RecycleViewDivider;
import com.mitanix.g3.widget.wrap.WrapperFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class BaseRecyclerFrag<P extends BasePresenter> extends WrapperFragment<P> {
    protected RecyclerView recyclerView;
    protected RecycleViewDivider recycleViewDivider;
    protected SmartRefreshLayout smartRefreshLayout;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartRefreshLayout);
        // While loading or refreshing, the list content ignores touches, as set by these two
        // flags.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setDisableContentWhenLoading(true);//是否在加载的时候禁止列表的操作
            smartRefreshLayout.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止列表的操作
        }
        // The divider is obtained through getInstance rather than a constructor and is kept in a
        // field for subclasses to use.
        recycleViewDivider = RecycleViewDivider.getInstance(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(recycleViewDivider);
        // createAdapter defaults to null, so subclasses that want items shown must override it.
        RecyclerView.Adapter adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        register();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getContentView(), container,false);
    }

    /**
     * Subclasses may override this to supply a different layout, which must still contain the
     * recyclerView id.
     */
    public int getContentView(){
        return R.layout.layout_comm_listview_simple;
    }

    public abstract void register();

    @Override
    public void hideLoading() {
        super.hideLoading();
        if (null == smartRefreshLayout) {
            return;
        }
        // Checks refreshing first, the reverse of the activity version; anything that is not a
        // refresh is treated as a load-more.
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
    }

    public RecyclerView.Adapter createAdapter(){
        return null;
    }
}
