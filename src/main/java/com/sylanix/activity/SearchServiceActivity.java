/*
 * Searches services by keyword and lists them with paging. Typing, the search button, the keyboard
 * Enter key and pull-to-refresh all reset page to 1 and call loadSearchServiceRequest, while
 * load-more keeps the current page. Message 6009 carries the reply: it is appended only when its
 * currentPage matches page, the adapter is created on the first reply, and load-more stays on
 * while fewer rows are held than totalRow. Messages 1001 and 1004 carry a row position or a phone
 * number and open SendAuthenStatusActivity or a phone dialog. When that screen returns RESULT_OK,
 * isAdd is set and finish passes RESULT_OK to this screen's caller.
 */
package com.sylanix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.sylanix.adapter.MySearchServiceAdapter;
import com.sylanix.android.haoxueche.R;
import com.sylanix.custom.view.SelectTelPhoneDialog;
import com.sylanix.custom.view.TopTitleLayout;
import com.sylanix.custom.view.XListView;
import com.sylanix.http.entity.SylanixSearchServiceRq;
import com.sylanix.http.entity.SylanixSearchServiceRs;
import com.sylanix.http.entity.SylanixSearchServiceRsEntity;
import com.sylanix.http.message.HttpMessage;
import com.sylanix.view.util.T;

import java.util.ArrayList;

