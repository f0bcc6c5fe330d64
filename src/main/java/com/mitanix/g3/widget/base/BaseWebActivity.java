/*
 * Hosts a WebView page whose script calls into Java through an injected bridge object and gets
 * calls back through loadUrl. onCreate hides the title bar, warns once if the active network is 2G
 * and registers a connectivity receiver that repeats the warning after each change; onDestroy
 * unregisters it. Subclasses must call setContentView with a layout holding R.id.webview, because
 * that call runs initView, which configures the WebView and attaches the bridge. The bridge is
 * kept so activity results can be forwarded to it, and the back key walks page history before
 * asking to exit.
 */
package com.mitanix.g3.widget.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.mitanix.g3.framework.util.StringUtil;
import com.mitanix.g3.framework.util.log.LogUtil;
import com.mitanix.g3.widget.CustomToast;
import com.mitanix.g3.widget.R;
import com.mitanix.g3.widget.dialog.DialogUtil;
import com.mitanix.g3.widget.web.BaseJsObject;
import com.mitanix.g3.widget.web.IJsObject;
import com.mitanix.g3.widget.web.IWebView;

public class BaseWebActivity extends BaseActivity implements IWebView {

	protected static final String TAG = BaseWebActivity.class.getSimpleName();

	protected WebView mWebView;
	/**
	 * Bridge object from getJsObject, kept after initView so onActivityResult can pass results on
	 * to it.
	 */
	private Object jsObject;
	private NetworkRecevier networkRecevier;

	public WebView getmWebView() {
		return this.mWebView;
	}

	public void setmWebView(WebView webView) {
		this.mWebView = webView;
	}

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Window features must be requested before any content is added, so subclasses call
		// setContentView only after this onCreate returns.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (is2Gnet()) {
			Toast.makeText(this, "您使用的是2G网络访问速度可能有点慢，建议快速访问切换使用WIFI访问", Toast.LENGTH_SHORT).show();
		}
		registerNetReceiver();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Only the layout-id overload runs initView; the layout must contain R.id.webview, or
		// initView fails when it reads the WebView's settings.
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (networkRecevier != null) {
			unregisterReceiver(networkRecevier);
		}
	}


	/**
	 * 是否是2G网络
	 */
	private boolean is2Gnet() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		// False when there is no active network; only a mobile connection with subtype CDMA, GPRS
		// or EDGE counts as 2G, so Wi-Fi, 3G and LTE give false.
		return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE && (networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_CDMA || networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_GPRS || networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_EDGE);
	}

	/**
	 * 注册网络监听
	 */
	private void registerNetReceiver() {
		IntentFilter filter = new IntentFilter();
		networkRecevier = new NetworkRecevier();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);//网络变化
		registerReceiver(networkRecevier, filter);
	}

	protected void initView() {
		mWebView = findViewById(R.id.webview);
		WebSettings settings = mWebView.getSettings();

		settings.setJavaScriptEnabled(true);// support js

		settings.setDomStorageEnabled(true);
		settings.setAppCacheEnabled(true);
		// 10485760 bytes is 10 × 1024 × 1024, a 10 MiB limit for the app cache kept in the private
		// directory set below.
		settings.setAppCacheMaxSize(10485760L);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		settings.setAppCachePath(getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());

		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		// Both the object and its name come from overridable methods; with the defaults, page
		// script sees a BaseJsObject under the global name fromandroid.
		jsObject = getJsObject();
		mWebView.addJavascriptInterface(jsObject, getJsObjectSpace());
		mWebView.setWebViewClient(new WebViewClientDefImpl());
		mWebView.setWebChromeClient(new MyWebChromeClient());
		// Removes any interfaces registered under these three names; the bridge added above stays
		// unless a subclass gives it one of these names.
		mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
		mWebView.removeJavascriptInterface("accessibility");
		mWebView.removeJavascriptInterface("accessibilityTraversal");
	}

	protected Object getJsObject() {
		return new BaseJsObject(this);
	}

	@Override
	public void loadUrl(String methodName, String... params) {
		if (params == null) {
			return;
		}
		final StringBuffer sb = new StringBuffer("javascript: " + methodName + "(");
		for (int i = 0; i < params.length; i++) {
			if (StringUtil.isEmpty(params[i])) {
				params[i] = "";
			}
			// Backslashes are doubled before the quotes and line breaks are escaped, so the
			// backslashes those later escapes add are not doubled again.
			sb.append("'");
			// escape so the value stays inside the single-quoted JS string literal
			sb.append(params[i].replace("\\", "\\\\").replace("'", "\\'")
					.replace("\n", "\\n").replace("\r", "\\r"));
			sb.append("'");
			if (i < params.length - 1) {
				sb.append(",");
			}
		}
		sb.append(")");
		LogUtil.i(TAG, "loadUrl =" + sb.toString());
		final String javaScript = sb.toString();
		// Posted to the WebView's thread, so bridge methods that script invokes on a background
		// thread can call this.
		mWebView.post(new Runnable() {
			@Override
			public void run() {
				mWebView.loadUrl(javaScript);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through page history; on the first page it asks to confirm, and the key
		// is consumed either way, so the activity never closes straight away.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (mWebView.canGoBack()) {
				mWebView.goBack();
			} else {
				exitDialog();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void exitDialog() {
		DialogUtil.dialogForConfirm(BaseWebActivity.this, "提示", "确认退出吗？", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results reach the bridge only when it implements IJsObject; a plain object from a
		// subclass gets none.
		if (jsObject != null && jsObject instanceof IJsObject) {
			((IJsObject) jsObject).onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void showLoadingOnUI(final String msg, final boolean isShowCancel) {
		BaseWebActivity.this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});

	}

	@Override
	public void dismissOnUI() {
		BaseWebActivity.this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	@Override
	public void startActivity(Intent intent, int requestCode) {
		// Positive codes start for a result, which comes back through onActivityResult to the
		// bridge; zero or negative codes start without one.
		if (requestCode > 0) {
			startActivityForResult(intent, requestCode);
		} else {
			startActivity(intent);
		}
	}

	/**
	 * Loads each link in the same WebView rather than passing it to another app.
	 */
	public static class WebViewClientDefImpl extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return false;
		}
	}

	protected String getJsObjectSpace() {
		return "fromandroid";
	}

	class MyWebChromeClient extends WebChromeClient {

		// console 输出
		@Override
		public boolean onConsoleMessage(ConsoleMessage cm) {
			LogUtil.d(TAG, "ConsoleMessage:" + cm.message() + " -- From line " + cm.lineNumber() + " of " + cm.sourceId());
			// Returning true marks the message as handled, so it goes only to the app log.
			return true;
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
			// Grants location to every origin that asks, without the WebView remembering the
			// grant, so each new request reaches this method again.
			callback.invoke(origin, true, false);// 注意个函数，第二个参数就是是否同意定
			super.onGeolocationPermissionsShowPrompt(origin, callback);
		}
	}

	/**
	 * 监听网络的变化
	 */
	public class NetworkRecevier extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Shows the longer warning on every connectivity change while the active network is
			// 2G, so each further change while on 2G repeats it.
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
				if (is2Gnet()) {
					CustomToast.longShow("您使用的是2G网络访问速度可能有点慢，建议快速访问切换使用WIFI访问");
				}
			}
		}
	}
}
