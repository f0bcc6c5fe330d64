/*
 * Compound view that inflates a layout holding a progress bar and an X5 WebView, then configures
 * the web view during construction. Page progress drives the bar and hides it at 100. Entering
 * full-screen video hides the web view and hands the custom view to an X5WebViewListener; leaving
 * full screen shows the web view again. The load and destroy methods pass straight through to the
 * inner web view. setX5WebViewListener must be called before any full-screen event, since the
 * callbacks call the listener without a null check.
 */
package com.mitanix.g3.x5;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.mitanix.g3.widget.R;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 *这个类为x5内核的组件
 **/


public class X5WebView extends LinearLayout {

    /**
     * Found in the inflated layout by id; each load method and the chrome client act on it.
     */
    private WebView webview;

    private ProgressBar progressBar;//定义进度条

    public void setX5WebViewListener(X5WebViewListener x5WebViewListener) {
        this.x5WebViewListener = x5WebViewListener;
    }

    private X5WebViewListener x5WebViewListener;




    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This two-argument constructor is the only one declared, so creating the view needs an
        // AttributeSet, as layout inflation supplies.
        initView(context);

    }

    //初始化view
    public void initView(Context context) {
        Log.d("tags", "==article==");

        // attachToRoot true adds the inflated children to this LinearLayout, which the
        // findViewById calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.view_x5_webview, this, true);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webview = (WebView) findViewById(R.id.x5_webview);

        initWebView();

    }

    public void initWebView() {
        new android.webkit.WebChromeClient();
        WebSettings webSetting = webview.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setUseWideViewPort(true);//设置此属性，可任意比例缩放

        //支持插件
        webSetting.setPluginState(WebSettings.PluginState.ON);
        //设置是否开启文件访问
        webSetting.setAllowFileAccess(true);
        //4.开启DomStorage缓存
        webSetting.setDomStorageEnabled(true);
        //不使用缓存，只从网络获取数据
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置可否缩放
        webSetting.setSupportZoom(true);
        // 全屏视频播放时通过监听回调显示/隐藏
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(com.tencent.smtt.sdk.WebView webView, int i) {
                super.onProgressChanged(webView, i);
                // Progress runs from 0 to 100: for example, 40 shows the bar at 40, while 100
                // hides it until a later value below 100 shows it again.
                if (i == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(i);
                }
            }

            @Override
            public View getVideoLoadingProgressView() {
                // An empty full-size frame serves as the video loading view.
                FrameLayout frameLayout = new FrameLayout(getContext());
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
//显示全屏
                webview.setVisibility(INVISIBLE);

                // A listener must be set by now; a null listener throws NullPointerException here.
                x5WebViewListener.onShow(view, customViewCallback);
            }

            @Override
            public void onHideCustomView() {
                //全屏消失
                webview.setVisibility(VISIBLE);
                x5WebViewListener.onHide();
            }
        });
    }





    public void loadData(String data) {
        // The charset travels in the MIME type, and a null encoding means the data is not base64,
        // so characters such as '#' or '%' in the HTML may need percent-encoding.
        webview.loadData(data, "text/html; charset=UTF-8", null);
    }


    public void destroy() {
        webview.destroy();
    }


    public void loadDataWithBaseURL(String url, String data, String mimeType, String encoding, String success) {
        // The fifth argument fills the history URL position of loadDataWithBaseURL.
        webview.loadDataWithBaseURL(url, data, mimeType, encoding, success);
    }


    public void loadUrl(String url) {
        webview.loadUrl(url);
    }

    // 全屏的回调接口
    public interface X5WebViewListener {

        /**
         * Receives the full-screen view and the callback the host uses to end full screen.
         */
        void onShow(View view, IX5WebChromeClient.CustomViewCallback customViewCallback);

        void onHide();


    }


}
