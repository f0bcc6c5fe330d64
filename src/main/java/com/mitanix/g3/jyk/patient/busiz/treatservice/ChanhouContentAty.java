/*
 * Lists the content entries of one service and opens RecipeDetailAty for a tapped entry. onCreate
 * reads the TreatServiceModel extra, titles the screen with its servName and calls initView, which
 * loads the entries once. setupView builds the adapter from the response and passes the same model
 * along with each tapped entry.
 */
package com.mitanix.g3.jyk.patient.busiz.treatservice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.treatservice.adapter.ChanhouContentAdapter;
import com.mitanix.g3.widget.Rview.RecycleViewDivider;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyires.meta.resp.OneContentResp;
import com.mitanix.g3.yuanyires.meta.resp.TreatServiceModel;
import com.mitanix.g3.yuanyires.service.TreatmentTask;

import java.util.List;

public class ChanhouContentAty extends BaseToolBarActivity {

    TreatServiceModel treatServiceModel;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_comm_listview);
        ButterKnife.bind(this);
        // The model extra must be present. Its isLiaocheng flag is set to false here, before the
        // model is passed on to RecipeDetailAty.
        treatServiceModel = (TreatServiceModel) getIntent().getSerializableExtra("model");
        treatServiceModel.isLiaocheng = false;

        setTitle(treatServiceModel.servName);
        initView();
    }

    private void initView() {

        // Pull-to-refresh and load-more are both off, so the entries are fetched once each time
        // the activity is created.
        swipeToLoadLayout.setRefreshEnabled(false);
        swipeToLoadLayout.setLoadMoreEnabled(false);

        TreatmentTask.content(treatServiceModel.servId)
                .subscribe(new NetSubscriber<List<OneContentResp>>() {
                    @Override
                    public void onNext(List<OneContentResp> oneContentResps) {
                        setupView(oneContentResps);
                    }
                });
    }

    private void setupView(List<OneContentResp> contentList) {

        // The adapter is created only when the response arrives, so the list stays empty until
        // then, and stays empty if the request fails.
        ChanhouContentAdapter adapter = new ChanhouContentAdapter(contentList);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {

                OneContentResp bean = (OneContentResp) adapter.getItem(i);
                // Each tap sends the tapped entry as recipe together with the shared model, whose
                // isLiaocheng is already false.
                startActivity(new Intent(getContext(), RecipeDetailAty.class)
                        .putExtra("recipe", bean)
                        .putExtra("model", treatServiceModel));
            }
        });

        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        swipeTarget.addItemDecoration(RecycleViewDivider.getInstance(this));
        swipeTarget.setAdapter(adapter);

    }

}
