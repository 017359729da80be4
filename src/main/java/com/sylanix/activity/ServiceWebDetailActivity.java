/*
 * Shows server-provided HTML content in a WebView, for an id passed in by the launching intent.
 * onCreate reads the intent extras, and initMainViews sets up the title bar and sends request 1019
 * through HttpMessage. The reply comes back in handleMessage, which checks the error code, then
 * configures the WebView and loads the returned content. If the network check fails, only a toast
 * is shown and nothing is requested.
 */
package com.sylanix.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sylanix.android.haoxueche.R;
import com.sylanix.http.entity.SylanixServiceContentRq;
import com.sylanix.http.entity.SylanixServiceContentRs;
import com.sylanix.http.entity.SylanixServiceContentRsEntity;
import com.sylanix.http.message.HttpMessage;
import com.sylanix.http.service.HttpRequesterIntf;
import com.sylanix.view.util.StringUtil;
import com.sylanix.view.util.ViewUtilTools;

public class ServiceWebDetailActivity extends SylanixActivity implements
		HttpRequesterIntf {

	private static final String TAG = ServiceWebDetailActivity.class
			.getSimpleName();

	private ImageView leftBtn;
	private TextView rightBtn,topTitle;
	private WebView mWebView;
	private String mUrl,mTitle;
	private SylanixServiceContentRsEntity mServiceRsDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 加载webview
		{
			setContentView(R.layout.sylanix_webview);

			// The "url" extra is not loaded as an address; loadServiceCotentRequest sends it as
			// the request id.
			mUrl = getIntent().getStringExtra("url");
			mTitle=getIntent().getStringExtra("title");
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
		
		/**WebView 初始化*/
		mWebView = (WebView) findViewById(R.id.web_view);
		// The WebView is only looked up here; its settings are applied in handleMessage once the
		// content arrives.
		loadServiceCotentRequest();
	}

	private void loadServiceCotentRequest() {
		// 检查网络
		if (ViewUtilTools.isNetworkAvailable(mContext)) {
			SylanixServiceContentRq rq = new SylanixServiceContentRq();
			rq.id = mUrl;
			// The code 1019 must be the same for the dialog, the request and the case in
			// handleMessage, or the reply is not matched and the dialog is not dismissed.
			mLoadDialog.setRq(1019);
			HttpMessage.getinstance().result(ServiceWebDetailActivity.this,
					1019, rq, "POST",this);
		} else {
			mToast = ViewUtilTools.getToastInstance(this, "网络不稳定，请重新连接后再试吧~", -1);
			mToast.show();
		}
	}

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	private void initWebView(WebView webView) {
		WebSettings ws = webView.getSettings();

		ws.setBuiltInZoomControls(false);
		// 自适应屏幕
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		ws.setUseWideViewPort(false);
		ws.setLoadWithOverviewMode(false);
		// Caching is turned off so that each load uses the HTML passed in, not a stored copy.
		ws.setAppCacheEnabled(false);
		
		//缓存设置
		ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setDrawingCacheEnabled(false);

		ws.setJavaScriptEnabled(true);
	}

	@Override
	public boolean handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 0) {
			String mStr = (String) msg.obj;
		}

		Bundle bd = msg.getData();
		// Only messages whose data carries isNetWork=true are handled; any other message falls
		// through and returns false.
		boolean isNetWork = bd.getBoolean("isNetWork");
		if (isNetWork) {
			switch (msg.what) {
			case 1019: {
				mLoadDialog.dismiss();
				SylanixServiceContentRs mServiceRs = bd.getParcelable("result");
				if (mServiceRs != null) {
					// errcode arrives as text and must parse as an int. For example, "-1" shows
					// errmsg and stops before anything is loaded, while "0" goes on to display
					// data.content.
					int errcode = Integer.parseInt(mServiceRs.errcode);
					if (errcode < 0) {
						Toast.makeText(mContext,
								mServiceRs.errmsg, Toast.LENGTH_SHORT)
								.show();
						return false;
					}
				} else {
					Toast.makeText(mContext, "网络连接异常!",
							Toast.LENGTH_SHORT).show();
					return false;
				}
				mServiceRsDetail = mServiceRs.data;
				// 初始化WebView
				initWebView(mWebView);
				mWebView.loadData(mServiceRsDetail.content, "text/html",
						"UTF-8");
				// This second load replaces the page from loadData, so what stays on screen is the
				// content after StringUtil.formatHtml, with no base URL.
				mWebView.loadDataWithBaseURL(null, StringUtil.formatHtml(mServiceRsDetail.content), "text/html", "UTF-8", null);
			}
				break;
			default:
				break;
			}
		}
		return false;
	}
}
