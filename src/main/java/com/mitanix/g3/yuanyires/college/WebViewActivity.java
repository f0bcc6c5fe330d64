/*
 * onCreate fills in the default extras on the launching intent before calling the superclass,
 * which reads them during its own onCreate. FullscreenHolder is a separate container for
 * full-screen web video.
 */
package com.mitanix.g3.yuanyires.college;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.mitanix.g3.yuanyires.YConfig;

/**
 * The college web page opened from the home screen. It is the app's share-enabled web screen
 * (jyk.patient.busiz.WebViewActivity); when started without a "url_key" it opens the college home
 * (YConfig.COLLEGE_URL) titled "健康学院".
 */
public class WebViewActivity extends com.mitanix.g3.jyk.patient.busiz.WebViewActivity {
    public static final String DEFAULT_TITLE = "健康学院";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The default title is added only when the URL is also missing. A caller that passes its
        // own URL without a title gets no default title.
        if (TextUtils.isEmpty(getIntent().getStringExtra("url_key"))) {
            getIntent().putExtra("url_key", YConfig.COLLEGE_URL);
            if (TextUtils.isEmpty(getIntent().getStringExtra("title_key"))) {
                getIntent().putExtra("title_key", DEFAULT_TITLE);
            }
        }
        // Must come after the extras are written, otherwise the parent screen reads the intent
        // without the defaults.
        super.onCreate(savedInstanceState);
    }

    /**
     * Black full-screen container for a web video shown in full-screen mode.
     */
    public static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }
    }
}
