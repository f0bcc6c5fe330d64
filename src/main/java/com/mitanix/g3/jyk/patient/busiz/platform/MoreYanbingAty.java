/*
 * Shows eye tags from a network request in a two-column grid. Tapping a tag opens
 * `YanbingDetailAty` with that tag's name. The request is sent from `onCreate`, and its callback
 * appends the returned tags to the adapter's data and refreshes the grid.
 */
package com.mitanix.g3.jyk.patient.busiz.platform;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyires.college.ModeYanbingAdapter;
import com.mitanix.g3.yuanyires.meta.req.EyeManageReq;
import com.mitanix.g3.yuanyires.meta.resp.EyeManageResp;
import com.mitanix.g3.yuanyires.service.CommTask;

import java.util.ArrayList;
import java.util.List;

public class MoreYanbingAty extends BaseToolBarActivity {

    @BindView(R.id.recyclerView)
    RecyclerView container;

    ModeYanbingAdapter modeYanbingAdapter;

    /**
     * This list is the one handed to `ModeYanbingAdapter` at creation. It starts out empty, so the
     * grid shows nothing until the response arrives.
     */
    List<EyeManageResp.EyeManageRespBody> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_yanbing_aty);
        setTitle("更多");
        // Binding has to come after `setContentView`, because the generated binder searches the
        // window's decor view for `R.id.recyclerView`.
        ButterKnife.bind(this);
        container.setLayoutManager(new GridLayoutManager(this, 2));
        netReqEyeTag();
        modeYanbingAdapter = new ModeYanbingAdapter(list);
        container.setAdapter(modeYanbingAdapter);

        modeYanbingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data, which is the same list that
                // `onNext` fills.
                EyeManageResp.EyeManageRespBody item = modeYanbingAdapter.getData().get(position);
                Intent intent = new Intent(MoreYanbingAty.this, YanbingDetailAty.class);
                // The key "yanbing" matches the one `YanbingDetailAty` reads. The tag name becomes
                // that screen's title and the argument to its fragment.
                intent.putExtra("yanbing", item.tagName);
                startActivity(intent);
            }
        });
    }

    /**
     * Only page 1 is requested, with 20 items per page, so at most one page of tags is loaded
     * here.
     */
    private void netReqEyeTag() {
        EyeManageReq req = new EyeManageReq();

        req.pageNo = 1;
        req.pageSize = 20;
        CommTask.reqEyeTag(req)
                .subscribe(new NetSubscriber<EyeManageResp>() {
                    @Override
                    public void onNext(EyeManageResp bean) {
                        for (EyeManageResp.EyeManageRespBody body : bean.list) {
                            Log.d("tags", "eyetag:" + body.tagName);
                        }
                        // New tags are appended rather than replacing the existing ones.
                        // `notifyDataSetChanged` then redraws the whole grid instead of only the
                        // added range.
                        modeYanbingAdapter.getData().addAll(bean.list);
                        modeYanbingAdapter.notifyDataSetChanged();
                    }
                });
    }
}
