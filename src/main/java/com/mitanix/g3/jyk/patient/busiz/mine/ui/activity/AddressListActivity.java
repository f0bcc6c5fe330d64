/*
 * Lists the signed-in user's addresses in a pull-to-refresh, paged list. From the list the user
 * can pick, delete, edit, mark as default or add an address. Results from AddressPresenter arrive
 * in setAddressList, which replaces or extends the adapter's data. Tapping a row returns the
 * chosen address as JSON in the result intent and closes the screen. Every resume, and every add
 * or status callback from the presenter, triggers autoRefresh, which reloads the list from offset
 * zero.
 */
package com.mitanix.g3.jyk.patient.busiz.mine.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.SessionYY;
import com.mitanix.g3.jyk.patient.busiz.doctors.ui.adapter.AddressListAdapter;
import com.mitanix.g3.jyk.patient.busiz.mine.presenter.AddressPresenter;
import com.mitanix.g3.widget.dialog.OnClickListenerImpl;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyires.dialog.ConfirmDialog;
import com.mitanix.g3.yuanyires.meta.req.AddressListReq;
import com.mitanix.g3.yuanyires.meta.resp.AddressAddResp;
import com.mitanix.g3.yuanyires.meta.resp.AddressListResp;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class AddressListActivity extends BaseToolBarActivity<AddressPresenter> implements AddressPresenter.View {
    /**
     * Request code passed to startActivityForResult; the caller receives the picked address under
     * it.
     */
    private static int START_ACTIVITY_CODE = 300;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AddressListActivity.class);
        activity.startActivityForResult(intent, START_ACTIVITY_CODE);
    }

    private List<AddressListResp.AddressBean> mData = new ArrayList<>();
    private AddressListReq mReq = new AddressListReq();

    Unbinder unbinder;

    private RecyclerView mRecyclerView;

    AddressListAdapter mAdapter;
    private SmartRefreshLayout mSmartRefreshLayout;

    @Override
    public AddressPresenter createPresenter() {
        return new AddressPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        unbinder = ButterKnife.bind(this);
        setTitle("选择地址");
        // The uid is set once here; between requests only len changes.
        mReq.uid = SessionYY.userInfo.uid;
        initView();
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AddressListAdapter(mData);
        mRecyclerView.setAdapter(mAdapter);
        // Returns the tapped address as Gson JSON under the "data" extra, with RESULT_OK.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            AddressListResp.AddressBean addressBean = mData.get(position);
            Intent intent = new Intent();
            intent.putExtra("data", new Gson().toJson(addressBean));
            setResult(RESULT_OK, intent);
            finish();
        });

        // A long press asks for confirmation before deleting. Returning true marks the long press
        // as handled.
        mAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            AddressListResp.AddressBean addressBean = mData.get(position);

            ConfirmDialog
                    .getInstance("确定删除地址？")
                    .setOnClickListener(new OnClickListenerImpl() {
                        @Override
                        public void onPositiveClick(DialogInterface dialog) {
                            presenter.addressDelete(addressBean.addrId);
                        }
                    })
                    .show(getSupportFragmentManager(), "ConfirmDialog");
            return true;
        });

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            AddressListResp.AddressBean addressBean = mData.get(position);
            switch (view.getId()) {
                case R.id.default_tv:
                    // Tapping the default label on an address that is already the default sends no
                    // request.
                    if (addressBean.isDefault()) {
                        return;
                    }
                    presenter.setDefault(mData, addressBean);
                    break;

                case R.id.edit_tv:
                    // Edits happen in AddressAddActivity; the autoRefresh in onResume reloads the
                    // list when the user comes back.
                    AddressAddActivity.start(this, addressBean);
                    break;

                default:
                    break;
            }
        });

        mSmartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // A refresh requests from len 0. Load more sets len to the number of rows already
            // held; for example, with 10 rows shown, len becomes 10.
            mReq.setLen(0);
            presenter.addressList(mReq);
        });

        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            mReq.setLen(mData.size());
            presenter.addressList(mReq);
        });

        findViewById(R.id.btn_submit).setOnClickListener(v -> goNext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so this is what performs the initial load.
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void setAddressList(AddressListResp resutl) {
        // A refresh replaces the adapter's list with this response; load more appends it. A null
        // response or null data adds nothing.
        if (mSmartRefreshLayout.isRefreshing()) {
            // The refresh path turns load more back on, since the paging branch below may have
            // switched it off.
            mAdapter.getData().clear();
            mSmartRefreshLayout.finishLoadMore();
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.setEnableLoadMore(true);
        } else {
            mSmartRefreshLayout.finishLoadMore();
            mSmartRefreshLayout.finishRefresh();
            // Outside a refresh, a null response or a total page count below 2 turns load more
            // off. For example, totalPage 1 stops further paging.
            if (resutl == null || resutl.getTotalPage() < 2) {
                mSmartRefreshLayout.setEnableLoadMore(false);
            }
        }

        if (resutl != null && resutl.getData() != null) {
            mAdapter.getData().addAll(resutl.getData());
        }
        // Notifies even when nothing was appended, so a list cleared by a refresh with no data is
        // still redrawn.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setAddressAdd(AddressAddResp resutl) {
        // A successful add or a status change reported by the presenter reloads the list from the
        // start.
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    public void updateStatus() {
        mSmartRefreshLayout.autoRefresh();
    }

    private void goNext() {
        AddressAddActivity.start(this);
    }
}
