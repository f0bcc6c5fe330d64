/*
 * Shows a doctor's registration QR code next to a set of promotional posters, and lets the user
 * save or share the combined card. onCreate builds the share link first. An Rx chain then either
 * shows a cached QR image from app storage or encodes a new one and caches it. A separate request
 * fetches the poster list and shows the first poster. The prev/next buttons move through that list
 * via pos. The save and share buttons snapshot the llQrCode layout into an image file whose path
 * replaces fileName, while the toolbar icon shares the link itself.
 */
package com.mitanix.g3.jyk.patient.busiz.mine.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mitanix.g3.Config;
import com.mitanix.g3.busiz.util.Md5Util;
import com.mitanix.g3.framework.util.FileUtil;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.mine.ui.adapter.QrShareAdapter;
import com.mitanix.g3.jyk.patient.util.ShareSDKUtil;
import com.mitanix.g3.util.GlideUtils;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.widget.toolbar.ToolMenuDelegate;
import com.mitanix.g3.yuanyires.dialog.ShareDialog;
import com.mitanix.g3.yuanyires.meta.resp.ActivityResp;
import com.mitanix.g3.yuanyires.model.doctor.SessionYY;
import com.mitanix.g3.yuanyires.service.AppActivityTask;
import com.mitanix.g3.yuanyires.toolbarmenu.IconMenuImpl;
import com.mitanix.g3.yuanyires.util.SaveImageUtil;
import com.tmall.ultraviewpager.UltraViewPager;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

