/*
 * Loads a picture and a JSON layout from the app's assets, shows the picture, and lets callers
 * draw text and line charts into that bitmap at rectangles that the JSON names by key. initialize
 * zips one stream from each asset on an IO thread, decodes the image into a mutable copy, and
 * parses the JSON together with its text size. Success and failure are delivered on the main
 * thread through OnBitmapLoadListener. setText and setLineCharts read mJsonObject and paint
 * through one shared canvas over mBitmap, so they need a finished load first. Detaching from the
 * window stops a pending load and recycles the bitmap.
 */
package com.mitanix.g3.yuanyi.device.busiz.assessment.report;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.UnsupportedSchemeException;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.mitanix.g3.G3Application;
import com.mitanix.g3.widget.view.BlackLineChartView;
import com.mitanix.g3.widget.view.TouchImageView;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.LineDataSet;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc   : 处理默写特殊tv text位置的展示
 */

public class ReportTouchImageView extends TouchImageView {

    /**
     * Created lazily by getBitmapCanvas over mBitmap and reused for every drawing call, so all
     * text and charts end up in the same pixels.
     */
    private Canvas mBitmapCanvas;
    /**
     * A mutable RGB_565 copy of the decoded image, because a Canvas can only draw into a mutable
     * bitmap.
     */
    private Bitmap mBitmap;
    /**
     * The parsed layout: each key maps to an object with startx, starty, endx and endy, and the
     * top-level textsize sets the pixel size for text.
     */
    private JSONObject mJsonObject;
    private OnBitmapLoadListener mBitmapLoadListener;

    //文字大小
    private int mTextsize;

    //detach 时发射，用于终止加载
    private BehaviorSubject<Object> mBehaviorSubject;

    public ReportTouchImageView(Context context) {
        this(context, null);
    }

