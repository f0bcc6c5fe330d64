/*
 * Sets up a list screen each time a layout is set. It finds whichever supported list container the
 * layout has, attaches a vertical layout manager, a divider and an adapter, then calls register so
 * the subclass can bind its item types. When no custom adapter is supplied, a MultiTypeAdapter is
 * created and addAll feeds it. hideLoading also closes whichever SmartRefreshLayout animation is
 * running.
 */
package com.mitanix.g3.widget.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.widget.R;
import com.mitanix.g3.widget.Rview.OnItemClickListener;
import com.mitanix.g3.widget.Rview.RecycleViewDivider;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public abstract class BaseRecyclerActivity<P extends BasePresenter> extends BaseToolBarActivity<P> implements OnItemClickListener {
    protected MultiTypeAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.ItemDecoration mDecoration;
    protected SwipeToLoadLayout swipeToLoadLayout;
    protected SmartRefreshLayout smartRefreshLayout;

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        initView();
    }

    private void initView() {
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        if (null != swipeToLoadLayout) {
            // The swipe layout is kept only as a container; both of its pull gestures are turned
            // off.
            swipeToLoadLayout.setRefreshEnabled(false);
            swipeToLoadLayout.setLoadMoreEnabled(false);
        }
        // Falls back to a second id so layouts without the swipe container are also supported; the
        // calls below expect one of the two ids to be present.
        if (null == recyclerView) {
            recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        }

        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setDisableContentWhenLoading(true);//是否在加载的时候禁止列表的操作
            smartRefreshLayout.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止列表的操作
        }
        RecyclerView.Adapter adapterTemp = createAdapter();
        // Only this default path sets the adapter field, so addAll and any MultiTypeAdapter
        // registration in register rely on createAdapter having returned null.
        if (null == adapterTemp) {
            adapter = new MultiTypeAdapter();
            adapterTemp = adapter;
        }

        RecyclerView.LayoutManager linearLayoutManger = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManger);
        // The divider is kept in a field so that removeItemDecoration can later remove exactly
        // this instance.
        recyclerView.addItemDecoration(mDecoration = new RecycleViewDivider(this));
        recyclerView.setAdapter(adapterTemp);
        register();
    }
    protected void removeItemDecoration(){
        recyclerView.removeItemDecoration(mDecoration);
    }

    protected void addAll(List<?> items) {
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position, Object data) {

    }

    public abstract void register();

    @Override
    public void hideLoading() {
        super.hideLoading();
        if (null != smartRefreshLayout) {
            // If a load-more is in progress it is ended; otherwise a refresh is assumed and ended.
            if (smartRefreshLayout.isLoading()) {
                smartRefreshLayout.finishLoadMore();
            } else {
                smartRefreshLayout.finishRefresh();
            }
        }
    }

    public RecyclerView.Adapter createAdapter(){
        return null;
    }
}