public class SearchServiceActivity extends SylanixActivity implements View.OnClickListener,XListView.IXListViewListener,TextView.OnEditorActionListener,TextWatcher{
	private TopTitleLayout title;
	private EditText etKeyWord;
	private Button btnSearch;
	/*查询服务列表*/
	private XListView mListView;
	private ArrayList<SylanixSearchServiceRsEntity> datas;
	private MySearchServiceAdapter adapter;
	private SylanixSearchServiceRsEntity data;
	/*添加服务的请求码*/
	private final int REQUEST_CODE_ADD_SERVICE = 1000;
	private String keyWord = "";
	/*是否添加成功 or  是否修改相应的数据*/
	private boolean isAdd;
	private int page = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sylanix_activity_search_service);
		init();
		// Created before initView attaches the listeners that use it.
		datas = new ArrayList<SylanixSearchServiceRsEntity>();
		initView();
		
	}
	
	private void initView() {
		etKeyWord = (EditText)findViewById(R.id.sylanix_et_searchservice_search);
		btnSearch = (Button)findViewById(R.id.sylanix_btn_searchservice_search);
		mListView = (XListView)findViewById(R.id.sylanix_lv_search_service_datas);
		title = new TopTitleLayout(this);
		title.setTitle(getString(R.string.search_service));
		etKeyWord.addTextChangedListener(this);
		etKeyWord.setOnEditorActionListener(this);
		btnSearch.setOnClickListener(this);
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(this);
		
		
	}
	/**
	 * Sends a search for the trimmed keyword and the current page. An empty keyword or a failed
	 * network check only stops the list indicators, so clearing the box leaves an empty list and
	 * sends no request. show controls only whether the loading dialog appears.
	 */
	private void loadSearchServiceRequest(boolean show) {
		keyWord = etKeyWord.getText().toString().trim();
		if((TextUtils.isEmpty(keyWord)) || (!isNetAvailable(true))){
			mListView.stopRefresh();
			mListView.stopLoadMore();
			return;
		}
		if(show){
			mLoadDialog.show();
		}
		
		// Cancels any pending search so a reply for an earlier keyword cannot arrive after it.
		HttpMessage.getinstance().cancelByKey(this, 6009);
		SylanixSearchServiceRq rq = new SylanixSearchServiceRq();
		rq.keyword = keyWord;
		rq.currentPage = page;
		mLoadDialog.setRq(6009);
		HttpMessage.getinstance().result(this, 6009, rq, "POST", this);
	}
	@Override
	public void onError(Object object, String error) {
		super.onError(object, error);
		mListView.stopLoadMore();
		mListView.stopRefresh();
	}
	

	@Override
	public boolean handleMessage(Message msg) {
		mListView.stopLoadMore();
		mListView.stopRefresh();
		// Typing, refresh and load-more send without showing the dialog, so it may not be up here.
		if(mLoadDialog != null && mLoadDialog.isShowing()){
			mLoadDialog.dismiss();
		}
		if (msg.what == 0) {
			String error = (String) msg.obj;
		}
		
		// Bundle.getBoolean returns false for a missing key, so a message without a true isNetWork
		// entry stops here.
		if (!msg.getData().getBoolean("isNetWork")) {// 网络异常
			return false;
		}
		
		switch (msg.what) {
		case 6009:
			SylanixSearchServiceRs rs = (SylanixSearchServiceRs) msg.getData().getParcelable("result");
			if (rs != null) {
				if (rs.errcode == 0) {
					if (rs.data != null && rs.data.result != null) {
						
							// Depends on the requested page, not the reply's. Held rows are
							// cleared whenever page is 1, even if the reply is then skipped for a
							// page mismatch.
							if(page == 1){
								datas.clear();
							}
							// For example, with page 2, a reply with currentPage 2 appends its
							// rows and moves page to 3; a reply for another page adds nothing.
							if(rs.data.currentPage == page){
								datas.addAll(rs.data.result);
								page = rs.data.currentPage + 1;
							}
							
							// The adapter is built on the first response, because before it
							// adapter is null and the list has no adapter.
							if(adapter == null){
								adapter = new MySearchServiceAdapter(mContext, handler, datas);
								mListView.setAdapter(adapter);
							}else{
								adapter.notifyDataSetChanged();
							}
							// For example, 10 rows held of a totalRow of 25 turns load-more on,
							// while 25 of 25 turns it off.
							if(datas.size() < rs.data.totalRow){
								mListView.setPullLoadEnable(true);
							}else{
								mListView.setPullLoadEnable(false);
							}
							
					} else {
						T.show(mContext, rs.errmsg);
					}
				} else {
					T.show(mContext, rs.errmsg);
				}
			} else {
				showNetError();
			}
			break;
		// The position comes from the message data and is checked against datas before use.
		// Nothing happens while mLoginEntity is null.
		case 1001:
			StatService.onEvent(this, "search_service_click_add_cert", "search_service_click_add_cert", 1);
			if(mLoginEntity != null){
				if(datas != null && datas.size() >= 1){
					int position = msg.getData().getInt("position");
					if((position>=0) && (position < datas.size())){
						data = datas.get(position);
						if(data != null ){
							Intent intent = new Intent(mContext, SendAuthenStatusActivity.class);
							intent.putExtra("service", data);
							// The result comes back to onActivityResult under
							// REQUEST_CODE_ADD_SERVICE.
							startActivityForResult(intent, REQUEST_CODE_ADD_SERVICE);
						}
					}
				}
			}
			break;
		case 1004:
			StatService.onEvent(this, "search_service_click_tel", "search_service_click_tel", 1);
			String phone = msg.getData().getString("phone");
			// A missing or empty phone shows a toast instead of the dialog.
			if(!TextUtils.isEmpty(phone)){
				SelectTelPhoneDialog dialog = new SelectTelPhoneDialog(this, false, phone, "");
				dialog.show();
			}else{
				T.show(mContext, R.string.phone_empty);
			}
			break;
			
			
		}

		return false;
	}

	@Override
	public void finish() {
		// Reports RESULT_OK only if a started add screen returned RESULT_OK; otherwise no result
		// is set here.
		if(isAdd){
			setResult(RESULT_OK);
		}
		super.finish();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case REQUEST_CODE_ADD_SERVICE:
				// Once set, isAdd stays true for the rest of this screen's life.
				isAdd = true;
				break;

			
			}
		}
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	/**
	 * Each edit clears the results and searches again from page 1 with no dialog, so typing
	 * quickly sends one request per change, each cancelling the one before.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		
		if(datas != null ){
			datas.clear();
		}
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
		page = 1;
		loadSearchServiceRequest(false);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only Enter key-down events start a search; calls with a null event are ignored.
		// Returning false leaves the default handling in place.
		if (event != null) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {// 完成输入事件
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					page = 1;
					loadSearchServiceRequest(true);
				}
			}
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		page = 1;
		loadSearchServiceRequest(true);
	}

	@Override
	public void onRefresh(View v) {
		page = 1;
		loadSearchServiceRequest(false);
	}

	@Override
	public void onLoadMore(View v) {
		// Keeps page as set by the last accepted reply, so the next page is requested without
		// clearing the list.
		loadSearchServiceRequest(false);
	}
	
}
