/*
 * Builds the settings screen around the logged-in user read from the local database: a push
 * toggle, feedback, about, version update and logout. The push checkbox sends request 6005.
 * handleMessage then either saves the new flag to the user row or flips the box back, and
 * mReverting stops that flip from sending another request. The version row and the update dialog
 * both compare the server's Version with the installed one as decimal numbers, and confirming the
 * dialog starts UpdateService with the user's download URL.
 */
package com.sylanix.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.sylanix.android.haoxueche.R;
import com.sylanix.application.BaseApplication;
import com.sylanix.custom.view.SylanixDialog;
import com.sylanix.db.SylanixLoginDB;
import com.sylanix.http.entity.BaseResponse;
import com.sylanix.http.entity.SylanixSetPushStatusRq;
import com.sylanix.http.entity.SylanixUserInfoRsEntity;
import com.sylanix.http.message.HttpMessage;
import com.sylanix.view.util.BaseSharedPreferenceHelper;
import com.sylanix.view.util.BaseUtil;
import com.sylanix.view.util.UpdateService;

public class MySettingActivity extends SylanixActivity implements SylanixDialog.OnDialogClickListener, View.OnClickListener{
	
	private Context con;
	private RelativeLayout rlPush,rlFeedBack,rlAboutUs,rlVersionUpdate;
	private Button mExitBtn;
	private CheckBox cbReceive;
	/**
	 * Set only while handleMessage flips the checkbox back, so the change listener skips that
	 * programmatic change.
	 */
	private boolean mReverting;
	/**
	 * This field hides the field of the same name inherited from SylanixActivity, so every use in
	 * this class refers to the copy read in initAll.
	 */
	private SylanixUserInfoRsEntity mLoginEntity;
	private SylanixLoginDB mLocalDataBase;
	private BaseSharedPreferenceHelper mSp;
	private ImageView leftBtn;
	private TextView topTitle,tvVersion;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		con = this;
		setContentView(R.layout.sylanix_my_setting);
		initAll();
	}

	public void initAll() {
		init();
		mSp = new BaseSharedPreferenceHelper(con);
		mLocalDataBase = mSp.getLoginDB();
		// The user row is looked up with the key "0". A null result leaves the version label at
		// the installed version and the push box unchecked.
		mLoginEntity = mLocalDataBase.getTheLoginedUser("0");
		leftBtn = (ImageView)findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		topTitle = (TextView)findViewById(R.id.topTitle);
		topTitle.setText(R.string.setting);
		// 初始化视图逻辑
		rlPush = (RelativeLayout)findViewById(R.id.sylanix_rl_setting_push);
		rlPush.setOnClickListener(this);
		TextView tvPush = (TextView)rlPush.findViewById(R.id.set_include_hascheck_text);
		tvPush.setText(R.string.receive_msg_tip);
		cbReceive = (CheckBox) rlPush.findViewById(R.id.set_include_hascheck_checkbox);
		
		rlFeedBack = (RelativeLayout)findViewById(R.id.sylanix_rl_setting_feedback);
		rlFeedBack.setOnClickListener(this);
		TextView tvFeed = (TextView)rlFeedBack.findViewById(R.id.set_include_noleft_img_text);
		tvFeed.setText(R.string.feedback_and_suggest);
		
		rlAboutUs = (RelativeLayout)findViewById(R.id.sylanix_rl_setting_aboutus);
		rlAboutUs.setOnClickListener(this);
		TextView tvAbout = (TextView)rlAboutUs.findViewById(R.id.set_include_noleft_img_text);
		tvAbout.setText(R.string.about_haoxueche);
		
		rlVersionUpdate = (RelativeLayout)findViewById(R.id.sylanix_rl_setting_versionupdate);
		rlVersionUpdate.setOnClickListener(this);
		tvVersion =(TextView)rlVersionUpdate.findViewById(R.id.set_include_noleft_img_text2);
		tvVersion.setTextColor(getResources().getColor(R.color.cl_888888));
		tvVersion.setText(R.string.version_update);
		ImageView ivUpdate = (ImageView)rlVersionUpdate.findViewById(R.id.set_include_noleft_img_img);
		
		// 版本号初始化
		try {
			// The label starts as the installed version and is replaced only when the server
			// Version parses. Both values are compared as doubles: server 2.1 against local 2.0
			// marks an update, and "1.10" parses to 1.1 and so ranks below "1.9". A parse failure
			// is swallowed and keeps the installed version.
			tvVersion.setText((BaseUtil.getAppVersion(mContext)));
				if (mLoginEntity != null) {
					if (!TextUtils.isEmpty(mLoginEntity.Version)) {
						double serVersion;
						double locVersion;
						try {
							serVersion= Double.parseDouble(this.mLoginEntity.Version);
							locVersion = Double.parseDouble(BaseUtil.getAppVersion(mContext));
							
							if (serVersion > locVersion) {
								//TODO 不要删除上一行的版本更新描述
								tvVersion.setText(getString(R.string.find_new_version)+serVersion);
								ivUpdate.setImageResource(R.drawable.ic_download);
								ivUpdate.setVisibility(View.VISIBLE);
								
								tvVersion.setText(getString(com.elrotec.box.http.R.string.app_name) + serVersion);
								tvVersion.setTextColor(getResources().getColor(R.color.cl_2caaee));
							} else
							{
								ivUpdate.setVisibility(View.INVISIBLE);
								tvVersion.setText(R.string.version_update);
							}
						} catch (Exception e) {
						} 
					}
					// Only "1" checks the box. The change listener is attached after this, so
					// restoring the saved flag sends no request.
					if ("1".equals(mLoginEntity.IsPushAndroid)) {
						cbReceive.setChecked(true);
					}
				}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		mExitBtn = (Button)findViewById(R.id.sylanix_btn_setting_exit);
		mExitBtn.setOnClickListener(this);
		
		//初始化监听,消息推送监听
		cbReceive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (mReverting) {
					return;
				}
				StatService.onEvent(MySettingActivity.this, "setting_click_push", "setting_click_push", 1);
				setPush(isChecked);
			}
		});
	}
	
	
	/**
	 * 退出登录
	 */
	private void loadLoginOut() {
		// The saved login flag is cleared first; a blank studentId skips the database update, and
		// the logout listener is called only when one is registered.
		mSp.saveIsLogined(false);
		if(!TextUtils.isEmpty(mLoginEntity.studentId)){
			mLocalDataBase.updateIsLoginByID(
					mLoginEntity.studentId, "1");
		}
		if(BaseApplication.getInstatnce().getLogoutListener() != null){
			BaseApplication.getInstatnce().getLogoutListener().logout();
		}
		finish();
	}
	
	
	/**
	 * 设置推送开关
	 * @param isReceive 是否接受推送
	 */
	private void setPush(boolean isReceive) {
		// 更改推送开关状态
		if (mLoginEntity != null) {
			// Sends "1" for on and "0" for off, the encoding initAll reads from IsPushAndroid.
			// When no user was loaded, nothing is sent and the checkbox keeps its new state.
			String isPush = isReceive ? "1" : "0";
			SylanixSetPushStatusRq rq = new SylanixSetPushStatusRq();
			rq.isPush = isPush;
			rq.studentId = mLoginEntity.studentId;
			mLoadDialog.setRq(6005);
			HttpMessage.getinstance().result(this,
					6005, rq, "POST", this);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sylanix_rl_setting_feedback:
			//反馈
			Intent intent = new Intent(this, FeedBackActivity.class);
			startActivity(intent);
			break;
		case R.id.sylanix_rl_setting_aboutus:
			//关于
			Intent intent2 = new Intent(this, AboutActivity.class);
			startActivity(intent2);
			break;
		case R.id.sylanix_rl_setting_versionupdate:
			//更新
			StatService.onEvent(MySettingActivity.this, "my_settting_click_version", "my_settting_click_version", 1);
			// The dialog appears only when the server Version parses and is greater than the
			// installed one. Otherwise, including on a parse failure, the tap does nothing beyond
			// the analytics event.
			if(mLoginEntity != null){
				if (!TextUtils.isEmpty(mLoginEntity.Version)) {
					double serVersion;
					double locVersion;
					try {
						serVersion = Double.parseDouble(this.mLoginEntity.Version);
						locVersion = Double.parseDouble(BaseUtil.getAppVersion(mContext));
						if (serVersion > locVersion) {
							// 返回的版本大于当前版本，需要更新
							SylanixDialog updateDialog  = null;
							// ForcedUpdate "1" builds the dialog with the true flag and blocks
							// closing it by back press or outside touch; any other or blank value
							// builds the cancelable variant.
							if (!TextUtils.isEmpty(mLoginEntity.ForcedUpdate)) {
								if(mLoginEntity.ForcedUpdate.equals("1"))
								{
									//强制更新
									updateDialog = new SylanixDialog(this, "更新提示", "发现新版本,建议立即更新!",true,this);
									updateDialog.setCancelable(false);
									updateDialog.setCanceledOnTouchOutside(false);
								}
								else
								{
									updateDialog = new SylanixDialog(this, "更新提示", "发现新版本,建议立即更新!", false,this);
								}
							}
							else
							{
								updateDialog = new SylanixDialog(this, "更新提示", "发现新版本,建议立即更新!",false,this);
							}
							
							if(updateDialog != null && !updateDialog.isShowing())
							{
								updateDialog.show();
							}
						}
					} catch (Exception e) {
					}
				}
			}
			break;
		case R.id.sylanix_btn_setting_exit:
			//退出
			loadLoginOut();
			// The event is still logged because finish() only schedules the activity to close, and
			// this method keeps running.
			StatService.onEvent(MySettingActivity.this, "my_settting_click_exit", "my_settting_click_exit", 1);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		mLoadDialog.dismiss();
		if (msg.what == 0) {
			String result = (String) msg.obj;
		} 
		boolean isNetwork = msg.getData().getBoolean("isNetWork");
		if (isNetwork) {
			Log.d("MyLoginActivity", "msg.getdata::" + msg.getData());
			switch (msg.what) {
			case 6005:
				BaseResponse rs = msg.getData().getParcelable("result");
				// On errcode 1 the checkbox is flipped back; the change listener ignores this
				// revert, so no further push request is sent.
				if(rs.errcode == 1)
				{
					Toast.makeText(this, rs.errmsg, Toast.LENGTH_SHORT).show();
					mReverting = true;
					cbReceive.setChecked(!cbReceive.isChecked());
					mReverting = false;
				}
				else
				{
					// Any errcode other than 1 takes this branch and counts as success.
					Toast.makeText(this, R.string.setting_success, Toast.LENGTH_SHORT).show();
					// The user's row is saved anew with the chosen value, so a reopened screen shows it.
					mLoginEntity.IsPushAndroid = cbReceive.isChecked() ? "1" : "0";
					mLocalDataBase.updateIsLoginByID(mLoginEntity.studentId, "1");
					mLocalDataBase.savedUser(mLoginEntity);
				}
				break;

			default:
				break;
			}
		}
		return false;
	}

	@Override
	public void onPositive(Dialog dialog) {
		// The dialog closes before the download starts. With a blank URLaddress, confirming only
		// closes it; otherwise UpdateService receives the address in the download_url extra.
		dialog.dismiss();
		if (!TextUtils.isEmpty(mLoginEntity.URLaddress)) {
			// 创建后台下载升级的任务
			Intent updateIntent = new Intent(this, UpdateService.class);
			updateIntent.putExtra("download_url",
					mLoginEntity.URLaddress);
			startService(updateIntent);
		}
	}

	@Override
	public void onCancle(Dialog dialog) {
		// Cancelling only closes the dialog, and the next tap on the version row builds a new one.
		dialog.dismiss();
	}
	
}
