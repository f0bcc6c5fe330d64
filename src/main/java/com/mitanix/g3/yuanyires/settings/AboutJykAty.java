/*
 * Shows an about screen: onCreate inflates the layout, binds its views, fills in the description
 * text and the app version name, and wires two links that open ProtocolAty. Each link passes a
 * "type" code and a "tile" title as extras, and the agreement link picks its code from the
 * application package name. saveImageToGallery writes a QR drawable into the icon cache as a JPEG
 * and broadcasts a media-scan request for it. No presenter backs this screen.
 */
package com.mitanix.g3.yuanyires.settings;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.G3Application;
import com.mitanix.g3.framework.util.FileUtil;
import com.mitanix.g3.framework.util.SystemManage;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyires.ProtocolAty;
import com.mitanix.g3.yuanyires.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AboutJykAty extends BaseToolBarActivity {

    @BindView(R.id.qr_iv)
    ImageView qrIv;

    @BindView(R.id.version_tv)
    TextView versionTv;

    @BindView(R.id.tv_about)
    TextView abountTv;


    /**
     * Leading spaces indent each paragraph and "\n" separates the three paragraphs when the text
     * view renders them.
     */
    private final String about = "    明眸视光是一个为您视觉质量提供优质便利方案和保驾护航的平台，这里汇聚着全球先进的眼科设备，权威专家和视光专业运营行家以及专业服务团队为您一生无忧视觉质量提供优质服务。\n" +
            "    服务内容：在为您建立眼健康管理档案的基础上进行定期的眼部健康管理，从而提供RGP验配、近视全飞秒手术，老视手术、ICL晶体植入手术、高端屈光白内障手术等眼视光全程服务。让您看得见、看得清、看得舒服和看得持久、看得美丽是明眸视光的终极目标。\n" +
            "    我们的目标是：为您一生无忧的优质视觉质量保驾护航";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_jyk_aty);
        // Binding has to follow setContentView because it looks views up in the inflated layout;
        // abountTv and versionTv stay null until it runs.
        ButterKnife.bind(this);
        setTitle("关于我们");
        abountTv.setText(about);
        versionTv.setText("版本号：" + SystemManage.getVersionName(this));

        // The privacy-policy link always sends type "3".
        findViewById(R.id.license_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), ProtocolAty.class)
                        .putExtra("type", "3").putExtra("tile", "隐私政策"));
            }
        });

        findViewById(R.id.agreement_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The package name picks the agreement code, and "patient" is tested before
                // "doctor". A name containing "patient" gives "2", one with only "doctor" gives
                // "1", and anything else keeps "4".
                String pkg = G3Application.getContext().getPackageName();
                String t = "4";
                if (pkg.contains("patient"))
                    t = "2";
                else if (pkg.contains("doctor"))
                    t = "1";
                startActivity(new Intent(getContext(), ProtocolAty.class)
                        .putExtra("type", t).putExtra("tile", "用户协议"));
            }
        });
    }

    public boolean saveImageToGallery() {

        Bitmap bitmap = null;
        // The cache file name is fixed. If it already exists with data, the method returns true
        // without decoding or rewriting, so a changed drawable would not replace a file already
        // written.
        File file = new File(FileUtil.ICON_CACHE_ROOT, "qrcode_for_yuanyi.jpg");
        if (file.exists() && file.length() > 0) {
            return true;
        }
        try {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.qrcode_for_yuanyi);
            FileOutputStream outStream = new FileOutputStream(file);
            // JPEG at quality 100. The stream is flushed, closed and scanned even when compress
            // reports failure; only the return value reflects that result.
            boolean isSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.flush();
            outStream.close();
            Uri localUri = Uri.fromFile(file);
            Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
            sendBroadcast(localIntent);
            // The method returns false when compress fails or an IOException is caught; the
            // finally block recycles the decoded bitmap on every path.
            if (isSuccess) {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return false;
    }

    /**
     * Returns null because this screen has no presenter.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
