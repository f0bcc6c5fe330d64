/*
 * Lists patient evaluations of one doctor page by page. It offers single-choice filter labels for
 * all, praise, medium and bad reviews, plus a row of read-only label statistics. onCreate fetches
 * the counts for did and builds both label rows from them. register wires the list adapter and
 * pull-to-refresh: refresh resets to page 1 and load-more moves to the next page. Every fetch
 * sends the current page, a page size of 10, did and the chosen evaluation_mark, and appends the
 * results to the adapter.
 */
package com.mitanix.g3.yuanyires.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.donkingliang.labels.LabelsView;
import com.mitanix.g3.framework.collect.Lists;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.util.StringUtil;
import com.mitanix.g3.widget.base.BaseRecyclerActivity;
import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.meta.Dict;
import com.mitanix.g3.yuanyires.meta.req.EvaluationListReq;
import com.mitanix.g3.yuanyires.meta.resp.EvaluationCountResp;
import com.mitanix.g3.yuanyires.meta.resp.EvaluationListResp;
import com.mitanix.g3.yuanyires.service.DoctorTask;
import com.mitanix.g3.yuanyires.ui.adapter.JykDoctorEvaluateAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class JykDoctorEvaluateListActivity extends BaseRecyclerActivity {

  @BindView(R.id.labels_type)
  LabelsView labelsType;
  @BindView(R.id.labels)
  LabelsView labels;
  JykDoctorEvaluateAdapter mAdapter;
  String did;
  /**
   * Review filter sent with each page. It is null until a filter label is clicked, empty for the
   * all label, and otherwise the clicked label's dictid.
   */
  String evaluation_mark;
  /**
   * One-based page counter shared by refresh, which resets it, and load-more, which increments it
   * before fetching.
   */
  int    pageNo = 1;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    did = getIntent().getStringExtra("did");
    setContentView(R.layout.activity_jyk_doctor_evaluate_list);
    ButterKnife.bind(this);
    setTitle("患者评价");
    DoctorTask.evaluationCount(did).subscribe(new NetSubscriber<EvaluationCountResp>() {
      @Override
      public void onNext(EvaluationCountResp resp) {
        initView(resp);
      }
    });
  }

  private void initView(EvaluationCountResp resp){
    labelsType.setSelectType(LabelsView.SelectType.SINGLE);
    List<Dict> list = Lists.newArrayList();
    list.add(new Dict("all","全部"));
    list.add(new Dict("parise","好评("+resp.praiseNum+")"));
    list.add(new Dict("medium","中评("+resp.mediumNum+")"));
    list.add(new Dict("bad","差评("+resp.badNum+")"));
    labelsType.setLabels(list, new LabelsView.LabelTextProvider<Dict>() {
      @Override
      public CharSequence getLabelText(TextView label, int position, Dict data) {
        return data.dictname;
      }
    });
    labelsType.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
      @Override
      public void onLabelClick(TextView label, Object data, int position) {
        // Position 0 is the all label, which clears the filter. Other positions send their ids;
        // for example, the praise label sends "parise".
        if(position == 0){
          evaluation_mark = "";
        }else if(position >0){
          Dict dict = (Dict)data;
          evaluation_mark = dict.dictid;
        }
        // Changing the filter reloads from page 1 through the refresh listener, so rows from the
        // previous filter are cleared first.
        smartRefreshLayout.autoRefresh();
      }
    });
    labelsType.setSelects(0);

    labels.setSelectType(LabelsView.SelectType.NONE);
    labels.setLabels(resp.labelCountList,(label,position,bean)->{
      return bean.labelName +" "+bean.labelNum;
    });
  }

  @Override
  public void register() {
    mAdapter = new JykDoctorEvaluateAdapter(new ArrayList<>());
    recyclerView.setAdapter(mAdapter);
    smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshlayout) {
        // Clearing before the fetch keeps new results from being appended to the rows of an
        // earlier query.
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        pageNo = 1;
        evaluationList();
      }
    });
    smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshlayout) {
        pageNo++;
        evaluationList();
      }
    });
    smartRefreshLayout.autoRefresh();
  }

  private void evaluationList(){
    EvaluationListReq req = new EvaluationListReq();
    req.pageNo = String.valueOf(pageNo);
    req.pageSize = "10";
    req.did = did;
    req.evaluation_mark = evaluation_mark;
    DoctorTask.evaluationList(req)
        .subscribe(new NetSubscriber<EvaluationListResp>() {
          @Override
          public void onNext(EvaluationListResp resp) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            mAdapter.addData(resp.data);
            // More pages are offered only when this page returned at least the page size, so a
            // dataSize of 7 disables load-more and 10 keeps it on.
            smartRefreshLayout.setEnableLoadMore(StringUtil.getInteger(resp.dataSize)>=10);
          }
        });
  }
}
