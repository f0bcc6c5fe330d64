/*
 * Hosts a fragment whose WebView loads the page given in the fragment arguments and routes certain
 * link clicks to native screens. onInitView reads the arguments, then calls initSetting to
 * configure the WebView, its clients and an orientation listener, and to start the request that
 * fills acList. The page's fullscreen video requests are shown in a landscape overlay on the
 * window decor and removed again when the page ends them or the device returns to portrait.
 * Payment, share and script events arrive through EventBus on the main thread and are passed back
 * to the page by running its window.fromWeb functions.
 */
package com.mitanix.g3.yuanyires.college;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.SensorManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.mitanix.g3.framework.util.StringUtil;
import com.mitanix.g3.framework.util.log.LogUtil;
import com.mitanix.g3.widget.base.BaseFragment;
import com.mitanix.g3.widget.base.BaseWebActivity;
import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.meta.Activity;
import com.mitanix.g3.yuanyires.meta.resp.BaseRespForList;
import com.mitanix.g3.yuanyires.pay.PayResultBean;
import com.mitanix.g3.yuanyires.service.AppActivityTask;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 大学.
 * <hr/>
 */
public class AbsCollegeFrag extends BaseFragment  {

    /**
     * {@link FrameLayout.LayoutParams} instance
     * that covers the entire window.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS =
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);



    protected  TextView titleTv;
    protected  ImageView shareIv;

    /**
     * Page address taken from the "detail_url" argument; it stays null if that key is absent, and
     * it is loaded only after initSetting has created mWebView.
     */
    protected String detail_url;

    WebChromeClient chromeClient;
    WebChromeClient.CustomViewCallback myCallback;
    View myView;
    /** 进度条 */
    private ProgressBar progressBar;

    /**
     * Read from the "tab" argument, defaulting to 1; nothing shown here reads it afterwards.
     */
    int tab = 1;
    protected WebView mWebView;

