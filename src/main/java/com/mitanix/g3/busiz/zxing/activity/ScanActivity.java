/*
 * Decodes a QR code from a still picture instead of a camera feed. onCreate picks the source from
 * the intent, then an Rx chain loads and decodes the bitmap on the io scheduler and returns to the
 * main thread to show the picture and the result. Decoded text goes out on the default EventBus
 * with the caller's type and the screen finishes; a picture without a code stays on screen with a
 * notice, and a read failure shows an error.
 */
package com.mitanix.g3.busiz.zxing.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.mitanix.g3.RxYYActivity;
import com.mitanix.g3.jyk.patient.R;

import org.greenrobot.eventbus.EventBus;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Reads a QR code. There is no camera here, so the screen decodes the picture it is handed:
 * a file path in {@link #EXTRA_IMAGE_PATH} or a URI as the intent data. A readable code is posted
 * as a {@link ScanEvent} (with the caller's {@link #EXTRA_TYPE}) and the screen closes; otherwise
 * it says that no code was found.
 */
public class ScanActivity extends RxYYActivity {

    /** File path of the picture to decode. */
    public static final String EXTRA_IMAGE_PATH = "scan_image_path";
    /** Purpose of the scan, copied into ScanEvent.type; empty for the home screen's scan. */
    public static final String EXTRA_TYPE = "scan_type";

    private ImageView scanImage;
    private TextView scanTips;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        setTitle("扫一扫");
        scanImage = (ImageView) findViewById(R.id.scan_image);
        scanTips = (TextView) findViewById(R.id.scan_tips);

        final String type = getIntent().getStringExtra(EXTRA_TYPE);
        final String path = getIntent().getStringExtra(EXTRA_IMAGE_PATH);
        final Uri uri = getIntent().getData();
        // With neither a path nor a URI there is nothing to decode, so the screen only shows a
        // notice and stays open.
        if (TextUtils.isEmpty(path) && uri == null) {
            scanTips.setText("没有可识别的图片");
            return;
        }
        scanTips.setText("正在识别...");
        // bindToLifecycle() drops the result if the screen is destroyed while decoding, so no view
        // is touched and no event posted after that. The bitmap travels with the text in a
        // two-element array so the subscriber can show it whether or not a code was found.
        Observable.fromCallable(() -> loadBitmap(path, uri))
                .map(bitmap -> new Object[]{bitmap, decode(bitmap)})
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> {
                    scanImage.setImageBitmap((Bitmap) pair[0]);
                    String text = (String) pair[1];
                    // An empty string is decode()'s answer for a picture with no code.
                    if (TextUtils.isEmpty(text)) {
                        scanTips.setText("未识别到二维码");
                        return;
                    }
                    scanTips.setText(text);
                    // Posted before finish() so subscribers still get the text after this screen
                    // is gone; type is null when the caller gave no EXTRA_TYPE.
                    EventBus.getDefault().post(new ScanEvent(type, text));
                    finish();
                }, e -> scanTips.setText("无法读取图片"));
    }

    /**
     * Opens the file path when one is given, else the URI through the content resolver, so the
     * path wins when both are set. A stream that cannot be opened (openInputStream may return
     * null) or bytes that are not an image end in IOException, which the subscriber turns into the
     * read-error notice.
     */
    private Bitmap loadBitmap(String path, Uri uri) throws IOException {
        Bitmap bitmap;
        InputStream in = !TextUtils.isEmpty(path) ? new FileInputStream(path) : getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        try {
            bitmap = BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
        if (bitmap == null) {
            throw new IOException("not a picture");
        }
        return bitmap;
    }

    /**
     * @return the text of the QR code in bitmap, or "" when there is none
     */
    static String decode(Bitmap bitmap) {
        // Copies the pixels into an ARGB int array with a stride of width, which
        // RGBLuminanceSource turns into grey levels for ZXing.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        // Only QR codes are tried, with the slower thorough search, and the content is read as
        // UTF-8.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        MultiFormatReader reader = new MultiFormatReader();
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))), hints);
            return result.getText() == null ? "" : result.getText();
        } catch (NotFoundException e) {
            // A picture without a readable QR code lands here and maps to "", so callers never get
            // null.
            return "";
        }
    }

    /**
     * Posted when a code was read. type is the caller's EXTRA_TYPE.
     */
    public static class ScanEvent {
        public String type;
        private String result;

        public ScanEvent(String type, String result) {
            this.type = type;
            this.result = result;
        }

        public String getResult() {
            return result;
        }
    }

    /**
     * Content of the app's own QR codes (sent as its JSON): what kind of code it is, which app it
     * is for, and its data.
     */
    public static class ScanParam<T> {
        private String type;
        private String appType;
        private T data;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getAppType() {
            return appType;
        }

        public void setAppType(String appType) {
            this.appType = appType;
        }

        public T getData() {
            return data;
        }

        public void setData(T data) {
            this.data = data;
        }
    }
}
