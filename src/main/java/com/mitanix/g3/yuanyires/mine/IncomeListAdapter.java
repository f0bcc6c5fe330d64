/*
 * Shows one month-grouped list of income records (list type "1") or points records (type "2"),
 * each month under a sticky header. convert fills each real row (item type 0) and uses setIcon to
 * choose its icon from the record's code. getHeaderId groups rows by month and creates any missing
 * entry in the per-month map. onBindHeaderViewHolder reads that entry to show the month's totals.
 * The fragment can swap the whole map through setDateArray.
 */
package com.mitanix.g3.yuanyires.mine;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mitanix.g3.util.DateJodaUtils;
import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.meta.resp.IncomeTimeListResp;
import com.mitanix.g3.yuanyires.model.doctor.doctordetail.IncomeDetailitemBean;
import com.mitanix.g3.yuanyires.model.doctor.doctordetail.IntegralDetailitemBean;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;

import org.joda.time.DateTime;

public class IncomeListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements StickyRecyclerHeadersAdapter<BaseViewHolder> {

    private int titleResId = R.layout.item_income_list_title;
    private String type;
    /**
     * Per-month header data keyed by year * 100 + month, so March 2019 is key 201903. Entries come
     * from setDateArray or are created on demand by getHeaderId.
     */
    private SparseArray<IncomeTimeListResp> dateArray = new SparseArray<>();

    public IncomeListAdapter(List<MultiItemEntity> data, String type) {
        super(data);
        // Type 0 is a real record row. Type -1 is a placeholder row that convert leaves unbound,
        // so only its layout shows.
        addItemType(0, R.layout.item_income_list);
        addItemType(-1, R.layout.item_income_list_none);
        this.type = type;
    }

    public int getTitleResId() {
        return titleResId;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        if (item.getItemType() == 0) {
            // In list type "1" every type-0 item must be an IncomeDetailitemBean, otherwise the
            // cast throws.
            if (TextUtils.equals(type, "1")) {//收益明细
                IncomeDetailitemBean m = (IncomeDetailitemBean) item;
                TextView tv_status = helper.getView(R.id.tv_status);
                // Status text and selected state are reset on every bind, because a recycled view
                // may still carry another row's state.
                tv_status.setText("审核中");
                tv_status.setSelected(false);
                String title = m.getDescription();
                StringBuffer buffer = new StringBuffer();
                setIcon(helper, m.getTransactionType());
                buffer.append(m.getAmount());
                helper.setText(R.id.tv_money, buffer.toString());
                helper.setText(R.id.tv_title, title);
                // The formatted time is stored on the item, so each record is formatted only once.
                // The pattern gives text such as "03月15日 14:30".
                if (TextUtils.isEmpty(m.getTimeText())) {
                    m.setTimeText(DateJodaUtils.getDateTime(m.getTime()).toString("MM月dd日" + " HH:mm"));
                }
                helper.setText(R.id.tv_time, m.getTimeText());
            } else if (TextUtils.equals(type, "2")) {//积分明细
                IntegralDetailitemBean m = (IntegralDetailitemBean) item;
                helper.setText(R.id.tv_money, m.getIntegralNumber());
                helper.setText(R.id.tv_title, m.getDescription());
                if (TextUtils.isEmpty(m.getCreateTimeText())) {
                    m.setCreateTimeText(DateJodaUtils.getDateTime(m.getCreateTime()).toString("MM月dd日" + " HH:mm"));
                }
                helper.setText(R.id.tv_time, m.getCreateTimeText());
                setIcon(helper, m.getType());
            }
        }
    }

    /**
     * The parameter type is the record's own code, while this.type picks the list kind. The same
     * code therefore maps to different icons in the two lists, e.g. "1" is ic_integral_out for
     * income but ic_withdraw for points.
     */
    private void setIcon(BaseViewHolder helper, String type) {
        // The default is set first, so codes that match no branch, and views recycled from other
        // rows, still get a known icon.
        helper.setBackgroundRes(R.id.iv_status, R.drawable.ic_product_buy);
        if (TextUtils.equals(this.type, "1")) {
            if (TextUtils.equals("3", type)) {
                helper.setBackgroundRes(R.id.iv_status, R.drawable.ic_invite);
            } else if (TextUtils.equals("4", type)) {
                helper.setBackgroundRes(R.id.iv_status, R.drawable.ic_product_buy);
            } else if (TextUtils.equals("1", type)) {
                helper.setBackgroundRes(R.id.iv_status, R.drawable.ic_integral_out);
            } else if (TextUtils.equals("2", type)) {
                helper.setBackgroundRes(R.id.iv_status, R.drawable.ic_exchange);
            }
        } else if (TextUtils.equals(this.type, "2")) {
            if (TextUtils.equals("1", type)) {
                helper.setBackgroundRes(R.id.iv_status, R.drawable.ic_withdraw);
            } else if (TextUtils.equals("2", type)) {
                helper.setBackgroundRes(R.id.iv_status, R.drawable.ic_advisory);
            } else if (TextUtils.equals("3", type)) {
                helper.setBackgroundRes(R.id.iv_status, R.drawable.ic_binding);
            } else if (TextUtils.equals("4", type)) {
                helper.setBackgroundRes(R.id.iv_status, R.drawable.ic_integral_in);
            }
        }
    }

