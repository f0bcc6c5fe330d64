/*
 * Shows the user's Alipay payees in a pull-to-refresh list and keeps it in step with the edit
 * screen through AlipayEvent on the EventBus. In select mode, tapping a row posts it as an event
 * and closes the screen. Otherwise, tapping a row or its swipe modify button opens the edit screen
 * with the row and its index, and swipe delete asks the presenter to delete by id. Presenter
 * results arrive in setData and delete, while events from the edit screen arrive in addPayeeEvent;
 * both update the shared data list that the adapter displays.
 */
package com.mitanix.g3.yuanyires.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mitanix.g3.widget.base.BaseRecyclerActivity;
import com.mitanix.g3.widget.toolbar.ToolMenuDelegate;
import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.meta.Alipay;
import com.mitanix.g3.yuanyires.meta.model.WithdrawalType;
import com.mitanix.g3.yuanyires.toolbarmenu.DoneMenuImpl;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlipayListActivity extends BaseRecyclerActivity<AlipayPresenter> implements AlipayPresenter.View {
    private Unbinder unbinder;
    private AlipayListAdapter mAdapter;
    /**
     * The adapter holds this same list, so every change here must be followed by
     * notifyDataSetChanged.
     */
    private List<Alipay> data = new ArrayList<>();
    private WithdrawalType withdrawalType;
    private float value;
    /**
     * True when the caller wants a payee picked rather than managed.
     */
    private boolean isSelect = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay_list);
        unbinder = ButterKnife.bind(this);
        setTitle("收款人");
        withdrawalType = getIntent().getParcelableExtra("withdrawal_type_ali");
        value = getIntent().getFloatExtra("inconme_key", 0.0f);
        isSelect = getIntent().getBooleanExtra("is_select_payee_key", isSelect);
        // Stays registered until onDestroy, so events posted while this screen sits behind the
        // edit screen are still applied.
        EventBus.getDefault().register(this);
    }

    @Override
    public void register() {
        mAdapter = new AlipayListAdapter(data);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Alipay alipay = data.get(position);
            if (isSelect) {
                // This screen is still registered when it posts, so it also receives its own
                // event, finds the matching id and rewrites that row with the same values.
                EventBus.getDefault().post(new AlipayEvent(alipay));
                finish();
            } else {
                toAlipayActivity(alipay, position);
            }
        });
        mAdapter.setOnClickDelBtnListener((alipay, position) -> {
            presenter.deleteAlipay(alipay.getId(), position);
        });
        mAdapter.setOnClickMofBtnListener((alipay, position) -> {
            toAlipayActivity(alipay, position);
        });
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> presenter.queryData(0));
        // Load-more uses the current row count as the offset: with 20 rows loaded it requests
        // offset 20 and appends the result.
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> presenter.queryData(data.size()));
        smartRefreshLayout.autoRefresh();
    }

    private void toAlipayActivity(Alipay alipay, int position) {
        Intent intent = new Intent(this, AlipayActivity.class);
        intent.putExtra("alipay_key", alipay);
        intent.putExtra("position_key", position);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected ToolMenuDelegate getMenuDelegate() {
        ToolMenuDelegate delegate = new DoneMenuImpl().setText("新增").setOnClickListener(v -> {
            Intent intent = new Intent(AlipayListActivity.this, AlipayActivity.class);
            startActivity(intent);
        });
        return delegate;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addPayeeEvent(AlipayEvent event) {
        if (event.alipay != null) {
            // Update a matching entry in place, otherwise insert the new one at the top
            int i = 0;
            for (Alipay data1 : data) {
                if (TextUtils.equals(data1.getId(), event.alipay.getId())) {
                    i = -1;
                    data1.setAlipayName(event.alipay.getAlipayName());
                    data1.setAlipayNo(event.alipay.getAlipayNo());
                    data1.setUid(event.alipay.getUid());
                    data1.setUpdateTime(event.alipay.getUpdateTime());
                    data1.setCreateTime(event.alipay.getCreateTime());
                    break;
                }
            }
            if (i >= 0) {
                data.add(i, event.alipay);
            }
        } else if (event.position >= 0) {
            delete(event.position);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setData(List<Alipay> alipays) {
        // A pull-to-refresh replaces the rows, while a load-more only appends to them.
        if (smartRefreshLayout.isRefreshing()) {
            data.clear();
        }
        data.addAll(alipays);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void saveAlipay(Alipay alipays) {
    }

    @Override
    public void delete(int position) {
        // position must be a current index; List.remove throws IndexOutOfBoundsException
        // otherwise.
        data.remove(position);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public AlipayPresenter createPresenter() {
        return new AlipayPresenter(this);
    }

    /**
     * Carries either a saved or picked payee, or only the index of a deleted row. In the unused
     * case, position stays -1 or alipay stays null, and addPayeeEvent uses this to tell the two
     * kinds apart.
     */
    public static class AlipayEvent {
        int position = -1;
        Alipay alipay;

        public AlipayEvent(int position) {
            this.position = position;
        }

        public AlipayEvent(Alipay alipay) {
            this.alipay = alipay;
        }
    }
}
