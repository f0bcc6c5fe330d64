/*
 * Builds a list of local image paths, then uploads them and records the returned URLs on a case
 * book in one chained request. Picked images arrive in onActivityResult and are appended to paths,
 * the same list the grid adapter shows, so every change is followed by notifyDataSetChanged.
 * upload turns the paths into URLs with CommTask.uploadFilesByString and then flatMaps into
 * BusizTask.casebookPhotoAdd. The record call starts only after the upload emits, and a failed
 * upload never reaches it.
 */
package com.mitanix.g3.jyk.patient.busiz.casebook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.mitanix.g3.framework.net.NullResp;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.SessionYY;
import com.mitanix.g3.jyk.patient.service.BusizTask;
import com.mitanix.g3.widget.CustomToast;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyires.database.RelationUtil;
import com.mitanix.g3.yuanyires.service.CommTask;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds photos to a photo case book (started by CasebookPhotoAty with "uid" and "cid", request
 * code 5000). The photos are picked from the gallery or camera, uploaded, and then recorded on the
 * case book; the screen closes with RESULT_OK so the list reloads.
 */
public class CasebookPhotoAddAty extends BaseToolBarActivity {

    /**
     * The same code is checked in onActivityResult; results for any other code are ignored there.
     */
    private static final int REQUEST_PICK = PictureConfig.CHOOSE_REQUEST;

    /**
     * Owned by this activity and handed to the adapter as the same list, so edits here show in the
     * grid once notified.
     */
    private final List<String> paths = new ArrayList<>();
    private PhotoAdapter adapter;
    /**
     * Either of these may be missing from the intent; upload then falls back to the session user
     * and that user's case book.
     */
    private String uid;
    private String cid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pat2_casebook_photo_add_aty);
        setTitle("添加照片");
        uid = getIntent().getStringExtra("uid");
        cid = getIntent().getStringExtra("cid");

        RecyclerView recyclerView = findViewById(R.id.pat2_rv);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new PhotoAdapter(paths);
        // Tapping a picked photo takes it out again.
        adapter.setOnItemClickListener((a, view, position) -> {
            // position indexes paths directly, e.g. tapping the second cell removes paths.get(1).
            paths.remove(position);
            adapter.notifyDataSetChanged();
        });
        recyclerView.setAdapter(adapter);

        findViewById(R.id.pat2_pick_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureSelector.create(CasebookPhotoAddAty.this)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.MULTIPLE)
                        .isCamera(true)
                        .imageSpanCount(3)
                        .previewImage(true)
                        .forResult(REQUEST_PICK);
            }
        });
        findViewById(R.id.pat2_upload_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and a missing result intent all leave the list
        // untouched.
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null) {
            return;
        }
        List<LocalMedia> selected = PictureSelector.obtainMultipleResult(data);
        if (selected == null) {
            return;
        }
        for (LocalMedia media : selected) {
            // The compressed copy is preferred when the picker made one; otherwise the original
            // path is used.
            String path = !TextUtils.isEmpty(media.getCompressPath()) ? media.getCompressPath() : media.getPath();
            // Skips blanks and paths already listed, so picking the same image twice keeps a
            // single entry.
            if (!TextUtils.isEmpty(path) && !paths.contains(path)) {
                paths.add(path);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void upload() {
        if (paths.isEmpty()) {
            CustomToast.shortShow("请先选择照片");
            return;
        }
        // A copy is uploaded, so photos removed by taps during the upload do not change what is
        // sent.
        CommTask.uploadFilesByString(new ArrayList<>(paths))
                .flatMap(new Function<List<String>, ObservableSource<NullResp>>() {
                    @Override
                    public ObservableSource<NullResp> apply(List<String> urls) {
                        BusizTask.CasebookPhotoAddReq req = new BusizTask.CasebookPhotoAddReq();
                        // A uid from the intent wins; an empty or missing one means the session
                        // user. The case book id is then looked up for whichever uid was chosen.
                        req.uid = TextUtils.isEmpty(uid) ? SessionYY.userInfo.uid : uid;
                        req.casebookId = TextUtils.isEmpty(cid) ? RelationUtil.getCid(req.uid) : cid;
                        // Always the session user, even when adding to another uid's case book.
                        req.fromUid = SessionYY.userInfo.uid;
                        req.photoUrls = urls;
                        return BusizTask.casebookPhotoAdd(req);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideLoading())
                .subscribe(new NetSubscriber<NullResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onNext(NullResp resp) {
                        CustomToast.shortShow("上传成功");
                        // RESULT_OK is set only here, so the caller sees it only after both the
                        // upload and the recording succeeded.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    private static class PhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        PhotoAdapter(List<String> data) {
            super(R.layout.pat2_item_photo, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageView imageView = helper.getView(R.id.pat2_photo_iv);
            // Each item is a local file path, loaded straight into the cell.
            Glide.with(imageView).load(item).into(imageView);
        }
    }
}
