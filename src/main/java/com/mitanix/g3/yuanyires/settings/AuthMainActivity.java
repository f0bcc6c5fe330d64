/*
 * Lets a user attach one credential photo per auth type and submit them for review. The list
 * starts with a single AuthQuery for the intent's "type", and authQuery merges the server's record
 * into it by type. Tapping an item either previews its current picture or opens the camera or
 * gallery, using the item type as the request code. onActivityResult stores the picked path in
 * picUrlNew and triggers a save. Saving uploads every item whose picUrlNew differs from picUrl,
 * then sends the whole list with the user's uid. Back asks before discarding unsaved changes.
 */
package com.mitanix.g3.yuanyires.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitanix.g3.framework.collect.Lists;
import com.mitanix.g3.framework.net.NullResp;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.util.StringUtil;
import com.mitanix.g3.widget.CustomToast;
import com.mitanix.g3.widget.dialog.OnClickListenerImpl;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.widget.toolbar.ToolMenuDelegate;
import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.dialog.ConfirmDialog;
import com.mitanix.g3.yuanyires.dialog.Single2Dialog;
import com.mitanix.g3.yuanyires.dialog.SingleDialog;
import com.mitanix.g3.yuanyires.meta.Dict;
import com.mitanix.g3.yuanyires.meta.UserInfo;
import com.mitanix.g3.yuanyires.meta.req.AuthQuery;
import com.mitanix.g3.yuanyires.meta.req.AuthSaveReq;
import com.mitanix.g3.yuanyires.model.doctor.SessionYY;
import com.mitanix.g3.yuanyires.service.CommTask;
import com.mitanix.g3.yuanyires.service.IdentificationTask;
import com.mitanix.g3.yuanyires.settings.adapter.AuthAdapter;
import com.mitanix.g3.yuanyires.toolbarmenu.DoneMenuImpl;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AuthMainActivity extends BaseToolBarActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The auth type code from the intent. It becomes the picker request code through
     * Integer.parseInt, so it must be a numeric string.
     */
    protected String type;

    /**
     * The same list object backs the adapter, so edits made through adapter.getData() change these
     * items directly.
     */
    protected List<AuthQuery> defualt = Lists.newArrayList();

    protected AuthAdapter adapter;

    /**
     * Taken from the "userInfo" extra, or from the session's doctor info when the extra is absent;
     * its uid drives both the query and the save.
     */
    UserInfo userInfo;

    /**
     * Subclasses can override this to supply another layout; onCreate calls it before binding.
     */
    protected int getContentView() {
        return R.layout.identification_main_temp_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra("type");
        userInfo = getIntent().getParcelableExtra("userInfo");
        if (null == userInfo) {
            userInfo = SessionYY.getDoctorInfo().convert();
        }
        setContentView(getContentView());
        ButterKnife.bind(this);
        setTitle("权威认证");
        // initData fills the list before initView wraps it in the adapter.
        initData();
        initView();
    }


    protected void initView() {
        adapter = new AuthAdapter(defualt);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                index = position;
                onItemClick((AuthQuery) adapter.getItem(position));
            }
        });
    }


    private int index = 0;

    protected void initData() {
        AuthQuery t = new AuthQuery();
        t.type = type;
        defualt.add(t);

        authQuery();
    }

    /**
     * Builds one upload per changed item without starting any of them. An item counts as changed
     * when picUrlNew is non-empty and differs from picUrl: an item just loaded from the server has
     * both equal and is skipped, while a newly picked local path is uploaded. onBackPressed calls
     * this only to test whether anything changed.
     */
    protected List<Observable<String>> getSelected() {
        List<Observable<String>> list = Lists.newArrayList();
        for (AuthQuery datum : adapter.getData()) {
            if (StringUtil.isNotEmpty(datum.picUrlNew) && !datum.picUrlNew.equals(datum.picUrl)) {
                list.add(CommTask.fileUpload(new File(datum.picUrlNew)).doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String picUrl) throws Exception {
                        // Writes the returned remote URL into the item before zip combines, so the
                        // request built afterwards carries remote URLs.
                        datum.picUrl = picUrl;
                    }
                }));
            }
        }
        return list;
    }

    @Override
    public void onBackPressed() {

        // With no changes, back behaves normally. Otherwise a dialog offers to save; saving
        // finishes only after a successful submit, and declining closes the screen without saving.
        if (getSelected().isEmpty()) {
            super.onBackPressed();
        } else {
            ConfirmDialog.getInstance("当前修改的内容还未保存，是否保存后再离开", "保存").setOnClickListener(new OnClickListenerImpl() {
                @Override
                public void onPositiveClick(DialogInterface view) {
                    authSave();
                }

                @Override
                public void onNegativeClick(DialogInterface view) {
                    super.onNegativeClick(view);
                    AuthMainActivity.this.finish();
                }
            }).show(getSupportFragmentManager(), "ConfirmDialog");
        }
    }

    protected void authSave() {
        List<Observable<String>> strings = getSelected();
        // With no changed items, a toast explains that nothing can be submitted and no request is
        // made.
        if (strings.isEmpty()) {
            CustomToast.shortShow("未修改，无法提交");
            return;
        }
        showLoading("提交中...");
        // zip waits for every upload to emit once, then builds a single request from the full
        // adapter list, unchanged items included, and flatMap sends it.
        Observable.zip(strings, os -> {
            AuthSaveReq authSaveReq = new AuthSaveReq();
            authSaveReq.uid = userInfo.uid;
            authSaveReq.data = adapter.getData();
            return authSaveReq;
        }).flatMap(new Function<AuthSaveReq, ObservableSource<NullResp>>() {
            @Override
            public ObservableSource<NullResp> apply(AuthSaveReq authSaveReq) {
                return IdentificationTask.authSave(authSaveReq);
            }
        }).doFinally(() -> hideLoading()).subscribe(new NetSubscriber<NullResp>() {
            @Override
            public void onNext(NullResp nullResp) {
                AuthMainActivity.this.hideLoading();
                CustomToast.shortShow("提交成功，等待审核");
                AuthMainActivity.this.finish();
            }
        });
    }

    @Override
    protected ToolMenuDelegate getMenuDelegate() {
        // The toolbar's submit button runs the same save path as the back dialog.
        return new DoneMenuImpl().setText("提交").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                authSave();
            }
        });
    }

    private void authQuery() {
        IdentificationTask
                .authQuery(userInfo.uid)
                .subscribe(new NetSubscriber<List<AuthQuery>>() {
                    @Override
                    public void onNext(List<AuthQuery> authQueryResps) {
                        // Each server record is merged into the local list, then the list view is
                        // refreshed once.
                        for (AuthQuery item : authQueryResps) {
                            matchItem(item);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Only types already in the list are updated, and only the first match; server types with no
     * local item are ignored. Setting picUrlNew to the server picUrl marks the item as unchanged
     * for getSelected.
     */
    private void matchItem(AuthQuery item) {
        List<AuthQuery> source = adapter.getData();
        for (AuthQuery i : source) {
            if (item.type.equals(i.type)) {
                i.type = item.type;
                i.picUrl = item.picUrl;
                i.status = item.status;
                i.picUrlNew = item.picUrl;
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is the item's numeric type, so it is compared back as a string; for
        // example, type "3" is opened with forResult(3) and matched with "3". Only the first
        // picked media is used, since the picker allows a single choice.
        if (resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            String path = selectList.get(0).getPath();
            List<AuthQuery> lst = adapter.getData();
            for (AuthQuery aq : lst) {
                Log.d("tags", aq.type + "---" + requestCode);
                if (aq.type.equals(String.valueOf(requestCode))) {
                    aq.picUrlNew = path;
                }
            }
            // A successful pick starts a save at once through actionAfterSelected.
            actionAfterSelected(String.valueOf(requestCode));
            adapter.notifyDataSetChanged();
        } else {
            // A cancelled or failed pick only logs and leaves the data untouched.
            Log.d("tags", "res==" + resultCode + "--" + data);

        }
    }

    /**
     * Subclasses can override this to change what happens after a picture is chosen; by default it
     * submits right away.
     */
    protected void actionAfterSelected(String type) {
        authSave();
    }

    private void onItemClick(final AuthQuery item) {

        // An item that already has a picture, local or remote, opens a preview instead of a new
        // pick.
        if (StringUtil.isNotEmpty(item.picUrlNew)) {
            List<LocalMedia> ls = Lists.newArrayList();
            LocalMedia lm = new LocalMedia();
            lm.setPath(item.picUrlNew);
            ls.add(lm);
            PictureSelector
                    .create(AuthMainActivity.this)
                    .themeStyle(R.style.picture_default_style)

                    .openExternalPreview(0, ls);
        } else {
            // The choice list is rebuilt on each click, so it always holds the two entries "take"
            // and "photo".
            List<Dict> list = Lists.newArrayList();
            if (list == null || list.isEmpty()) {
                list.add(new Dict("take", "拍照"));
                list.add(new Dict("photo", "从手机相册选取"));
            }
            Single2Dialog.getInstance((ArrayList) list).setOnClickListener(new SingleDialog.OnClickListener() {
                @Override
                public void onItemClick(Dict t) {
                    // "take" opens the camera; any other choice opens the gallery in
                    // single-selection mode with cropping off and no camera tile.
                    if ("take".equals(t.dictid)) {
                        PictureSelector.create(getContext())
                                .openCamera(PictureMimeType.ofImage())
                                .forResult(Integer.parseInt(item.type));
                    } else {

                        PictureSelector.create(getContext())
                                .openGallery(PictureMimeType.ofImage())
                                .selectionMode(PictureConfig.SINGLE)
                                .isCamera(false)
                                .imageSpanCount(4)
                                .previewImage(true)
                                .enableCrop(false)
                                .showCropFrame(false)
                                .scaleEnabled(false)
                                .forResult(Integer.parseInt(item.type));
                    }
                }
            }).show(getSupportFragmentManager(), "case");
        }


    }
}
