/*
 * Shows a report from the "url" intent extra: a URL containing "?fileCode=" is loaded by Glide as
 * a bitmap into a zoomable image view, and any other URL goes to the X5 web view. An optional
 * "title_key" extra replaces the default title. When the "isSendToDoctor" extra is true,
 * getMenuDelegate adds a send item that posts a ReportEvent carrying the URL on EventBus and
 * closes the screen.
 */
package com.mitanix.g3.yuanyires;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.widget.toolbar.ToolMenuDelegate;
import com.mitanix.g3.widget.view.TouchImageView;
import com.mitanix.g3.x5.X5WebView;
import com.mitanix.g3.yuanyires.toolbarmenu.DoneMenuImpl;

import org.greenrobot.eventbus.EventBus;

public class ViewReportAty  extends BaseToolBarActivity{

	protected String reportUrl;
	TouchImageView touchImageView;
	private X5WebView webView;

	protected boolean isSendToDoctor = false;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.assessment_report_activity);
		setTitle("评估报告");
		touchImageView = (TouchImageView)findViewById(R.id.touch_image_view);
		webView = (X5WebView) findViewById(R.id.webview);
		 reportUrl = getIntent().getStringExtra("url");
		// A null or empty URL leaves both viewers hidden and only the title is set.
		if(!TextUtils.isEmpty(reportUrl)){
			if(reportUrl.contains("?fileCode=")) {
				touchImageView.setVisibility(View.VISIBLE);
				showLoading();
				Glide.with(this)
						.asBitmap()
						.load(reportUrl)
						.into(new SimpleTarget<Bitmap>() {
							@Override
							public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
								// The indicator from showLoading is hidden on both success and
								// failure.
								hideLoading();
								touchImageView.setImageBitmap(bitmap);
								touchImageView.setZoom(1.0F);
							}

							@Override
							public void onLoadFailed(Drawable errorDrawable) {
								super.onLoadFailed(errorDrawable);
								hideLoading();
								showMessage("加载出错");
							}
						});

			} else {
				webView.setVisibility(View.VISIBLE);
				webView.loadUrl(reportUrl);
			}
		}
		String title = getIntent().getStringExtra("title_key");
		if (!TextUtils.isEmpty(title)) {
			setTitle(title);
		}
	}

	@Override protected ToolMenuDelegate getMenuDelegate() {
		// The stored default false is used when the extra is absent, so no menu item appears.
		isSendToDoctor = getIntent().getBooleanExtra("isSendToDoctor",isSendToDoctor);
		if(!isSendToDoctor){
			return null;
		}else{
			return new DoneMenuImpl().setText("发送").setOnClickListener(v->{
				EventBus.getDefault().post(new ReportEvent(reportUrl));
				finish();
			});
		}
	}

	@Override public BasePresenter createPresenter() {
		return null;
	}
}
