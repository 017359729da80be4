/*
 * Lets the user pick a city from an alphabetical list with a letter side bar. The list comes from
 * the "citys" intent extra when present; a null extra makes it fetch all cities as request 1015.
 * showOpenCity gives each entry a firstLetter from its name, sorts the list and builds a new
 * adapter, which the side bar uses to jump to a letter. flag is passed to the adapter and decides
 * whether Back returns the list to the caller.
 */
package com.sylanix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sylanix.adapter.OpendCityAdapter;
import com.sylanix.android.haoxueche.R;
import com.sylanix.custom.view.SideBar;
import com.sylanix.custom.view.TopTitleLayout;
import com.sylanix.http.entity.SylanixBookGetAllCityRq;
import com.sylanix.http.entity.SylanixBookGetAreaCityRs;
import com.sylanix.http.entity.SylanixBookGetAreaCityRsEntity;
import com.sylanix.http.message.HttpMessage;
import com.sylanix.view.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 选择开通城市
 */
public class OpenCityActivity extends SylanixActivity {

	private ListView lvCitys;
	private SideBar sideBar;
	/**
	 * Replaced in onCreate by the intent extra and may become null there.
	 */
	private ArrayList<SylanixBookGetAreaCityRsEntity> mAllCityList = new ArrayList<SylanixBookGetAreaCityRsEntity>();
	private OpendCityAdapter adapter;
	/**
	 * Stays true unless the extra holds at least one city.
	 */
	private boolean flag = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sylanix_activity_open_city);
		mAllCityList = getIntent().getParcelableArrayListExtra("citys");
		if (mAllCityList != null && !mAllCityList.isEmpty()) {
			flag = false;
		}
		initView();
		initListener();
		// Only a null extra triggers a fetch; an empty non-null list goes straight to showOpenCity
		// and shows nothing.
		if (mAllCityList == null) {
			loadOpenCityRequest();
		} else {
			showOpenCity();
		}
	}

	private void initView() {
		lvCitys = (ListView) findViewById(R.id.sylanix_lv_city);
		sideBar = (SideBar) findViewById(R.id.sylanix_sb_index);
		TextView tvLetter = (TextView) findViewById(R.id.tvLetter);
		sideBar.setTextView(tvLetter);
		new TopTitleLayout(this) {

			@Override
			public void onClickLeftButton(View v, Activity mContext) {
				// Back returns RESULT_OK on the incoming intent with empty areaId and areaName,
				// adding the city list only when flag is true.
				Intent data = getIntent();
				data.putExtra("areaId", "");
				data.putExtra("areaName", "");
				if (flag) {
					data.putParcelableArrayListExtra("citys", mAllCityList);
				}
				setResult(RESULT_OK, data);
				finish();
			};
		}.setTitle("选择城市");

	}

	private void initListener() {
		// 当触摸事件改变中
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				if (adapter != null) {
					// 找到该字母第一次出现的位置
					int position = adapter.getPositionForSection(s.charAt(0));
					if (position != -1) {
						lvCitys.setSelection(position);
					}
				}
			}
		});

	}

	/**
	 * 加载开通城市的方法
	 */
	private void loadOpenCityRequest() {
		if (isNetAvailable(true)) {
			mLoadDialog.show();
			mLoadDialog.setRq(1015);
			SylanixBookGetAllCityRq rq = new SylanixBookGetAllCityRq();
			HttpMessage.getinstance().result(this, 1015, rq, "POST", this);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		super.handleMessage(msg);
		mLoadDialog.dismiss();
		SylanixBookGetAreaCityRs mCityRs = (SylanixBookGetAreaCityRs) msg.getData().getParcelable("result");
		if (mCityRs != null) {
			// errcode arrives as text and is parsed; a negative value shows errmsg.
			if (Integer.parseInt(mCityRs.errcode) < 0) {
				Toast.makeText(mContext, mCityRs.errmsg, Toast.LENGTH_SHORT).show();
			} else {
				if (mCityRs.data != null) {
					mAllCityList = mCityRs.data.content;
					// An empty content list shows nothing new, so the previous adapter stays on
					// screen.
					if (mAllCityList != null && mAllCityList.size() > 0) {
						showOpenCity();
					}
				}
			}

		}
		return super.handleMessage(msg);
	}

	private void showOpenCity() {
		int size = mAllCityList.size();
		for (int i = 0; i < size; i++) {
			SylanixBookGetAreaCityRsEntity areaBeanVo = mAllCityList.get(i);
			// Entries with no name, or whose derived letter is empty, keep their existing
			// firstLetter.
			if (areaBeanVo != null && !TextUtils.isEmpty(areaBeanVo.areaname)) {
				String firstLetter = StringUtil.sortLetterByName(areaBeanVo.areaname);
				if (!TextUtils.isEmpty(firstLetter)) {
					mAllCityList.get(i).firstLetter = firstLetter;
				}
			}
		}

		// Sorting runs after the letters are set, so the entity's own ordering sees the new
		// firstLetter values.
		Collections.sort(mAllCityList);
		adapter = new OpendCityAdapter(this, mAllCityList, flag);
		lvCitys.setAdapter(adapter);
		adapter.notifyDataSetChanged();

	}

}
