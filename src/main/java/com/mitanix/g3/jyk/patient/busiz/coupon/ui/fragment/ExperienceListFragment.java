/*
 * Shows the experience tickets in a pull-to-refresh list that can also load more. register
 * prepares the shared request breq and starts the first refresh. load sets an offset on breq,
 * calls VoucherTask.experienceTicketList and, on the main thread, either replaces the field list
 * (refresh) or extends it (load more). The adapter shares that same list by reference. Row taps
 * and the two row buttons read tickets from it by position, so it must always match what the
 * adapter shows.
 */
package com.mitanix.g3.jyk.patient.busiz.coupon.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.framework.net.BaseRequestYY;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.coupon.ui.activity.ExperienceDetailActivity;
import com.mitanix.g3.jyk.patient.busiz.coupon.ui.activity.ExperienceLocationListActivity;
import com.mitanix.g3.jyk.patient.busiz.coupon.ui.activity.ExperienceLogListActivity;
import com.mitanix.g3.jyk.patient.meta.req.ExperienceTicketListReq;
import com.mitanix.g3.jyk.patient.meta.resp.ExperienceListResp;
import com.mitanix.g3.jyk.patient.meta.resp.ExperienceResp;
import com.mitanix.g3.jyk.patient.service.VoucherTask;
import com.mitanix.g3.widget.base.BaseRecyclerFrag;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * "体验券" tab of MyCouponActivity: the user's experience tickets, paged by len. Tapping a ticket
 * shows its QR code (ExperienceDetailActivity); the row buttons open the places where it can be
 * used and its usage records.
 */
public class ExperienceListFragment extends BaseRecyclerFrag<BasePresenter> {

    /**
     * Handed to the adapter by reference, so clearing or adding here changes the adapter's data;
     * each change is followed by notifyDataSetChanged.
     */
    private final List<ExperienceResp> list = new ArrayList<>();
    private ExperienceAdapter adapter;
    /**
     * One request object is reused for every page; only its len changes per call, so any other
     * field set on it persists across loads.
     */
    private final BaseRequestYY<ExperienceTicketListReq> breq = new BaseRequestYY<>();

    public static ExperienceListFragment newInstance() {
        return new ExperienceListFragment();
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        adapter = new ExperienceAdapter(list);
        // position indexes the shared list, so the ticket put in the extra is the one the row
        // shows.
        adapter.setOnItemClickListener((a, view, position) ->
                startActivity(new Intent(getActivity(), ExperienceDetailActivity.class)
                        .putExtra("experience_resp_key", list.get(position))));
        adapter.setOnItemChildClickListener((a, view, position) -> {
            // This listener fires only for child views registered with addOnClickListener in
            // convert, which registers both buttons on every row.
            if (view.getId() == R.id.pat2_location_btn) {
                startActivity(new Intent(getActivity(), ExperienceLocationListActivity.class));
            } else if (view.getId() == R.id.pat2_log_btn) {
                startActivity(new Intent(getActivity(), ExperienceLogListActivity.class)
                        .putExtra("experience_resp_key", list.get(position)));
            }
        });
        return adapter;
    }

    @Override
    public void register() {
        // Set before autoRefresh, because every load call reads and changes this request.
        breq.request = new ExperienceTicketListReq();
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> load(true));
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> load(false));
        smartRefreshLayout.autoRefresh();
    }

    private void load(final boolean refresh) {
        // A refresh starts from the first row; load more continues after the rows shown.
        breq.setLen(refresh ? 0 : list.size());
        // Example: with 20 rows shown, a load more sends len 20 and the returned rows are appended
        // after them; a refresh sends len 0 and replaces all rows.
        VoucherTask.experienceTicketList(breq)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    if (getView() == null) return;
                    // Success is judged by resCode equal to ResponseYY.CODE_OK; any other code
                    // shows resMsg and keeps the current rows.
                    if (TextUtils.equals(ResponseYY.CODE_OK, resp.resCode)) {
                        ExperienceListResp page = resp.response;
                        // Only a refresh clears the rows; a load more appends, so an empty or null
                        // page leaves the list as it was.
                        if (refresh) {
                            list.clear();
                        }
                        if (page != null && page.data != null) {
                            list.addAll(page.data);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        showMessage(resp.resMsg);
                    }
                    // Called after every outcome, so the loading state does not stay on after a
                    // failure.
                    hideLoading();
                }, throwable -> {
                    if (getView() == null) return;
                    showMessage(throwable.getMessage());
                    hideLoading();
                });
    }

    /**
     * Binds one ticket row: the title from name, a state line, and click registration for the two
     * buttons that createAdapter handles.
     */
    private static class ExperienceAdapter extends BaseQuickAdapter<ExperienceResp, BaseViewHolder> {
        ExperienceAdapter(List<ExperienceResp> data) {
            super(R.layout.pat2_item_experience, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ExperienceResp item) {
            helper.setText(R.id.pat2_title_tv, item.name);
            String state;
            // status "1" shows as used and "2" as expired; any other value, null included, shows
            // as waiting to be used.
            if ("1".equals(item.status)) {
                state = "已使用";
            } else if ("2".equals(item.status)) {
                state = "已过期";
            } else {
                state = "待使用";
            }
            // The end time is added only when it is present. With endTime set, the row reads the
            // state label, two spaces, the valid-until label and the time; without it, only the
            // state label shows.
            helper.setText(R.id.pat2_sub_tv, state
                    + (TextUtils.isEmpty(item.endTime) ? "" : "  有效期至 " + item.endTime));
            helper.addOnClickListener(R.id.pat2_location_btn);
            helper.addOnClickListener(R.id.pat2_log_btn);
        }
    }
}
