/*
 * Shows an about screen with the app version and a QR image. A long press on the QR image calls
 * saveImageToGallery, which decodes the QR drawable, writes it as a JPEG into the icon cache and
 * broadcasts a media-scan request. When the save reports success, the phone vibrates and a toast
 * confirms it.
 */
package com.mitanix.g3.yuanyires.settings;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.framework.util.FileUtil;
import com.mitanix.g3.framework.util.SystemManage;
import com.mitanix.g3.widget.CustomToast;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyires.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AboutUsAty extends BaseToolBarActivity {

    @BindView(R.id.qr_iv)
    ImageView qrIv;


    @BindView(R.id.version_tv)
    TextView versionTv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us_aty);
        ButterKnife.bind(this);
        setTitle("关于我们");
        qrIv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A file already in the cache counts as success, so every later long press also
                // vibrates and toasts without writing anything.
                if (saveImageToGallery()) {
                    Vibrator vibrator = (Vibrator) getSystemService(AboutUsAty.this.VIBRATOR_SERVICE);
                    // Vibrates for 200 milliseconds.
                    vibrator.vibrate(200);
                    CustomToast.shortShow("二维码已保存到相册");
                }
                // Returning true consumes the long press whether or not the save worked, so no
                // ordinary click follows it.
                return true;
            }
        });
        versionTv.setText("版本号：" + SystemManage.getVersionName(this));
    }

    public boolean saveImageToGallery() {

        Bitmap bitmap = null;
        File file = new File(FileUtil.ICON_CACHE_ROOT, "qrcode_for_yuanyi.jpg");
        // Early exit: an existing non-empty file is treated as already saved.
        if (file.exists() && file.length() > 0) {
            return true;
        }
        try {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.qrcode_for_yuanyi);
            FileOutputStream outStream = new FileOutputStream(file);
            // The compress result alone decides success; the scan broadcast is sent either way
            // once the stream closes.
            boolean isSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.flush();
            outStream.close();
            Uri localUri = Uri.fromFile(file);
            Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
            sendBroadcast(localIntent);
            if (isSuccess) {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Recycling happens on success, failure and exception alike, so the bitmap is never
            // reused after this method.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return false;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
