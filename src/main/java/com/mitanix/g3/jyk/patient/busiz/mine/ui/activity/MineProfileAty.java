/*
 * Shows the session user's profile and edits the name and avatar. onCreate fills the rows from
 * SessionYY.userInfo; tapping the name opens NickEditAty with request code 300, and tapping the
 * avatar offers camera or gallery through PictureSelector, both answered in onActivityResult. A
 * new name is written to the session and pushed to the chat profile. A new avatar is shown from
 * the cropped file at once, then uploaded, the returned URL saved with upinfo, and the fresh user
 * info fetched and stored with SessionYY.saveInfo before the chat profile is updated.
 */
package com.mitanix.g3.jyk.patient.busiz.mine.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.leancloud.chatkit.utils.AVSDKUtil;

import com.allen.library.SuperTextView;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mitanix.g3.framework.collect.Lists;
import com.mitanix.g3.framework.net.NullResp;
import com.mitanix.g3.framework.retrofit.RetrofitUtil;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.util.SystemManage;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.SessionYY;
import com.mitanix.g3.jyk.patient.glide.GlideApp;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyires.dialog.Single2Dialog;
import com.mitanix.g3.yuanyires.dialog.SingleDialog;
import com.mitanix.g3.yuanyires.meta.Dict;
import com.mitanix.g3.yuanyires.meta.UserInfo;
import com.mitanix.g3.yuanyires.service.CommTask;
import com.mitanix.g3.yuanyires.service.LoginTask;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MineProfileAty extends BaseToolBarActivity {
    @BindView(R.id.avatar_stv)
    SuperTextView avatarStv;
    @BindView(R.id.nickname_stv)
    SuperTextView nicknameStv;
    @BindView(R.id.phone_stv)
    SuperTextView phoneStv;
    @BindView(R.id.cardno_stv)
    SuperTextView cardno_stv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_profile_aty);
        ButterKnife.bind(this);
        setTitle("个人信息");
        nicknameStv.setRightString(SessionYY.userInfo.name);
        phoneStv.setRightString(SessionYY.userInfo.phonenum);
        // A missing card number is shown as "-" rather than as an empty right text.
        cardno_stv.setRightString(SessionYY.userInfo.cardNo == null ? "-":SessionYY.userInfo.cardNo);
        setAvatarStv(SessionYY.userInfo.avatarUrl);


    }

    /**
     * Accepts a remote URL or a local file path alike; the image is loaded at 25dp square and set
     * as the right drawable of the avatar row, with a placeholder until it arrives.
     */
    private void setAvatarStv(String avatarUrl) {
        GlideApp.with(this).load(avatarUrl)
                .override(SystemManage.dip2px(this, 25), SystemManage.dip2px(this, 25))
                .placeholder(R.drawable.default_header_smal)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        avatarStv.setRightTvDrawableRight(resource);
                    }
                });
    }

    /**
     * One handler serves both rows, told apart by view id; the binding routes both clicks here.
     */
    @OnClick({R.id.avatar_stv, R.id.nickname_stv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.avatar_stv:
                selectPhoto();
                break;
            case R.id.nickname_stv:
                // The editor gets the current name as "content"; its result comes back under code
                // 300 with the new value in the "name" extra.
                startActivityForResult(new Intent(this, NickEditAty.class).putExtra("title", "姓名").putExtra("content", SessionYY.userInfo.name), 300);
                break;
        }
    }

    private void selectPhoto() {
        // The dialog offers two options keyed by dictid: "take" for the camera and "photo" for the
        // gallery.
        List<Dict> list = Lists.newArrayList();
        if (list == null || list.isEmpty()) {
            list.add(new Dict("take", "拍照"));
            list.add(new Dict("photo", "从手机相册选取"));
        }
        Single2Dialog.getInstance((ArrayList<Dict>) list)
                .setOnClickListener(new SingleDialog.OnClickListener() {
                    @Override
                    public void onItemClick(Dict dict) {
                        // Any option other than "take" opens the gallery. Both paths crop to 1:1
                        // and return under PictureConfig.CHOOSE_REQUEST.
                        if ("take".equals(dict.dictid))
                            PictureSelector.create(MineProfileAty.this.getContext())
                                    .openCamera(PictureMimeType.ofImage())
                                    .previewImage(true)
                                    .enableCrop(true)// 是否裁剪 true or false
                                    .showCropFrame(true)
                                    .scaleEnabled(true)
                                    .withAspectRatio(1, 1)
                                    .forResult(PictureConfig.CHOOSE_REQUEST);
                        else
                            PictureSelector.create(MineProfileAty.this.getContext())
                                    .openGallery(PictureMimeType.ofImage())
                                    .selectionMode(PictureConfig.SINGLE)
                                    .isCamera(false)
                                    .imageSpanCount(3)
                                    .previewImage(true)// 是否可预览图片 true or false
                                    .enableCrop(true)// 是否裁剪 true or false
                                    .showCropFrame(true)
                                    .scaleEnabled(true)
                                    .withAspectRatio(1, 1)
                                    .forResult(PictureConfig.CHOOSE_REQUEST);
                    }

                }).show(getSupportFragmentManager(), "case");

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor or picker returns here without touching the session.
        if (resultCode != RESULT_OK) {
            return;
        }
        //昵称编辑后返回
        if (requestCode == 300) {
            String name = data.getStringExtra("name");
            nicknameStv.setRightString(name);
            SessionYY.userInfo.name = name;

            // A name change only refreshes the local chat profile; no server call is made in this
            // branch.
            AVSDKUtil.saveProfile(
                    SessionYY.userInfo.uid,
                    SessionYY.userInfo.name,
                    SessionYY.userInfo.nickname,
                    SessionYY.userInfo.avatarUrl);
            // Returning here keeps the name result from also being read as a picture result.
            return;
        }
        // Only the first selected item is used, and only its crop path, since both picker modes
        // enable cropping; the preview updates before the upload so the user sees the choice at
        // once.
        if (PictureConfig.CHOOSE_REQUEST == requestCode) {
            //选择图片
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            //图片地址
            String filePath = selectList.get(0).getCutPath();

            //显示界面
            setAvatarStv(filePath);

            //更新图片
            UserInfo userInfo = new UserInfo();
            // Only uid and, once the upload returns, avatarUrl are filled in on this request
            // object.
            userInfo.uid = SessionYY.userInfo.uid;

            // The steps run in order: upload the file and get its URL, save that URL as the
            // avatar, then re-query the user so the session holds the server's copy; an error at
            // any step skips the later steps and reaches the subscriber's error handling.
            CommTask.fileUpload(new File(filePath))
                    .flatMap(new Function<String, ObservableSource<NullResp>>() {
                        @Override
                        public ObservableSource<NullResp> apply(String avatarUrl) throws Exception {
                            userInfo.avatarUrl = avatarUrl;
                            return LoginTask.upinfo(userInfo);
                        }
                    })
                    .flatMap(new Function<NullResp, ObservableSource<UserInfo>>() {
                        @Override
                        public ObservableSource<UserInfo> apply(NullResp nullResp) throws Exception {
                            return LoginTask.infoQuery(SessionYY.userInfo.uid);
                        }
                    })
                    .compose(RetrofitUtil.applySchedulers())
                    .doOnNext(userInfo1 -> hideLoading())
                    .subscribe(new NetSubscriber<UserInfo>() {
                        @Override
                        public void onNext(UserInfo userInfo1) {
                            hideLoading();
                            // The queried user replaces the session copy, and the chat profile
                            // takes the server's avatar URL rather than the local file path.
                            SessionYY.saveInfo(userInfo1);

                            AVSDKUtil.saveProfile(
                                    SessionYY.userInfo.uid,
                                    SessionYY.userInfo.name,
                                    SessionYY.userInfo.nickname,
                                    userInfo1.avatarUrl);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                            // The loading text appears when the subscription starts, before the
                            // upload begins.
                            showLoading("头像上传中。。。");
                        }
                    });


        }


    }


}