public class QrCodeShareActivity extends BaseToolBarActivity {

    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;
    @BindView(R.id.iv_poster)
    ImageView ivPoster;
    @BindView(R.id.ll_qr_code)
    RelativeLayout llQrCode;
    /**
     * Holds the ButterKnife binding made in onCreate; onDestroy releases it, after which the bound
     * view fields are null.
     */
    Unbinder unbinder;
    @BindView(R.id.viewpager)
    UltraViewPager viewpager;
    QrShareAdapter qrShareAdapter ;
    /**
     * Starts as the cache name of the QR image (MD5 of the share link plus .png, inside the app's
     * files dir); each successful save or share replaces it with the absolute path of the snapshot
     * file.
     */
    private String fileName;
    private String url;
    /**
     * Poster list from the getSharePic response; null until it arrives, and the prev/next handler
     * ignores clicks while it is null or empty.
     */
    private List<ActivityResp> respArrayList;
    private ShareDialog shareDialog;
    /**
     * Kept so onDestroy can cancel the poster request, which, unlike the QR chain, is not bound to
     * the lifecycle.
     */
    private Disposable sharePicDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_qr_code);
        unbinder = ButterKnife.bind(this);
        setTitle("分享");
        url = getShareUrl();
        // The link depends only on the doctor id and org id, so the same doctor and org always map
        // to the same file name and the image is reused across visits.
        fileName = Md5Util.md5(url) + ".png";

        // The emitted doctor id only triggers the chain; each step reads url and fileName from
        // fields, and bindToLifecycle ends the chain with the activity.
        Observable.just(SessionYY.getDid())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String s) throws Exception {//已经生成二维码就不执行下一步了
                        File file = new File(getContext().getFilesDir(), fileName);
                        if (file.exists()) {
                            ivQrCode.setImageURI(Uri.fromFile(file));
                        }
                        return !file.exists();
                    }
                })
                .observeOn(Schedulers.io())
                .map(new Function<String, Bitmap>() {
                    @Override
                    public Bitmap apply(String s) throws Exception {//生成二维码图片
                        // 150 dp converted to pixels is the side length passed to the encoder.
                        return QRCodeEncoder.syncEncodeQRCode(url, BGAQRCodeUtil.dp2px(QrCodeShareActivity.this, 150), Color.BLACK);
                    }
                })
                .map(new Function<Bitmap, Bitmap>() {
                    @Override
                    public Bitmap apply(Bitmap bitmap) throws Exception {//保存二维码图片的文件
                        File file = new File(getContext().getFilesDir(), fileName);
                        FileUtil.saveBitmapFile(file, bitmap);
                        // Passes the bitmap on unchanged so the subscriber can show it without
                        // reading the file back.
                        return bitmap;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())//转到主线程，显示二维码
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        ivQrCode.setImageBitmap(bitmap);
                    }
                });


        // A file named with an "s" prefix in the same dir is removed on every start; any exception
        // from the delete is swallowed so startup continues.
        File file = new File(getContext().getFilesDir(), "s" + fileName);

        if (file.exists()) {
            try {
                file.delete();
            } catch (Exception e) {

            }
        }

        // The error handler is empty: a failed request leaves respArrayList null and the poster
        // view unchanged.
        AppActivityTask.getSharePic().subscribe(new Observer<List<ActivityResp>>() {
            @Override
            public void onSubscribe(Disposable d) {
                sharePicDisposable = d;
            }

            @Override
            public void onNext(List<ActivityResp> pointResps) {
                respArrayList = pointResps;
                // Only the first poster is loaded here, matching pos starting at 0.
                if (!pointResps.isEmpty()) {
                    GlideUtils.getSingleton().getPhotoDrawableRequestBuilder(respArrayList.get(0).picUrl, QrCodeShareActivity.this, R.drawable.default_prod_big, R.drawable.default_prod_big, false)
                            .into(ivPoster);
                }
                Log.d("tags", "sharelist:===" + pointResps.size());
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

        });

    }

    private void initPager() {

        qrShareAdapter = new QrShareAdapter();
        viewpager.setAdapter(qrShareAdapter);

    }

    /**
     * Index of the shown poster in respArrayList, kept within 0..size-1 by nextPrevCLicked.
     */
    int pos = 0;

    @OnClick({R.id.prev, R.id.next})
    public void nextPrevCLicked(View view) {
        // posters not loaded yet
        if (respArrayList == null || respArrayList.isEmpty()) {
            return;
        }
        // Example with 3 posters: pos 2 plus next stays 2 and pos 0 plus prev stays 0, so the get
        // below never leaves the list.
        switch (view.getId()) {
            case R.id.prev:
                if (pos > 0) {
                    pos--;
                }
                break;
            case R.id.next:
                if (pos < respArrayList.size() - 1) {
                    pos = pos + 1;
                }
                break;
        }

        // The poster is reloaded even when pos did not move at either end.
        String url = respArrayList.get(pos).picUrl;
        GlideUtils.getSingleton().getPhotoDrawableRequestBuilder(url, this, R.drawable.default_prod_big, R.drawable.default_prod_big, false)
                .into(ivPoster);
    }


    @Override
    protected void onDestroy() {
        // Disposed before unbind so a late poster response cannot reach ivPoster after it has been
        // set to null.
        if (sharePicDisposable != null) {
            sharePicDisposable.dispose();
        }
        unbinder.unbind();
        super.onDestroy();
    }

    private ShareDialog shareDialogPic;

    @OnClick({R.id.tv_qcode_save, R.id.tv_qcode_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_qcode_save:
                // Saving asks for the storage group at runtime and takes the snapshot only inside
                // onGranted; a denial does nothing.
                AndPermission.with(this)
                        .runtime()
                        .permission(Permission.Group.STORAGE)
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(@NonNull List<String> permissions) {
                                // Captures the whole llQrCode layout as drawn, QR code and current
                                // poster together; a null file means the save failed and fileName
                                // keeps its old value.
                                File file = SaveImageUtil.savePic(QrCodeShareActivity.this, ConvertUtils.view2Bitmap(llQrCode));
                                if (file == null) {
                                    ToastUtils.showLong("保存失败");
                                    return;
                                }
                                fileName = file.getAbsolutePath();
                                ToastUtils.showLong("保存成功");
                            }
                        })
                        .onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(@NonNull List<String> permissions) {

                            }
                        })
                        .start();
                break;
            case R.id.tv_qcode_share:

                // Unlike saving, this path writes the snapshot without asking for any permission
                // first.
                File file = SaveImageUtil.savePic(QrCodeShareActivity.this, ConvertUtils.view2Bitmap(llQrCode));
                if (file == null) {
                    ToastUtils.showLong("保存失败");
                    break;
                }
                fileName = file.getAbsolutePath();

                // An image share dialog is built anew on each click from the snapshot path now in
                // fileName, with fixed title and description text.
                shareDialogPic = ShareSDKUtil.initJykShareDialogImg(QrCodeShareActivity.this, "悦视APP注册有礼，做您的眼科私人医生", "悦视专注眼科咨询服务，数十年行业深耕，数位眼科专家为您的视力保驾护航", fileName);
                shareDialogPic.show(this);
                break;
        }
    }

    /**
     * 添加到图库
     *
     * @param photoPath
     */
    private void galleryAddPic(String photoPath) {
        // Asks the media scanner to index the file at photoPath so gallery apps list it.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(photoPath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
    }

    private String getShareUrl() {
        StringBuffer sb = new StringBuffer();
        // Example: with did 42 and orgId 7 the result is Config.URL followed directly by
        // share/register/42.html?type=2&orgId=7, with no separator added.
        sb.append(Config.URL)
                .append("share/register/")
                .append(SessionYY.getDid())
                .append(".html?type=2")
                .append("&orgId=")
                .append(SessionYY.getDoctorInfo().getOrgId());

        return sb.toString();
    }

    private String getPosterUrl() {
        return "http://file.example/user_share.png";
    }

    @Override
    protected ToolMenuDelegate getMenuDelegate() {
        return new IconMenuImpl()
                .setImageResource(R.drawable.selector_share1)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The link share dialog is created on the first tap and reused after that,
                        // always with the url computed in onCreate.
                        if (shareDialog == null)
                            shareDialog = ShareSDKUtil.initJykShareDialog(QrCodeShareActivity.this,
                                    "悦视APP注册有礼，做您的眼科私人医生",
                                    "悦视专注眼科咨询服务，数十年行业深耕，数位眼科专家为您的视力保驾护航",
                                    url
                            );


                        shareDialog.show(QrCodeShareActivity.this);
                    }
                });
    }


}
