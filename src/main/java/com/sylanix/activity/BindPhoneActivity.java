/*
 * Binds a phone number to the account passed in the "info" extra. The user enters a phone number
 * and taps the code button, which sends request 4003; a successful reply starts a 60-second
 * TimeCount that keeps the button disabled and shows the seconds left. The confirm button checks
 * the phone and code, then sends request 6028 with info.id. A reply with a mobile number is
 * returned through setResult with RESULT_OK under "phone" and the activity finishes, while onError
 * on request 4003 restores the code button.
 */
package com.sylanix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sylanix.android.haoxueche.R;
import com.sylanix.custom.view.CircleImageView;
import com.sylanix.custom.view.TopTitleLayout;
import com.sylanix.http.entity.SylanixBindPhoneRq;
import com.sylanix.http.entity.SylanixBindPhoneRs;
import com.sylanix.http.entity.SylanixLoginByAccountRsEntity;
import com.sylanix.http.entity.SylanixRegCodeRq;
import com.sylanix.http.entity.SylanixRegCodeRs;
import com.sylanix.http.message.HttpMessage;
import com.sylanix.view.util.ImageLoaderUtil;
import com.sylanix.view.util.T;

/**
 * 绑定手机页面
 */
public class BindPhoneActivity extends SylanixActivity implements View.OnClickListener {
	private CircleImageView ivAvatar;
	private TextView tvName;
	private EditText etPhone, etCode;
	private Button btnCode,btnSure;

