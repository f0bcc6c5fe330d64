/*
 * Shows a patient's photo casebook as a three-column grid, with photos grouped under a full-width
 * header for each creation day, plus pull-to-refresh and paged loading. The request object req
 * holds the paging state that the refresh and load-more listeners share. query fetches one page,
 * and processListView appends it with headers inserted. A toolbar menu switches between add mode
 * and a selection mode whose delete action removes the checked photos and then refreshes. When a
 * uid extra is passed, requests target that user and carry the session user as fromUid; otherwise
 * the session user's own casebook is used.
 */
package com.mitanix.g3.jyk.patient.busiz.casebook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitanix.g3.framework.collect.Lists;
import com.mitanix.g3.framework.collect.Maps;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.framework.util.DateUtil;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.SessionYY;
import com.mitanix.g3.jyk.patient.busiz.casebook.adapter.CasebookPhotoAdapter;
import com.mitanix.g3.jyk.patient.meta.req.CasebookPhotoDelReq;
import com.mitanix.g3.jyk.patient.meta.req.CasebookPhotoListReq;
import com.mitanix.g3.jyk.patient.meta.resp.CasebookPhotoListResp;
import com.mitanix.g3.jyk.patient.service.BusizTask;
import com.mitanix.g3.widget.CustomToast;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.widget.toolbar.ToolMenuDelegate;
import com.mitanix.g3.yuanyires.database.RelationUtil;
import com.mitanix.g3.yuanyires.imagepicker.ImagePickerUtils;
import com.mitanix.g3.yuanyires.toolbarmenu.DoneMenuImpl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Action;

import java.util.List;
import java.util.Map;

