/*
 * Shows a college article in an X5 web view and supports the page's fullscreen video mode.
 * setupView loads the content URL and registers a listener. That listener sends the page's show
 * and hide requests to showCustomView and hideCustomView. These two methods share customView,
 * fullscreenContainer and customViewCallback. Show fills them and places a black overlay over the
 * window in landscape. Hide removes the overlay, returns to portrait and clears them. Hide does
 * nothing unless a show came first.
 */
package com.mitanix.g3.yuanyires.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitanix.g3.Config;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.x5.X5WebView;
import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.dialog.ShareDialog;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class CollegeArticleDetailAty extends BaseToolBarActivity {

    @BindView(R.id.contentTv)
    X5WebView contentTv;


    private ShareDialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_article_detail);
        ButterKnife.bind(this);
        setTitle("详情");
        // The URL is Config.URL plus "mcollege/article/detail/" plus the "contentId" extra.
        setupView(getIntent().getStringExtra("contentId"));
    }

    /**
     * One shared params instance makes both the fullscreen view and its holder fill their parent.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);

    private View customView;
    private FrameLayout fullscreenContainer;
    private IX5WebChromeClient.CustomViewCallback customViewCallback;

    private void setupView(String contentId) {
        contentTv.loadUrl(Config.URL + "mcollege/article/detail/" + contentId);
        Log.d("tags", "====全屏===");
        contentTv.setX5WebViewListener(new X5WebView.X5WebViewListener() {
            @Override
            public void onShow(View view, IX5WebChromeClient.CustomViewCallback callback) {
                showCustomView(view, callback);
            }

            @Override
            public void onHide() {
                hideCustomView();
            }
        });
    }

    private void showCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        // 横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // The overlay goes on the window's decor view, so it covers the toolbar as well as the web
        // view.
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        customViewCallback = callback;
    }

    private void hideCustomView() {
        if (customView == null) {
            return;
        }
        // 显示状态栏
        setStatusBarVisibility(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        // The page is told the view is gone only after the overlay has been removed and the fields
        // reset.
        customViewCallback.onCustomViewHidden();
    }

    /**
     * Injects a script that sets every img on the page to max width 100% and height auto, so
     * images shrink to the view's width and keep their aspect ratio.
     */
    private void imgReset() {
        contentTv.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];       " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "}" +
                "})()");
    }

    private void setStatusBarVisibility(boolean visible) {
        // setFlags changes only the FLAG_FULLSCREEN bit given as the mask. Visible passes 0 and
        // clears it; hidden sets it.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Black full-size holder for the fullscreen view.
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every link in the same view instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }
    }

}