    /**
     * Rows in the same calendar month get the same id, e.g. any time in May 2019 gives 201905, so
     * they share one header. Positions past the end of the data return -1.
     */
    @Override
    public long getHeaderId(int position) {
        DateTime dateTime = null;
        int headerId = -1;
        if (position < getData().size()) {
            if (TextUtils.equals(type, "1")) {
                dateTime = DateJodaUtils.getDateTime(((IncomeDetailitemBean) (getData().get(position))).getTime());
                int year = dateTime.getYear();
                int month = dateTime.getMonthOfYear();
                headerId = year * 100 + month;
            } else if (TextUtils.equals(type, "2")) {
                dateTime = DateJodaUtils.getDateTime(((IntegralDetailitemBean) (getData().get(position))).getCreateTime());
                int year = dateTime.getYear();
                int month = dateTime.getMonthOfYear();
                headerId = year * 100 + month;
            }
            // A month missing from the map gets an entry holding only "yyyy-MM".
            // onBindHeaderViewHolder looks up the same key and calls methods on the result without
            // a null check.
            IncomeTimeListResp resp = dateArray.get(headerId);
            if (resp == null) {
                resp = new IncomeTimeListResp();
                resp.setTime(dateTime.toString("yyyy-MM"));
                resp.setMonth(dateTime.toString("yyyy-MM"));
                dateArray.put(headerId, resp);
            }
        }
        return headerId;
    }

    @Override
    public BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(titleResId, parent, false);
        return new BaseViewHolder(view);
    }

    /**
     * The key is rebuilt the same way getHeaderId builds it, so the lookup hits the entry created
     * or supplied for that month.
     */
    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int position) {
        if (position >= getData().size()) {
            return;
        }
        if (TextUtils.equals(type, "1")) {
            DateTime dateTime = DateJodaUtils.getDateTime(((IncomeDetailitemBean) (getData().get(position))).getTime());
            int tag = dateTime.getYear() * 100 + dateTime.getMonthOfYear();
            IncomeTimeListResp resp = dateArray.get(tag);
            // The header title, e.g. "2019年05月", is built once and stored on the month entry.
            if (TextUtils.isEmpty(resp.getTimeText())) {
                resp.setTimeText(dateTime.toString("yyyy年MM月"));
            }
            holder.setText(R.id.tv_date, resp.getTimeText());
            holder.setText(R.id.tv_balance, resp.getIncome());
            // An empty expense total shows as "0" rather than a blank.
            holder.setText(R.id.tv_arrival, !TextUtils.isEmpty(resp.getExpend()) ? resp.getExpend() : "0");
        } else if (TextUtils.equals(type, "2")) {
            DateTime dateTime = DateJodaUtils.getDateTime(((IntegralDetailitemBean) (getData().get(position))).getCreateTime());
            int tag = dateTime.getYear() * 100 + dateTime.getMonthOfYear();
            IncomeTimeListResp resp = dateArray.get(tag);
            if (TextUtils.isEmpty(resp.getTimeText())) {
                resp.setTimeText(dateTime.toString("yyyy年MM月"));
            }
            holder.setText(R.id.tv_date, resp.getTimeText());
            holder.setText(R.id.tv_balance, resp.getIntegralNumber());
            holder.setText(R.id.tv_arrival, !TextUtils.isEmpty(resp.getUseNumber()) ? resp.getUseNumber() : "0");
            // The points list reuses the income header layout and relabels its two total fields.
            holder.setText(R.id.tv_balance_title, "积分:");
            holder.setText(R.id.tv_arrival_title, "使用积分:");
        }
    }

    /**
     * Replaces the whole map, so entries that getHeaderId created earlier are dropped. Months
     * missing from the new map are filled again on the next getHeaderId call.
     */
    public void setDateArray(SparseArray<IncomeTimeListResp> dateArray) {
        this.dateArray = dateArray;
    }
}