public class CasebookPhotoAty extends BaseToolBarActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.sb_add)
    SuperButton sbAdd;
    @BindView(R.id.del_model)
    RelativeLayout delModel;
    @BindView(R.id.cb_all)
    CheckBox cbAll;
    /**
     * Paging request reused across calls; pageNo is reset to 1 on refresh and incremented on
     * load-more.
     */
    CasebookPhotoListReq req;
    CasebookPhotoAdapter casebookPhotoAdapter;
    /**
     * Intent extras that may be null: a null uid means the session user, and a null cid means the
     * casebook looked up for the resolved uid.
     */
    String uid;
    String cid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_casebook_photo_aty);
        ButterKnife.bind(this);
        setTitle("照片病历");
        uid = getIntent().getStringExtra("uid");
        cid = getIntent().getStringExtra("cid");
        init();
    }

    @Override
    protected ToolMenuDelegate getMenuDelegate() {
        ToolMenuDelegate menuImpl = new DoneMenuImpl().setText("选取").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleEdit();
            }
        });
        return menuImpl;
    }

    /**
     * The add button's visibility serves as the mode flag. Visible means browse mode, so a tap
     * hides it, shows the delete bar and puts the adapter into edit mode; otherwise the tap
     * returns to browse mode.
     */
    private void toggleEdit() {
        if (sbAdd.getVisibility() == View.VISIBLE) {
            sbAdd.setVisibility(View.GONE);
            delModel.setVisibility(View.VISIBLE);
            ((DoneMenuImpl) mToolMenuDelegate).setText("取消");
            casebookPhotoAdapter.setEditModel(true);
        } else {
            sbAdd.setVisibility(View.VISIBLE);
            delModel.setVisibility(View.GONE);
            ((DoneMenuImpl) mToolMenuDelegate).setText("选择");
            casebookPhotoAdapter.setEditModel(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 5000 is the request code used when opening the add screen, so a successful add reloads
        // the list from page one.
        if(requestCode == 5000 && resultCode == RESULT_OK){
            smartRefreshLayout.autoRefresh();
        }
    }

    /**
     * 初始化
     */
    private void init() {
        casebookPhotoAdapter = new CasebookPhotoAdapter(Lists.newArrayList());
        // With three spans, a header fills a whole row and each photo takes one cell; header,
        // photo, photo, photo, photo lays out as a header row, a full row and a row with one
        // photo.
        casebookPhotoAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return casebookPhotoAdapter.getData().get(position).isGroup?3:1;
            }
        });
        GridLayoutManager glm = new GridLayoutManager(getContext(), 3);

        recyclerView.setLayoutManager(glm);
        recyclerView.setAdapter(casebookPhotoAdapter);

        casebookPhotoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CasebookPhotoListResp.Photo photo = (CasebookPhotoListResp.Photo) adapter.getItem(position);
                ImagePickerUtils.preview(getContext(), photo.photoUrl);
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing the adapter first makes the reload replace the list rather than append,
                // because processListView only adds rows.
                req.pageNo = 1;
                casebookPhotoAdapter.getData().clear();
                casebookPhotoAdapter.notifyDataSetChanged();
                query();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                req.pageNo = req.pageNo + 1;
                query();
            }
        });

        // req is built here, before autoRefresh below, because the refresh listener dereferences
        // req.
        req = new CasebookPhotoListReq();
        req.uid = uid == null ? SessionYY.userInfo.uid : uid;
        req.casebookId = cid == null ? RelationUtil.getCid(req.uid) : cid;

        // When viewing another user's casebook, fromUid records the session user as the requester.
        if (uid != null) {
            req.fromUid = SessionYY.userInfo.uid;
        }
        smartRefreshLayout.autoRefresh();

        cbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                casebookPhotoAdapter.setAllChecked(isChecked);
            }
        });

    }

    /**
     * 删除照片
     */
    private void delete() {
        List<String> list = casebookPhotoAdapter.getSelected();
        // An empty selection stops here with a prompt, so no request is sent.
        if (list.isEmpty()) {
            CustomToast.shortShow("请先选择照片");
            return;
        }
        showLoading();
        CasebookPhotoDelReq photoDelReq = new CasebookPhotoDelReq();
        // Resolves uid, casebookId and fromUid the same way as the list request in init.
        photoDelReq.uid = uid == null ? SessionYY.userInfo.uid : uid;
        photoDelReq.casebookId = cid == null ? RelationUtil.getCid(photoDelReq.uid) : cid;
        photoDelReq.photoId = list;
        photoDelReq.fromUid = uid == null ? null : SessionYY.userInfo.uid;

        if (uid != null) {
            photoDelReq.fromUid = SessionYY.userInfo.uid;
        }

        BusizTask.casebookPhotoDel(photoDelReq).subscribe(new NetSubscriber<ResponseYY>() {
            @Override
            public void onNext(ResponseYY responseYY) {
                // On success the selection is cleared and autoRefresh reloads from page one, so
                // the removed photos disappear.
                hideLoading();
                casebookPhotoAdapter.setAllChecked(false);
                smartRefreshLayout.autoRefresh();
            }
        });
    }

    private void query() {
        BusizTask.casebookPhotoList(req)
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (smartRefreshLayout.isRefreshing()) {
                            smartRefreshLayout.finishRefresh();
                        } else {
                            smartRefreshLayout.finishLoadMore();
                        }
                    }
                })
                .subscribe(new NetSubscriber<CasebookPhotoListResp>() {
                    @Override
                    public void onNext(CasebookPhotoListResp resp) {
                        processListView(resp);

                    }
                });
    }

    /**
     * Inserts a header Photo (isGroup true, with that day's first createTime) before the first
     * photo of each day, keyed by the date part of createTime. The map is local, so days are
     * tracked only within this page. Two photos on one day and one on the next become header,
     * photo, photo, header, photo, appended after the existing rows.
     */
    private void processListView(CasebookPhotoListResp resp) {
        Map<String, CasebookPhotoListResp.Photo> map = Maps.newHashMap();

        List<CasebookPhotoListResp.Photo> newDatas = Lists.newArrayList();

        Log.d("tags", resp.data.size() + "---count");
        for (CasebookPhotoListResp.Photo photo : resp.data) {
            String groupKey = DateUtil.convertDateString(photo.createTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
            if (!map.containsKey(groupKey)) {
                CasebookPhotoListResp.Photo phGroup = new CasebookPhotoListResp.Photo();
                phGroup.isGroup = true;
                phGroup.createTime = photo.createTime;
                map.put(groupKey, phGroup);
                newDatas.add(phGroup);
            }
            newDatas.add(photo);
        }
        casebookPhotoAdapter.addData(newDatas);
    }

    /**
     * The add screen gets the same uid and cid extras and request code 5000, so onActivityResult
     * can refresh; the delete icon runs delete.
     */
    @OnClick({R.id.sb_add, R.id.iv_del})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.sb_add) {
            //增加照片
            Intent intent = new Intent(this, CasebookPhotoAddAty.class);
            intent.putExtra("uid", uid);
            intent.putExtra("cid", cid);
            startActivityForResult(intent, 5000);

        } else if (i == R.id.iv_del) {
            delete();
        }
    }
}
