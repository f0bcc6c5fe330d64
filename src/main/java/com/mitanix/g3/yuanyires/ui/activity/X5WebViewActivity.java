/*
 * Base screen that shows a web page in an X5WebView and offers a share button that subclasses
 * implement. onCreate reads the url, title and content extras, sets the title and loads the url
 * when it is present. getMenuDelegate offers the share menu only when title and content are both
 * set. onDestroy destroys the web view and releases the view bindings.
 */
package com.mitanix.g3.yuanyires.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.widget.toolbar.ToolMenuDelegate;
import com.mitanix.g3.x5.X5WebView;
import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.R2;
import com.mitanix.g3.yuanyires.toolbarmenu.DoneMenuImpl;

public abstract class X5WebViewActivity extends BaseToolBarActivity {
    @BindView(R2.id.webview)
    X5WebView webview;
    protected String url;
    protected String title;
    protected String text;

    private Unbinder unbinder;
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_x5webview_activity);
        unbinder = ButterKnife.bind(this);
        url = getIntent().getStringExtra("url_key");
        title = getIntent().getStringExtra("title_key");
        text = getIntent().getStringExtra("content_key");
        setTitle(title);
        if (!TextUtils.isEmpty(url))
            webview.loadUrl(url);
    }

    @Override
    protected ToolMenuDelegate getMenuDelegate() {
        // Reads the extras itself, so the result does not depend on onCreate having filled the
        // fields first.
        title = getIntent().getStringExtra("title_key");
        text = getIntent().getStringExtra("content_key");
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(text)) return null;
        // Tapping the button calls the subclass's share().
        return new DoneMenuImpl().setText("分享").setOnClickListener((view)-> share());
    }

    public abstract void share();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webview!=null){
            webview.destroy();
        }
        // The unbinder is created in onCreate, so it exists only after the bind there.
        unbinder.unbind();
    }
}