    private View customView;
    private FrameLayout fullscreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;
    @SuppressLint("SetJavaScriptEnabled")
    protected void initSetting() {

        // mWebView is only assigned here, so initSetting must run before any method that touches
        // the WebView.
        mWebView = (WebView) findViewById(R.id.webview);

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSupportZoom(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 5.0以上不加载混合内容：https 页面里的 http 资源不加载
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // 去除滚动条
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        mWebView.addJavascriptInterface(new CollegeJsObject(), "control");
        final BrowserJsInject browserJsInject = new BrowserJsInject();
        mWebView.setWebViewClient(new BaseWebActivity.WebViewClientDefImpl() {

            @Override
            //当在WebView中点击一个链接或者设置WebView.loadUrl()时，默认都会把当前链接的url在当前的WebView中打开，
            // 但是如果我们想处理当前点击的链接或者跳转，就需要在shouldOverrideUrlLoading()方法中进行处理。
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // A link is decoded before matching; for one holding the product-detail marker
                // prefix, the text after that prefix is passed to gotoWx and the WebView does not
                // follow the link.
                if (URLDecoder.decode(url).indexOf("http://$productdetail$")>=0){
                   String productId= URLDecoder.decode(url).substring("http://$productdetail$".length());
                    gotoWx(productId);
                    return true;
                }


                int search_str_index= URLDecoder.decode(url).indexOf("https://wx.vzan.com/live/pc/index?liveId=570862031&shareuid=0");
               if (search_str_index>=0){
                 // 取路径最后一段作为活动编码
                 String urll=  url.split("[?]")[0];
                 String[]arr= urll.split("/");
                 String acCode=arr[arr.length-1];
                 // acList is null until acRequest's response arrives, so links clicked before then
                 // skip the match and fall through to loadUrl.
                 if (acList!=null) {
                     for (Activity activity2 : acList) {
                         // Substring test, and the loop stops at the first activity whose code
                         // appears inside acCode, so list order decides which activity opens.
                         if (acCode.contains(activity2.activityCode)) {
                           showHuodong(activity2);
                           return true;
                         }
                     }
                 }

                 Log.d("tags","urlll="+acCode);
             }

                Log.d("tags","=="+search_str_index+"==="+url);
                webView.loadUrl(url);

                return false;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                // Injects a script that hooks the host page's fullscreen button; for pages
                // BrowserJsInject does not recognise it loads an empty "javascript:" URL.
                String js = browserJsInject.fullScreenByJs(url);
                view.loadUrl(js);
            }
        });


        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage cmd) {
                Log.d("ProtocolAty", "ConsoleMessage:" + cmd.message() + " -- From line " + cmd.lineNumber() + " of " + cmd.sourceId());
                // Returning true marks the console message as handled after it is written to the
                // log.
                return true;
            }


            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                // The layout may lack a progress bar, in which case progress updates are ignored.
                if(progressBar==null) {
                    return ;
                }
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(progress);
                }
            }

            @Override
            public View getVideoLoadingProgressView() {
                // An empty full-size container is shown while a video loads, instead of the
                // WebView's default loading view.
                FrameLayout frameLayout = new FrameLayout(getContext());
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                Log.d("tags","全屏");
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
              hideCustomView();
            }
        });


        // These interfaces are removed so that script on loaded pages cannot reach them.
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");
        orientationEventListener = new OrientationEventListener(getContext(),SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int degrees) {
              // Degree 0 is the device upright; only while rotate is true (a fullscreen view is
              // showing) does turning back upright close that view.
              if (degrees==0  &&rotate){
                  hideCustomView();
              }

            }
        };
        // When the device has no usable sensor the listener stays disabled and fullscreen can only
        // be left through the page.
        if (orientationEventListener.canDetectOrientation()) {
            orientationEventListener.enable();
        } else {
            orientationEventListener.disable();
        }
        acRequest();

    }
 /**
  * Set by showCustomView and cleared by hideCustomView; it keeps the orientation listener from
  * acting when nothing is fullscreen.
  */
 boolean rotate=false;
    private OrientationEventListener orientationEventListener;
 /**
  * Activities returned by acRequest, matched against activity codes in clicked links.
  */
 ArrayList<Activity> acList;

    private void showHuodong(Activity activity2) {
        Intent intent=new Intent(getActivity(), ShowHuodongActivity.class);
        // Passed as an extra, so Activity must be Serializable or Parcelable for this putExtra
        // overload to accept it.
        intent.putExtra("ac",activity2);
        startActivity(intent);
    }

    private void acRequest() {
        // The query object carries only an organizer value; whatever filtering that implies
        // happens in AppActivityTask.
        Activity  activity =new Activity();
        activity.organizer="眼科疆与界";
        // The request runs on an IO thread and the result is delivered on the main thread, so
        // acList is written only from the UI thread.
        AppActivityTask.getNotifyList(activity). subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response)->{
            ArrayList<Activity> data=((BaseRespForList) response.response).data;
            Log.d("tags","size:"+data.size() );
            acList=data;
        },(error)->{
            Log.d("tags","size:"+error.getMessage() );
                });
    }

    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        rotate=true;
        // Switches to landscape, hides the WebView and places the video view in a holder covering
        // the whole decor view.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        mWebView.setVisibility(View.INVISIBLE);

        FrameLayout decor = (FrameLayout) getActivity().getWindow().getDecorView();
        fullscreenContainer = new WebViewActivity.FullscreenHolder(getContext());
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        customViewCallback = callback;
    }

    private void hideCustomView() {
        // Guards against a second hide call, e.g. both the page and the orientation listener
        // ending the same view.
        if (customView == null) {
            return;
        }
        rotate=false;
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        FrameLayout decor = (FrameLayout) getActivity().getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        // Tells the WebView the custom view is gone, after it has been detached from the decor and
        // the fields cleared.
        customViewCallback.onCustomViewHidden();
        mWebView.setVisibility(View.VISIBLE);
    }

    public void goBack() {
mWebView.goBack();
    }

    /**
     * Returns true when the back press was consumed by stepping back in the WebView history,
     * hiding the share icon first; false lets the host activity handle it.
     */
    public boolean onBackPressed() {
        if (mWebView.canGoBack()) {
            if (shareIv.getVisibility() == View.VISIBLE) {
                shareIv.setVisibility(View.GONE);
            }
            mWebView.goBack();
            return true;
        }
        return false;
    }

    public boolean canGoBack(){
        return mWebView.canGoBack();
    }

    @Override
    public void onInitView() {
        // Arguments are read before initSetting, so detail_url and the title are set before the
        // WebView is built and loaded.
        titleTv = (TextView) getView().findViewById(R.id.title_tv);

       progressBar= (ProgressBar) getView().findViewById(R.id.progressBar);
        if (getArguments() != null) {
            tab = getArguments().getInt("tab", 1);
            if (getArguments().containsKey("detail_url")) {
                detail_url = getArguments().getString("detail_url");
            }
            String title = getArguments().getString("title");
            if (StringUtil.isNotEmpty(title)) {
                if (titleTv != null) {
                    titleTv.setText(title);
                }
            }
        }
        initSetting();
        View left_back = findViewById(R.id.left_back);
        if (left_back != null) {
            // The on-screen back button steps back through page history first and leaves the
            // screen only when there is none.
            left_back.setOnClickListener(v -> {
                if(mWebView.canGoBack()){
                    mWebView.goBack();
                }else {
                    getActivity().onBackPressed();
                }

            });
        }
        // shareIv is looked up only here, after initSetting, so onBackPressed relies on onInitView
        // having run.
        shareIv=(ImageView)findViewById(R.id.share_iv);

        mWebView.loadUrl(detail_url);
        // Registration here is matched by the unregister in onDestroyView, which also disables the
        // orientation listener.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        orientationEventListener.disable();
    }

    @Override
    public int getContentView() {
        return R.layout.college_frag;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payEvent(PayResultBean event) {
        hideLoading();
        // Success calls the page's paySuccess; a failure status does nothing; any other status
        // shows the event's message when it is not empty.
        if (TextUtils.equals("SUCCESS_PAY",event.getResultStatus())) {
            // 支付成功
            mWebView.loadUrl("javascript: window.fromWeb.paySuccess()");
        } else if (TextUtils.equals("FAIL_PAY", event.getResultStatus())) {

        } else if (!TextUtils.isEmpty(event.getMsg())) {
            ToastUtils.showLong(event.getMsg());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jsEvent(CollegeJSEvent event) {
       // Only a first argument of "goback" is handled, by passing the back press to the host
       // activity.
       if ("goback".equals(event.jsArgs[0])) {
           getActivity().onBackPressed();
       }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void WxEvent(BaseResp event) {
        LogUtil.i("tag","wzm WxEvent" );
        // Only a successful response calls the page's shareCallBack; other error codes are
        // ignored.
        if (event.errCode == BaseResp.ErrCode.ERR_OK) {
             mWebView.loadUrl("javascript: window.fromWeb.shareCallBack()");
        }
    }

   /**
    * Called from shouldOverrideUrlLoading with the text following the product-detail marker; the
    * body here is empty.
    */
   protected void gotoWx(String s) {


    }


    /**
     * Maps a page address to the class name of its video player's fullscreen button and builds
     * script that adds a click listener to that button.
     */
    public static class BrowserJsInject {
        public String fullScreenByJs(String url){
            if (referParser(url) == null){
                return "javascript:";
            }else {
                // For a URL containing "youku" this yields a script that takes the first element
                // of class "x-zoomin" and adds a click listener calling local_obj.playing().
                return "javascript:" + "document.getElementsByClassName('"+referParser(url)+"')[0].addEventListener('click',function(){local_obj.playing();return false;});";
            }
        }
        /**
         * Checks run in order and match any substring, so a URL containing both "letv" and "qq"
         * maps to the first match, "hv_ico_screen"; URLs with none of the keys give null.
         */
        public String referParser(String url){
            if(url.contains("letv")){
                return "hv_ico_screen";
            }else if(url.contains("youku")){
                return "x-zoomin";
            }else if(url.contains("bilibili")){
                return "icon-widescreen";
            }else if(url.contains("qq")){
                return "tvp_fullscreen_button";
            }else {
                return null;
            }
        }
    }
}
