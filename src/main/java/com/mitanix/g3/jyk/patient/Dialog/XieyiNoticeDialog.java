/*
 * Shows a dialog whose content is a web page in a WebView, with agree and disagree buttons bound
 * through ButterKnife. onCreate inflates the layout, binds the views, applies the WebView settings
 * and loads the page. It then registers a bridge object that the page's script calls to switch the
 * WebView between a taller and a shorter height. Agree notifies the registered listener, if there
 * is one, and then dismisses; disagree only dismisses.
 */
package com.mitanix.g3.jyk.patient.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.yuanyires.ui.SimpleMonthView;

public class XieyiNoticeDialog extends Dialog{

    @BindView(R.id.web)
    WebView web;
    WebSettings settings;

    private XieyiListener xieyiListener;

    public void setXieyiListener(XieyiListener xieyiListener) {
        this.xieyiListener = xieyiListener;
    }

    public XieyiNoticeDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xieyi_notice_dialog);
        // Binding has to follow setContentView, because the binding looks views up in the dialog
        // window's decor view; web stays null until this call.
        ButterKnife.bind(this);
        // initSetting reads web, so it can only run after binding.
        initSetting();
        web.loadUrl("https://www.agreement-host.example/xieyi.html");

        //此处和js中的injectedObject相匹配
        web.addJavascriptInterface(new MyJavascriptInterface(getContext()), "injectedObject");
    }


    private void initSetting(){
        settings = web.getSettings();
        settings.setSupportZoom(true);
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowContentAccess(true);
        settings.setAppCacheEnabled(true);
        // Loads skip the cache, so each time the dialog is created the page is fetched again.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    @OnClick(R.id.disagree)
    public void disAgree(){
        dismiss();
    }

    @OnClick(R.id.agree)
    public void Agree(){
        // The listener is optional; with none set, agree closes the dialog exactly as disagree
        // does.
        if (xieyiListener !=null){
            xieyiListener.agree();
        }
        dismiss();
    }

    /**
     * 此处是JS调用本地Android方法的类，里面每一个方法都是可以被JS直接调用的
     * 注意，此类的实例要作为方法：addJavascriptInterface()的第一个参数，注入名称与JS一致
     */
    public class MyJavascriptInterface {
        private Context context;

        public MyJavascriptInterface(Context context) {
            this.context = context;
        }

        /**
         * 注意：此方法用@JavascriptInterface注解，例：@JavascriptInterface
         * Android中的方法被JS调用是在别的线程，Android给它开辟的分支
         */
        @JavascriptInterface
        public void startFunction(String arg) {
            // Layout params may only be changed on the UI thread, so the resize is posted to the
            // WebView's message queue.
            web.post(new Runnable() {
                @Override
                public void run() {
                    LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,150);
                    // An argument of "expand" sets the height to 350 dp; any other value sets it
                    // to 150 dp.
                    if (arg.equals("expand")){
                         params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SimpleMonthView.dipToPx(getContext(),350));
                    } else {
                        params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SimpleMonthView.dipToPx(getContext(),150));
                    }
                    web.setLayoutParams(params);
                }
            });
        }
    }

    /**
     * Called only from the agree button, just before the dialog dismisses.
     */
    public interface XieyiListener{
        void agree();
    }
}