	/**
	 * Read from the intent; loadBindPhoneRq uses its id, so binding relies on this extra being
	 * present.
	 */
	private SylanixLoginByAccountRsEntity info;
	private String phone,verCode="",password="";
	private TimeCount timeCount;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sylanix_activity_bind_phone);
		info = getIntent().getParcelableExtra("info");
		initView();
		initListener();
	}
	
	private void initView() {
		ivAvatar = (CircleImageView) findViewById(R.id.sylanix_iv_bind_phone_avatar);
		tvName = (TextView) findViewById(R.id.sylanix_tv_bind_phone_name);
		
		etPhone = (EditText) findViewById(R.id.sylanix_et_bind_phone_phone);
		etCode = (EditText) findViewById(R.id.sylanix_et_bind_phone_code);
		
		btnCode = (Button) findViewById(R.id.sylanix_btn_bind_phone_getcode);
		btnSure = (Button) findViewById(R.id.sylanix_btn_bind_phone_sure);
		
		// The title bar is built from this activity only to set its text.
		TopTitleLayout topTitle=new TopTitleLayout(this);
		topTitle.setTitle("绑定手机");
		if(info!=null){
			if(!TextUtils.isEmpty(info.photo)){
				ImageLoaderUtil.getInstance_2(mContext).displayImage(info.photo, ivAvatar);
			}
			if(!TextUtils.isEmpty(info.userName)){
				tvName.setText("姓名:"+info.userName);
			}
		}
	}

	private void initListener() {
		btnCode.setOnClickListener(this);
		btnSure.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			
			case R.id.sylanix_btn_bind_phone_getcode://获取验证码
				phone = etPhone.getText().toString().trim();
				// Only the length is checked; for example 10 characters are rejected, while 11 or
				// more pass.
				if (phone.length() < 11) {
					T.show(mContext, "请输入正确的电话号码!");
					return;
				}
				loadGetCodeRq();
				break;
				
			case R.id.sylanix_btn_bind_phone_sure:
				phone = etPhone.getText().toString().trim();
				verCode = etCode.getText().toString().trim();
				// The checks run in order, empty phone, then short phone, then empty code, and
				// each shows its own message and stops.
				if (TextUtils.isEmpty(phone)) {
					T.show(mContext, "请输入电话号码!");
					return;
				}
				if(phone.length()<11){
					T.show(mContext, "请输入正确的电话号码!");
					return;
				}
				if (TextUtils.isEmpty(verCode)) {
					T.show(mContext, "请输入验证码!");
					return;
				}
				loadBindPhoneRq();
				break;
				
			
		default:
			break;
		}
		
	}

	/**
	 * 获取验证码
	 */
	private void loadGetCodeRq() {
		if (!isNetAvailable(true)) {
			return;
		}
		SylanixRegCodeRq rq = new SylanixRegCodeRq();
		rq.phone = phone;
		mLoadDialog.show();
		mLoadDialog.setRq(4003);
		HttpMessage.getinstance().result(this,
				4003,
				rq, "POST", this);
	}
	
	/**
	 * 绑定手机
	 */
	private void loadBindPhoneRq() {
		if (!isNetAvailable(true)) {
			return;
		}
		SylanixBindPhoneRq rq = new SylanixBindPhoneRq();
		rq.mobile = phone;
		rq.code = verCode;
		// The account id comes from the intent entity, not from user input.
		rq.id=info.id;
		mLoadDialog.show();
		mLoadDialog.setRq(6028);
		HttpMessage.getinstance().result(this,
				6028,
				rq, "POST", this);
	}
	@Override
	public void onError(Object id, String error) {
		super.onError(id, error);
		// The id is compared through its string form, and only a failed code request restores the
		// button.
		if (Integer.parseInt(id.toString()) == 4003) {
			// The button changes are posted to the main thread.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					btnCode.setEnabled(true);
					btnCode.setText(getString(R.string.get_code));
					btnCode.setBackgroundResource(R.drawable.sylanix_shape_radius_blue);
				}
			});
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 0) {
			String Content = (String) msg.obj;
			mLoadDialog.dismiss();
		}
		Bundle b = msg.getData();
		if (b.getBoolean("isNetWork")) {
			switch(msg.what){
				case 4003:
					mLoadDialog.dismiss();
					SylanixRegCodeRs mRegCodeRs = (SylanixRegCodeRs) msg.getData().getParcelable("result");
					if (mRegCodeRs != null) {
						String isok = mRegCodeRs.errcode;
						// When data is null, neither a countdown nor a message follows, even on
						// success.
						if (mRegCodeRs.data != null) {
							// "0" starts the countdown, "103200" shows the already-registered
							// message, and any other code shows the server's errmsg.
							if (!TextUtils.isEmpty(isok) && isok.equals("0")) {
								// A total of 60000 ms with a tick every 1000 ms gives about 60
								// updates of the button text.
								timeCount = new TimeCount(60000, 1000);
								timeCount.start();
							} else {
								if (!TextUtils.isEmpty(isok) && isok.equals("103200")) {
									T.show(mContext, "手机号已经被注册");
								}else{
									T.show(mContext, mRegCodeRs.errmsg);
								}
							}
						}
					}
					break;
				case 6028:
					mLoadDialog.dismiss();
					SylanixBindPhoneRs rs = (SylanixBindPhoneRs) msg.getData().getParcelable("result");
					if (rs != null) {
						// Here errcode is compared as an integer, unlike the string check on the
						// code reply.
						if(rs.errcode==0){
							// A success reply without a mobile number leaves the activity open
							// with no message.
							if(rs.data!=null&&!TextUtils.isEmpty(rs.data.mobile)){
								T.show(mContext, "已绑定手机,请使用该手机登录!");
								// The launching intent is reused as the result data, with the
								// bound number added under "phone".
								Intent data=getIntent();
								data.putExtra("phone", rs.data.mobile);
								setResult(Activity.RESULT_OK,data );
								finish();
							}
						}else{
							T.show(mContext, rs.errmsg);
						}
					}
					break;
			}
		}
		return false;
	}
	
	/**
	 * 重新获取验证码的倒计时
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Restores the button to the same state that onError sets for a failed code request.
			btnCode.setEnabled(true);
			btnCode.setText(getString(R.string.get_code));
			btnCode.setBackgroundResource(R.drawable.sylanix_shape_radius_blue);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// For example, 59000 ms remaining shows "59秒后重新获取"; the button is disabled again on
			// every tick.
			btnCode.setText(millisUntilFinished / 1000 + "秒后重新获取");
			btnCode.setEnabled(false);
		}
	}
	
	

}
