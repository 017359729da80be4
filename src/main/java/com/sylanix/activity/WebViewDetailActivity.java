/*
 * Shows a web page in a WebView, taking the address and title from intent extras. The loading
 * dialog opens on each page start, and the dialog and loading_page are removed 500 ms after the
 * page finishes. Full-screen content such as video is handled by swapping the WebView out of
 * frameLayout for the custom view and swapping it back on hide. myView and myCallBack record that
 * full-screen state, and the back key, home key, onPause and onBackPressed all read it. Leaving
 * the screen outside full screen blanks the page and finishes the activity.
 */
package com.sylanix.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylanix.android.haoxueche.R;
import com.sylanix.http.mapinfo.L;

public class WebViewDetailActivity extends SylanixActivity {

	private static final String TAG = WebViewDetailActivity.class
			.getSimpleName();

	private ImageView leftBtn;
	private TextView rightBtn, topTitle;
	private WebView mWebView;
	private String mUrl, mTitle;

	/**
	 * frameLayout holds either mWebView or the full-screen view, never both. myView is non-null
	 * exactly while a full-screen view is shown, and myCallBack is what must be told when that
	 * view is hidden.
	 */
	private FrameLayout frameLayout = null;
	private WebChromeClient.CustomViewCallback myCallBack = null;
	private WebChromeClient chromeClient = null;
	private View myView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 加载webview
		{
			setContentView(R.layout.sylanix_webview);

			mUrl = getIntent().getStringExtra("url");
			mTitle = getIntent().getStringExtra("title");
			initMainViews();
		}
	}

	/**
	 * 初始化子页面
	 */
	private void initMainViews() {
		leftBtn = (ImageView) this.findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rightBtn = (TextView) this.findViewById(R.id.rightBtn);
		rightBtn.setBackgroundResource(R.drawable.share);
		rightBtn.setVisibility(View.GONE);
		topTitle = (TextView) this.findViewById(R.id.topTitle);
		topTitle.setText(mTitle);

		/** WebView 初始化 */
		initWebView();
	}

	private void initWebView() {

		frameLayout = (FrameLayout) findViewById(R.id.framelayout);
		mWebView = (WebView) findViewById(R.id.web_view);
		
		WebSettings ws = mWebView.getSettings();
		ws.setBuiltInZoomControls(true);
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		ws.setUseWideViewPort(false);
		ws.setLoadWithOverviewMode(true);

		/** 打开js支持 */
		ws.setJavaScriptEnabled(true);
		ws.setGeolocationEnabled(true);

		chromeClient = new MyChromeClient();
		mWebView.setWebChromeClient(chromeClient);
		// Both clients are attached before loadUrl, so the first page's start, finish and error
		// callbacks reach them.
		mWebView.setWebViewClient(new MyWebviewCient());
		mWebView.loadUrl(mUrl);
	}

	public class MyWebviewCient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 返回false，意味着请求过程里，不管有多少次的跳转请求，
			// 全部交给WebView自己处理
			return false;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			L.e(TAG, "errorCode===" + errorCode + "description=="
					+ description + "url==" + failingUrl);
			super.onReceivedError(view, errorCode, description, failingUrl);
				// After an error the WebView is hidden, and nothing in this class makes it visible
				// again.
				if (mLoadDialog.isShowing()) {
					mLoadDialog.dismiss();
				}
				mWebView.setVisibility(View.GONE);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// This fires for each page start, including redirects that the WebView follows itself,
			// so the dialog is re-shown only when it is not already up.
			if (!mLoadDialog.isShowing()) {
				mLoadDialog.show();
			}
		}

		@Override
		public void onPageFinished(WebView view, final String url) {
			L.e(TAG, "onPageFinished===" + url);
			final RelativeLayout loading_page = (RelativeLayout) findViewById(R.id.loading_page);
			// The dialog is closed only inside the delayed task, so a layout without loading_page
			// leaves the dialog to be closed by onReceivedError alone.
			if (mLoadDialog.isShowing() && loading_page != null) {
				// 延时500毫秒后隐藏加载页面
				loading_page.postDelayed(new Runnable() {
					public void run() {
						loading_page.setVisibility(View.GONE);
						if (mLoadDialog.isShowing()) {
							mLoadDialog.dismiss();
						}
					}
				}, 500);
			}
			super.onPageFinished(view, url);
		}
	}

	public class MyChromeClient extends WebChromeClient {
		/**
		 * 全屏时被调用的方法 可以在全屏时自己定义进入全屏时加载的视图如，视频或图片
		 */
		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {

			// Only one full-screen view is allowed at a time; a second request is refused by
			// telling its callback at once that it is hidden.
			if (myView != null) {
				callback.onCustomViewHidden();
				return;
			}

			// 移除默认的视图
			frameLayout.removeView(mWebView);
			frameLayout.addView(view);
			myView = view;
			myCallBack = callback;
		}

		/**
		 * 退出全屏时被调用的方法 退出全屏时可以去掉全屏时自己定义加载的视图\恢复原来的视图
		 */
		@Override
		public void onHideCustomView() {
			if (myView != null) {
				// 移除正在全屏播放的视频View
				frameLayout.removeView(myView);
				myView = null;
				// 重新加回来默认的视图
				frameLayout.addView(mWebView);
				// The callback is told only after the WebView is back in the frame, and only when
				// a custom view was showing, which keeps myCallBack from being used before it is
				// set.
				myCallBack.onCustomViewHidden();
			}
		}

		@Override
		public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
			return super.onConsoleMessage(consoleMessage);
		}

	}

	/** 拦截返回键、Home键，音量调节键交给系统处理 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and Home leave full screen if it is active. Otherwise the WebViewClient is
		// detached, so no more page callbacks touch the dialog, about:blank stops the current
		// page, and the activity finishes.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_HOME:
			if (null != myView) {
				// 退出全屏
				chromeClient.onHideCustomView();
				return true;
			} else {
				if (mWebView != null) {
					mWebView.setWebViewClient(null);
					mWebView.loadUrl("about:blank");
				}
				finish();
			}
			break;
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			return super.onKeyDown(keyCode, event);
		}
		// Every key other than the volume keys is consumed here, including Back after finish.
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pausing while in full screen only leaves full screen. Pausing otherwise blanks the page
		// and finishes, so the screen does not survive being paused.
		if (myView != null) {
			chromeClient.onHideCustomView();
		} else {
			if (mWebView != null) {
				mWebView.setWebViewClient(null);
				mWebView.loadUrl("about:blank");
			}
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// Back while in full screen returns to the page instead of closing the activity.
		if (myView == null) {
			super.onBackPressed();
		} else {
			chromeClient.onHideCustomView();
		}
	}

}
