/*
 * Shows an experience ticket as a QR code. The ticket comes from the launching Intent and is
 * wrapped in a scan parameter, turned into JSON and encoded into a bitmap on the io scheduler,
 * then set on the bound image view on the main thread. The activity implements the location
 * presenter's view interface, but both callbacks are empty, so presenter results change nothing on
 * this screen.
 */
package com.mitanix.g3.jyk.patient.busiz.coupon.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.mitanix.g3.busiz.zxing.activity.ScanActivity;
import com.mitanix.g3.framework.json.GsonUtil;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.coupon.presenter.ExperienceLocationPresenter;
import com.mitanix.g3.jyk.patient.meta.resp.ExperienceAddressResp;
import com.mitanix.g3.jyk.patient.meta.resp.ExperienceRecordResp;
import com.mitanix.g3.jyk.patient.meta.resp.ExperienceResp;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ExperienceDetailActivity extends BaseToolBarActivity<ExperienceLocationPresenter> implements ExperienceLocationPresenter.View {

    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    private Unbinder unbinder;
    private ExperienceResp experienceResp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experience_detail);
        unbinder = ButterKnife.bind(this);
        // The Intent must carry this extra: if it is absent the field is null, and Observable.just
        // below throws on a null item.
        experienceResp = getIntent().getParcelableExtra("experience_resp_key");
        setTitle("体验券");

        //创建二维码
        Observable.just(experienceResp).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .map(p -> {
                    // This map step runs on the io scheduler, so decoding the launcher icon and
                    // encoding the QR code stay off the main thread; the icon is passed to the
                    // encoder as its logo bitmap.
                    Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                    ScanActivity.ScanParam<String> param = new ScanActivity.ScanParam<>();
                    // The scan payload holds the ticket id plus fixed type and app-type strings,
                    // serialised together by GsonUtil into the text that gets encoded.
                    param.setData(p.getTicketId());
                    param.setType("experienceTicket");
                    param.setAppType("1");
                    String json = GsonUtil.toJson(param);
                    // The side is 150 dp converted to pixels for this screen, e.g. 450 px at
                    // density 3.0, with black modules.
                    return QRCodeEncoder.syncEncodeQRCode(json, BGAQRCodeUtil.dp2px(this, 150), Color.BLACK, logoBitmap);
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                    // observeOn above delivers the bitmap on the main thread, which is needed
                    // because views may only be touched there.
                    ivQrcode.setImageBitmap(bitmap);
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the bound view reference; a second unbind would throw, as the binding clears its
        // target on the first call.
        unbinder.unbind();
    }

    @Override
    public void setData(List<ExperienceAddressResp> data) {

    }

    @Override
    public void setExperienceRecord(List<ExperienceRecordResp> data) {

    }
}
