/*
 * Shows a QR code and a share button for inviting either fellow doctors or users. The SUBMIT_TEXT
 * extra picks the texts and a share URL built from the current doctor's id. The QR bitmap, with
 * the doctor icon in the middle, is encoded on a background task and set on the image view when
 * done. The share button calls the abstract share().
 */
package com.mitanix.g3.yuanyires.settings;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.Config;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.R2;
import com.mitanix.g3.yuanyires.model.doctor.SessionYY;

/**
 * 类描述：邀请好友
 */

public abstract class InvitationAty extends BaseToolBarActivity {

    public static final String SUBMIT_TEXT = "submit_text";
    @BindView(R2.id.tv_rule)
    TextView mTvRule;
    @BindView(R2.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R2.id.qr_iv)
    ImageView qrIv;

    protected String typeText;
    protected String url;

    Unbinder unbinder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation);
        unbinder=ButterKnife.bind(this);
        setTitle("推广");
        Intent intent = getIntent();
        // When the extra is absent, typeText and url stay null and the title stays "推广".
        if (intent != null && intent.hasExtra(SUBMIT_TEXT)) {
            typeText = intent.getStringExtra(SUBMIT_TEXT);
            // Only the exact value "同行" picks the colleague variant, page 1.html; any other value
            // picks the user variant, page 2.html.
            if ("同行".equals(typeText)) {
                setTitle("邀请同行");
                mTvSubmit.setText("分享给同行");
                mTvRule.setText("医生线上移动工作室！");
                // Example: a doctor id of 42 gives Config.URL followed by
                // "share/doctor/42/1.html".
                url = Config.URL + String.format("share/doctor/%s/1.html", SessionYY.getDoctorInfo().getDid());
            } else {
                setTitle("邀请用户");
                mTvSubmit.setText("分享给用户");
                mTvRule.setText("让医生真正参与到康复中来！");
                url = Config.URL + String.format("share/doctor/%s/2.html", SessionYY.getDoctorInfo().getDid());

            }
        }

        new AsyncTask<Void, Void, Bitmap>(){
            @Override
            protected Bitmap doInBackground(Void... params) {
                Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.doctor_icon);
                // The code is 150 dp square, converted to pixels for this screen, drawn in black
                // with the icon overlaid.
                return QRCodeEncoder.syncEncodeQRCode(url, BGAQRCodeUtil.dp2px(InvitationAty.this, 150), Color.BLACK, icon);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // qrIv is checked because the task can finish after onDestroy has unbound the
                // views and set them to null.
                if (bitmap!=null && qrIv!=null)
                    qrIv.setImageBitmap(bitmap);
            }
        }.execute();

        mTvSubmit.setOnClickListener(view->share());
    }

    @Override
    protected void onDestroy() {
        // The views are unbound before the base class tears down.
        unbinder.unbind();
        super.onDestroy();
    }

    public abstract void share();

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
