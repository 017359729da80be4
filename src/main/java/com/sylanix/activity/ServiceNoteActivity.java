/*
 * Shows a titled web page from the "title" and "url" extras in an in-app WebView, with the loading
 * dialog visible while each page loads. onStop detaches the client and loads about:blank.
 * onRestart attaches a new client and reloads url, so the page starts over when the user returns.
 */
package com.sylanix.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.sylanix.android.haoxueche.R;

public class ServiceNoteActivity extends SylanixActivity {

	private WebView mWebView;
	private String url;
	private String title;
	private TextView tvTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sylanix_activity_service_note);
		title = getIntent().getStringExtra("title");
		url = getIntent().getStringExtra("url");
		initView();
		initWebView();
	}

	/**
	 * Public and taking a View parameter, which is the signature android:onClick layout handlers
	 * require.
	 */
	public void closePage(View v) {
		finish();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mWebView != null) {
			// The client is removed first so that loading about:blank does not trigger
			// onPageStarted and show the dialog.
			mWebView.setWebViewClient(null);
			mWebView.loadUrl("about:blank");
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (mWebView != null) {
			mWebView.setWebViewClient(new MyWebviewCient());
			// When url is null or empty, nothing is loaded and the WebView keeps showing
			// about:blank.
			if (!TextUtils.isEmpty(url)) {
				mWebView.loadUrl(url);
			}
		}
	}

	private void initView() {
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(title);
		mWebView = (WebView) findViewById(R.id.wbNote);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		WebSettings ws = mWebView.getSettings();
		ws.setBuiltInZoomControls(false);// 不显示缩放工具
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		ws.setUseWideViewPort(false);// 不使用宽视口
		ws.setLoadWithOverviewMode(true);// 以概览模式加载页面
		ws.setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new MyWebviewCient()); // 链接在当前webView中打开
		if (!TextUtils.isEmpty(url)) {
			mWebView.loadUrl(url);
		}
	}

	public class MyWebviewCient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false keeps every link inside this WebView instead of handing it to
			// another app.
			return false;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			mLoadDialog.dismiss();
			// After an error the WebView is hidden, leaving only the title bar on screen.
			mWebView.setVisibility(View.GONE);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			mLoadDialog.show();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			mLoadDialog.dismiss();
			super.onPageFinished(view, url);
		}
	}
}
