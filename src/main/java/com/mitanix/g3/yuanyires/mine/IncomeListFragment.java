/*
 * Hosts one income or points list, chosen by the "type_key" argument, with a month picker and a
 * transaction-type filter. Both filters write into one request object, which the presenter sends
 * on every refresh or load-more. The presenter returns records through setDataByIncome or
 * setDataByIntegral, which both go to setData, and returns month totals through setDataByTime,
 * which go to the adapter's header map. setData tells a refresh from a load-more by whether the
 * refresh layout is still refreshing.
 */
package com.mitanix.g3.yuanyires.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mitanix.g3.framework.net.BaseRequestYY;
import com.mitanix.g3.util.DateJodaUtils;
import com.mitanix.g3.widget.wrap.WrapperFragment;
import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.R2;
import com.mitanix.g3.yuanyires.meta.Dict;
import com.mitanix.g3.yuanyires.meta.req.IncomeRecordListReq;
import com.mitanix.g3.yuanyires.meta.resp.IncomeTimeListResp;
import com.mitanix.g3.yuanyires.model.doctor.doctordetail.IncomeDetailitemBean;
import com.mitanix.g3.yuanyires.model.doctor.doctordetail.IntegralDetailitemBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

public class IncomeListFragment extends WrapperFragment<IncomeListPresenter> implements IncomeListPresenter.View {
    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    Unbinder unbinder;
    @BindView(R2.id.tv_type)
    TextView tvType;
    @BindView(R2.id.ll_root)
    LinearLayout llRoot;
    @BindView(R2.id.tv_date)
    TextView tvDate;
    @BindView(R2.id.ll_info)
    LinearLayout llInfo;

    /**
     * "1" selects the income list and "2" the points list; any other value makes refresh and
     * load-more send nothing.
     */
    private String incomeType;
    private IncomeRecordListReq req;
    /**
     * breq.request is set to req once in onViewCreated. Later filter changes on req are therefore
     * carried by the next request without reassigning it.
     */
    private BaseRequestYY<IncomeRecordListReq> breq = new BaseRequestYY<>();
    /**
     * The selected month. It starts at the current month and changes only through the time picker.
     */
    private DateTime dateTime = DateTime.now();
    protected IncomeListAdapter mAdapter;
    private List<MultiItemEntity> list = new ArrayList<>();
    private TimePickerView pvTime;
    private IncomeTypeDialog incomeTypeDialog;
    private IncomeListHeadersDecoration headersDecor;

