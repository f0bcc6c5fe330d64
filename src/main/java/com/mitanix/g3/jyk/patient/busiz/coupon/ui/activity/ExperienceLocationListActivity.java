/*
 * Lists experience locations with pull-to-refresh and load-more paging, filtered by a keyword, and
 * offers phone and online customer service. One request wrapper is shared by all queries and holds
 * both the keyword and the paging offset. The refresh and load-more listeners set that offset and
 * ask the presenter to query; the presenter hands each page back through setData, which replaces
 * or extends the list the adapter shows. Only the keyboard search action applies a keyword, while
 * typing just shows or hides the clear button.
 */
package com.mitanix.g3.jyk.patient.busiz.coupon.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.leancloud.chatkit.utils.LCIMConstants;

import com.mitanix.g3.framework.net.BaseRequestYY;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.coupon.presenter.ExperienceLocationPresenter;
import com.mitanix.g3.jyk.patient.busiz.coupon.ui.adapter.ExperienceLocationListAdapter;
import com.mitanix.g3.jyk.patient.chat.activity.LCIMConversationActivity;
import com.mitanix.g3.jyk.patient.meta.req.ExperienceAddressReq;
import com.mitanix.g3.jyk.patient.meta.resp.ExperienceAddressResp;
import com.mitanix.g3.jyk.patient.meta.resp.ExperienceRecordResp;
import com.mitanix.g3.widget.base.BaseRecyclerActivity;
import com.mitanix.g3.widget.dialog.DialogUtil;
import com.mitanix.g3.yuanyires.meta.req.CustomerChatReq;
import com.mitanix.g3.yuanyires.meta.resp.CustomerChatResp;
import com.mitanix.g3.yuanyires.service.ChatServiceTask;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ExperienceLocationListActivity extends BaseRecyclerActivity<ExperienceLocationPresenter> implements ExperienceLocationPresenter.View {


    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ibtn_clean)
    ImageButton ibtnClean;
    @BindView(R.id.btn_search)
    Button btnSearch;
    private Unbinder unbinder;
    private List<ExperienceAddressResp> list = new ArrayList<>();
    private ExperienceLocationListAdapter mAdapter;
    /**
     * Reused for every query, so a keyword set by one search stays in force for later refresh and
     * load-more pages.
     */
    private BaseRequestYY<ExperienceAddressReq> breq = new BaseRequestYY<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experience_location_list);
        unbinder = ButterKnife.bind(this);
        setTitle("体验地点");

        // The search listener below captures and changes this same object, and breq.request points
        // to it, so a new keyword reaches the next query without rebuilding the wrapper.
        ExperienceAddressReq req = new ExperienceAddressReq();
        breq.request = req;

        //处理来自键盘上的搜索按钮的点击
        etSearch.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            // Only the search action is consumed; returning false leaves every other editor action
            // to its default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                req.setKeyword(v.getText().toString());
                // Fires the refresh listener, which resets the offset to 0, so results for the new
                // keyword replace the old rows.
                smartRefreshLayout.autoRefresh();
                return true;
            }
            return false;
        });

        // After 400 ms without typing, the clear button is shown for non-empty text and hidden for
        // empty text. This visibility change inside the filter is the only effect, since the
        // subscriber does nothing with the text.
        RxTextView.textChanges(etSearch)
                .debounce(400, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .filter(sequence -> {
                    if (TextUtils.isEmpty(sequence)) {
                        ibtnClean.setVisibility(View.GONE);
                    } else {
                        ibtnClean.setVisibility(View.VISIBLE);
                        return true;
                    }
                    return false;
                })
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(text -> {
                }, ex -> Logger.e(ex.getMessage()));
    }

    @Override
    public void register() {
        // The adapter wraps the same list instance that setData changes, so notifyDataSetChanged
        // is enough to redraw.
        mAdapter = new ExperienceLocationListAdapter(list);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
        });
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Offset 0 asks for the first page.
            breq.setLen(0);
            presenter.queryData(breq);
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The offset is the number of rows already held, e.g. with 20 loaded the next request
            // starts at 20.
            breq.setLen(list.size());
            presenter.queryData(breq);
        });
        // Starts the first load as soon as the list is set up.
        smartRefreshLayout.autoRefresh();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void setData(List<ExperienceAddressResp> data) {
        // isRefreshing tells a refresh result from a load-more result: a refresh drops the old
        // rows first, while a load-more appends to them.
        if (smartRefreshLayout.isRefreshing()) {
            list.clear();
        }
        list.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public ExperienceLocationPresenter createPresenter() {
        return new ExperienceLocationPresenter(this);
    }


    @Override
    public void setExperienceRecord(List<ExperienceRecordResp> data) {

    }


    @OnClick({R.id.btn_phone_customer_service, R.id.ibtn_clean, R.id.btn_online_customer_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_phone_customer_service:  //电话客服
                DialogUtil.callServer(this);
                break;
            case R.id.btn_online_customer_service:  //在线客服
                getChatService();
                break;
            case R.id.ibtn_clean:
                // Empty text makes the debounced watcher hide this button; the keyword in the
                // request keeps its value until the next search action.
                etSearch.setText(null);
                break;
            default:
                break;
        }
    }

    /**
     * Asks the chat service for a customer-service account with app type 2 and shows a loading
     * indicator from subscription onward. On success it opens a conversation with the returned
     * uid, marked as customer service.
     */
    public void getChatService() {
        CustomerChatReq req = new CustomerChatReq();
        req.appType = 2;
        ChatServiceTask.getChatCustomer(req)
                .doFinally(() -> hideLoading())
                .compose(bindToLifecycle())
                .subscribe(new NetSubscriber<CustomerChatResp>() {
                    @Override
                    public void onNext(CustomerChatResp customerChatResp) {
                        // doFinally hides the indicator again when the stream ends, so it is
                        // hidden on error as well as on success.
                        hideLoading();
                        launchActivity(new Intent(getContext(), LCIMConversationActivity.class)
                                .putExtra(LCIMConstants.PEER_ID, customerChatResp.uid)
                                .putExtra("is_customer_service", true));
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }
                });
    }


}