    public ReportTouchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReportTouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initialize(String bitmapPath, String jsonPath, OnBitmapLoadListener onBitmapLoadListener) {

        mBitmapLoadListener = onBitmapLoadListener;
        mBehaviorSubject = BehaviorSubject.create();

        try {
            // Zip waits for one stream from each loader, and subscribeOn runs the loading and this
            // function on the IO scheduler; takeUntil ends the chain once onDetachedFromWindow
            // emits.
            Observable.zip(loadFile(bitmapPath), loadFile(jsonPath), new BiFunction<InputStream, InputStream, Object>() {
                @Override
                public Object apply(InputStream imageInputStream, InputStream jsonInputStream) throws Exception {

                    Bitmap bitmap = BitmapFactory.decodeStream(imageInputStream);
                    // decodeStream returns an immutable bitmap, so it is copied and the original
                    // is recycled to free its memory.
                    mBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
                    bitmap.recycle();

                    try {
                        imageInputStream.close();
                    } catch (IOException e) {
                        // Read and parse problems are returned as a value instead of thrown, so
                        // they reach onNext, where an Exception value is reported as a failure.
                        return e;
                    }

                    BufferedReader reader = new BufferedReader(new InputStreamReader(jsonInputStream));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    try {
                        while ((line = reader.readLine()) != null) {
                            sb.append(line);
                        }
                    } catch (IOException e) {
                        return e;
                    }

                    String jsonContent = sb.toString();
                    if (!TextUtils.isEmpty(jsonContent)) {

                        try {
                            mJsonObject = new JSONObject(jsonContent);
                        } catch (JSONException e) {
                            return e;
                        }
                    }
                    // A missing textsize gives 0.
                    mTextsize = mJsonObject.optInt("textsize");

                    try {
                        jsonInputStream.close();
                    } catch (IOException e) {
                        return e;
                    }

                    // Any non-Exception value tells onNext that the load succeeded.
                    return new Object();
                }
            })
                    .takeUntil(mBehaviorSubject)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Object value) {
                            // Only values that are Exceptions count as failures; any other value
                            // means mBitmap is ready and can be shown.
                            if (value instanceof Exception) {

                                if (mBitmapLoadListener != null) {
                                    mBitmapLoadListener.onBitmapLoadFailed(value);
                                }

                            } else {

                                setImageBitmap(mBitmap);

                                if (mBitmapLoadListener != null) {
                                    mBitmapLoadListener.onBitmapLoadSuccess();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                            if (mBitmapLoadListener != null) {
                                // Errors from the asset loaders arrive here rather than in onNext,
                                // for example when an asset cannot be opened.
                                mBitmapLoadListener.onBitmapLoadFailed(new RuntimeException(e.getCause()));
                            }

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e) {
            // Reached when loadFile throws while the chain is being built, for example on a
            // malformed URL or an unsupported scheme.
            e.printStackTrace();

            if (mBitmapLoadListener != null) {
                mBitmapLoadListener.onBitmapLoadFailed(e);
            }
        }
    }

    /**
     * Paints content into the bitmap inside the rectangle stored under key, centred horizontally
     * in black; a key without a rectangle draws nothing. The view changes only after
     * notifyBitmapChange sets the bitmap again.
     */
    public void setText(String key, String content) {

        Rect rect = getRect(key);

        if (rect == null) {
            return;
        }

        // The TextView is never attached to a window, so it is laid out by hand to the rectangle
        // size before it draws.
        TextView targetTextView = new TextView(getContext());
        targetTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        targetTextView.setTextColor(Color.BLACK);
        targetTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextsize);
        targetTextView.setText(content);

        int width = rect.width();
        int height = rect.height();
        targetTextView.layout(0, 0, width, height);

        Canvas bitmapCanvas = getBitmapCanvas();
        int left = rect.left;
        // Places the text vertically in the middle of the rectangle: for a rectangle starting at
        // 100 with height 60 and textsize 20, top = 100 + (60 - 20) / 2 = 120.
        int top = rect.top + (height - mTextsize) / 2;
        bitmapCanvas.translate(left, top);
        targetTextView.draw(bitmapCanvas);
        // Undoing the translation keeps the shared canvas in bitmap coordinates for the next call.
        bitmapCanvas.translate(-left, -top);
    }

    private Canvas getBitmapCanvas() {
        if (mBitmapCanvas == null) {
            mBitmapCanvas = new Canvas(mBitmap);
        }
        return mBitmapCanvas;
    }

    /**
     * Returns null when the key is absent. Missing coordinates default to 0, so startx 10, starty
     * 20, endx 110, endy 80 give a 100 by 60 rectangle.
     */
    private Rect getRect(String key) {

        JSONObject itemJsonObject = this.mJsonObject.optJSONObject(key);

        if (itemJsonObject == null) {
            return null;
        }

        int left = itemJsonObject.optInt("startx");
        int top = itemJsonObject.optInt("starty");
        int right = itemJsonObject.optInt("endx");
        int bottom = itemJsonObject.optInt("endy");

        return new Rect(left, top, right, bottom);
    }

    public void setLineCharts(String key, LineDataSet[] lineDataSets, int labelCount) {
        setLineCharts(key, lineDataSets, labelCount, 0f);
    }

    /**
     * yAxisMax is a floor for the left axis maximum: with yAxisMax 0 and data peaks of 35 and 50
     * the axis ends at 50, while with yAxisMax 80 it stays at 80.
     */
    public void setLineCharts(String key, LineDataSet[] lineDataSets, int labelCount, float yAxisMax) {

        Rect rect = getRect(key);

        if (rect == null) {
            return;
        }


        if (lineDataSets != null && lineDataSets.length > 0) {
            BlackLineChartView lineChartView = new BlackLineChartView(getContext());
            int width = rect.width();
            int height = rect.height();
            lineChartView.layout(0, 0, width, height);

            float dataSetHighestValue = yAxisMax;
            float dataSetLongestEntry = 0f;

            for (int i = 0; i < lineDataSets.length; i++) {
                LineDataSet lineDataSet = lineDataSets[i];

                // Empty sets are skipped, so they neither change the axis bounds nor appear as
                // lines.
                if (lineDataSet.getValues().size() > 0) {
                    if (dataSetHighestValue < lineDataSet.getYMax()) {
                        dataSetHighestValue = lineDataSet.getYMax();
                    }

                    if (dataSetLongestEntry < lineDataSet.getXMax()) {
                        dataSetLongestEntry = lineDataSet.getXMax();
                    }

                    lineChartView.addLine(lineDataSet);
                }
            }

            // The X axis ends at the largest x among the non-empty sets, and setLabelCount with
            // true forces exactly labelCount labels.
            lineChartView.getAxisLeft().setAxisMaximum(dataSetHighestValue);
            XAxis xAxis = lineChartView.getXAxis();
            xAxis.setAxisMaximum(dataSetLongestEntry);
            xAxis.setLabelCount(labelCount, true);
            Legend legend = lineChartView.getLegend();
            legend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
            legend.setEnabled(true);

            // Like setText, the chart is drawn at the rectangle's origin and the translation is
            // undone afterwards.
            Canvas bitmapCanvas = getBitmapCanvas();
            bitmapCanvas.translate(rect.left, rect.top);
            lineChartView.draw(bitmapCanvas);
            bitmapCanvas.translate(-rect.left, -rect.top);
        }
    }

    /**
     * Sets the same bitmap again so that drawing done by setText or setLineCharts shows up; it
     * does nothing after detach because mBitmap is null by then.
     */
    public void notifyBitmapChange() {
        if (mBitmap != null) {
            setImageBitmap(mBitmap);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Emitting ends a load still in progress through takeUntil.
        if (mBehaviorSubject != null) {
            mBehaviorSubject.onNext(0);
            mBehaviorSubject = null;
        }

        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    /**
     * The error passed to onBitmapLoadFailed is whichever exception the loading produced, as a
     * plain Object.
     */
    public interface OnBitmapLoadListener {

        void onBitmapLoadFailed(Object error);

        void onBitmapLoadSuccess();
    }

    /**
     * @param filePath 文件路径 仅支持 file://android_asset/
     * @return Observable 发射 InputStream
     */
    private Observable<InputStream> loadFile(String filePath) throws Exception {

        Observable<InputStream> observable;
        URL url = new URL(filePath);
        String scheme = url.getProtocol();
        String schemeType;
        if ("file".equals(scheme) && "android_asset".equals(url.getHost())) {

            observable = loadFileFromAssess(url);
        } else if ("http".equals(schemeType = scheme) || "https".equals(schemeType)) {
            throw new UnsupportedSchemeException("just support load file from assess");
        } else {
            throw new UnsupportedSchemeException("just support load file from assess");
        }
        return observable;
    }

    /**
     * @param url 形如 file://android_asset/ 的地址
     * @return Observable 发射 InputStream
     */
    private Observable<InputStream> loadFileFromAssess(URL url) {
        return Observable.create(emitter -> {

            String filePath = url.getPath();
            // Drops the leading slash, since asset paths are relative: /report/a.png becomes
            // report/a.png.
            filePath = filePath.substring(1);

            try {
                // Emits one open stream, which the zip function in initialize closes after reading
                // it.
                emitter.onNext(G3Application.getContext().getAssets().open(filePath));
            } catch (IOException e) {
                emitter.onError(e);
            }

            emitter.onComplete();
        });
    }
}