    @Override
    public IncomeListPresenter createPresenter() {
        return new IncomeListPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_income_list, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The type arrives only through newInstance's arguments. A fragment created another way
        // has no arguments here and fails.
        incomeType = getArguments().getString("type_key");
        req = new IncomeRecordListReq();
        tvDate.setText(dateTime.toString("yyyy年MM月"));
        // The info bar and the empty-state view stay hidden until data arrives; setData decides on
        // the empty state.
        llInfo.setVisibility(View.GONE);
        breq.request = req;
        llRoot.setVisibility(View.GONE);
        mAdapter = new IncomeListAdapter(list, incomeType);
        headersDecor = new IncomeListHeadersDecoration(mAdapter);
        mRecyclerView.addItemDecoration(headersDecor);
//添加头部数据回调
        headersDecor.setOnIncomeListHeadersListener((headerView, isSticky) -> {
            // Shows the header's arrow only while the header is pinned at the top, and hides it on
            // headers that scroll inline.
            ImageView iv_arrow = (ImageView) headerView.getTag();
            if (iv_arrow == null) {
                iv_arrow = (ImageView) headerView.findViewById(R.id.iv_arrow);
                iv_arrow.setTag(iv_arrow);
            }
            if (isSticky) {
                iv_arrow.setVisibility(View.VISIBLE);
            } else {
                iv_arrow.setVisibility(View.GONE);
            }
            return headerView;
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        IncomeListHeadersTouchListener headersTouchListener = new IncomeListHeadersTouchListener(mRecyclerView, headersDecor);
        headersTouchListener.setOnHeaderClickListener((headerView, position, headerId) -> {
            // Tapping any header opens the month picker.
            pvTime.show();
        });
        mRecyclerView.addOnItemTouchListener(headersTouchListener);
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // A refresh starts again from offset 0, i.e. the first record.
            breq.setLen(0);
            if (TextUtils.equals(incomeType, "1")) {
                this.presenter.incomeList(breq);
            } else if (TextUtils.equals(incomeType, "2")) {
                this.presenter.integralRecordList(breq);
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The load-more offset counts only real records and skips the placeholder row. For
            // example, 20 records plus one placeholder give len 20.
            int recordCount = 0;
            for (Object item : mAdapter.getData()) {
                if (((MultiItemEntity) item).getItemType() != -1) {
                    recordCount++;
                }
            }
            breq.setLen(recordCount);
            if (TextUtils.equals(incomeType, "1")) {
                this.presenter.incomeList(breq);
            } else if (TextUtils.equals(incomeType, "2")) {
                this.presenter.integralRecordList(breq);
            }
        });
        // Triggers the refresh listener above, which makes the first request.
        mSmartRefreshLayout.autoRefresh();
        // The picker offers only year and month, from 2018 to the current year. A pick writes the
        // month as "yyyy-MM" (e.g. "2019-05") into both request fields, updates the label and
        // refreshes.
        pvTime = new TimePickerView.Builder(getActivity(), (date, v) -> {
            dateTime = new DateTime(date);
            req.setCreateTime(dateTime.toString("yyyy-MM"));
            req.setMonth(req.getCreateTime());
            tvDate.setText(dateTime.toString("yyyy年MM月"));
            mSmartRefreshLayout.autoRefresh();
        }).setDate(dateTime.toCalendar(Locale.CHINA)).setType(new boolean[]{true, true, false, false, false, false})
                .setRange(2018, dateTime.getYear()).build();
        // The type filter rebuilds both type lists from scratch on each selection, then refreshes.
        incomeTypeDialog = new IncomeTypeDialog(incomeType).setOnItemsClickListener((datas) -> {
            req.getTypeList().clear();
            req.getTransactionTypeList().clear();
            if (datas.size() > 0) {
                StringBuffer buffer = new StringBuffer();
                for (Dict dict : datas) {
                    buffer.append(dict.dictname + ",");
                    if (!TextUtils.isEmpty(dict.dictid)) {
                        req.getTypeList().add(dict.dictid);
                    } else {
                        // A selected entry with an empty id stands for all types. It shows the
                        // all-types label and refreshes at once, skipping the copy into the
                        // transaction list below.
                        tvType.setText("全部交易类型");
                        mSmartRefreshLayout.autoRefresh();
                        return;
                    }
                }
                req.getTransactionTypeList().addAll(req.getTypeList());
                // Drops the trailing comma, so "A,B," becomes "A,B".
                buffer.delete(buffer.length() - 1, buffer.length());
                tvType.setText(buffer.toString());
            } else {
                tvType.setText("全部交易类型");
            }
            mSmartRefreshLayout.autoRefresh();
        });
        // notifyDataSetChanged in setData fires onChanged, which drops the cached header views so
        // they are rebuilt with the new month data.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void hideLoading() {
        // Ends whichever loading state is active, refresh or load-more.
        if (mSmartRefreshLayout.isRefreshing()) {
            mSmartRefreshLayout.finishRefresh();
        } else {
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    public static IncomeListFragment newInstance(String type) {
        IncomeListFragment incomeListFragment = new IncomeListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type_key", type);
        incomeListFragment.setArguments(bundle);
        return incomeListFragment;
    }

    @OnClick({R2.id.ll_reset, R2.id.ll_type, R2.id.ll_root})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ll_reset) {
            init();
        } else if (id == R.id.ll_type) {
            incomeTypeDialog.show(getFragmentManager(), "incomeTypeDialog");
        } else if (id == R.id.ll_root) {
            pvTime.show();
        }
    }

    /**
     * Clears both type filters and the request's month, then reloads. dateTime and the month label
     * keep their last value.
     */
    private void init() {
        req.getTypeList().clear();
        req.getTransactionTypeList().clear();
        req.setCreateTime(null);
        tvType.setText("全部交易类型");
        mSmartRefreshLayout.autoRefresh();
    }


    @Override
    public void setDataByIncome(List<IncomeDetailitemBean> list) {
        setData(list);
    }

    /**
     * On refresh the old rows are cleared. On load-more the new rows are appended after the
     * existing ones.
     */
    private void setData(List list) {
        if (mSmartRefreshLayout.isRefreshing()) {
            mSmartRefreshLayout.finishRefresh();
            mAdapter.getData().clear();
            if (list.size() > 0) {
                MultiItemEntity multiItemEntity = null;
                DateTime time = null;
                if (TextUtils.equals(incomeType, "1")) {
                    time = DateJodaUtils.getDateTime(((IncomeDetailitemBean) (list.get(0))).getTime());
                    multiItemEntity = new IncomeDetailitemBean();
                    ((IncomeDetailitemBean) multiItemEntity).setTime(dateTime.toString("yyyy-MM"));
                    ((IncomeDetailitemBean) multiItemEntity).setItemType(-1);
                } else if (TextUtils.equals(incomeType, "2")) {
                    time = DateJodaUtils.getDateTime(((IntegralDetailitemBean) (list.get(0))).getCreateTime());
                    multiItemEntity = new IntegralDetailitemBean();
                    ((IntegralDetailitemBean) multiItemEntity).setCreateTime(dateTime.toString("yyyy-MM"));
                    ((IntegralDetailitemBean) multiItemEntity).setItemType(-1);
                }
                // When the first returned record falls in a month other than the selected one, a
                // placeholder dated with the selected month goes first, so that month still gets a
                // header. For example, selected 201905 with a first record from 201903 adds the
                // placeholder.
                if ((time.getYear() * 100 + time.getMonthOfYear()) != (dateTime.getYear() * 100 + dateTime.getMonthOfYear())) {
                    mAdapter.getData().add(multiItemEntity);
                }

            }
        } else {
            mSmartRefreshLayout.finishLoadMore();
        }
        // An empty page turns off load-more until the next non-empty response.
        mSmartRefreshLayout.setEnableLoadMore(list != null && !list.isEmpty());
        mAdapter.getData().addAll(list);
        // The empty-state view shows only when the list has neither records nor a placeholder.
        if (mAdapter.getData().size() <= 0) {
            llRoot.setVisibility(View.VISIBLE);
        } else {
            llRoot.setVisibility(View.GONE);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setDataByIntegral(List<IntegralDetailitemBean> list) {
        setData(list);
    }

    @Override
    public void setDataByTime(SparseArray<IncomeTimeListResp> dataArray) {
        // The month totals replace the adapter's header map; headers read them the next time they
        // are bound.
        mAdapter.setDateArray(dataArray);
    }
}
