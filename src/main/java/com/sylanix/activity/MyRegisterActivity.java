/*
 * Registers a new account from a phone number, a verification code and a password, and then logs
 * in with the same phone and password. Get code checks that the phone is 11 characters and sends
 * request 4003; a successful reply starts a 120-second countdown that disables the button.
 * Register checks an 11-character phone and a 6-character code, then validates the password with
 * InputRuleUtil and sends request 4002. Both replies come back to handleMessage, keyed by request
 * code, where errcode is compared as a string.
 */
package com.sylanix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.sylanix.android.haoxueche.R;
import com.sylanix.application.BaseApplication;
import com.sylanix.custom.view.TopTitleLayout;
import com.sylanix.http.entity.SylanixRegCodeRq;
import com.sylanix.http.entity.SylanixRegCodeRs;
import com.sylanix.http.entity.SylanixRegRq;
import com.sylanix.http.entity.SylanixRegRs;
import com.sylanix.http.message.HttpMessage;
import com.sylanix.view.util.InputRuleUtil;
import com.sylanix.view.util.ViewUtilTools;

public class MyRegisterActivity extends SylanixBaseLoginActivity implements View.OnClickListener,TextWatcher {
	private TopTitleLayout title;
	private EditText etPhone, etCode, etpassword;
	private Button btnGetCode, btnRegister;
	private TextView tvTip;
	private TimeCount timeCount;
	/**
	 * Saved when Register is clicked; loadReg and the follow-up loadLogin use these copies, not
	 * the current field text.
	 */
	private String phone,verCode="",password="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseApplication.getInstatnce().addAty(this);
		setContentView(R.layout.sylanix_activity_register);
		mContext = MyRegisterActivity.this;
		init();
		initView();
		initListener();
	}
	private void initView() {
		etPhone = (EditText) findViewById(R.id.sylanix_et_register_phone);
		mphone_edit = etPhone;
		etCode = (EditText) findViewById(R.id.sylanix_et_register_code);
		etpassword = (EditText) findViewById(R.id.sylanix_et_register_password);
		btnGetCode = (Button) findViewById(R.id.sylanix_btn_register_getcode);
		btnRegister = (Button) findViewById(R.id.sylanix_btn_register);
		// The right-hand title button only finishes this screen.
		title = new TopTitleLayout(this) {
			@Override
			public void onClickRightButton(View v, Activity activity) {
				MyRegisterActivity.this.finish();
			}
		};
		title.setTitle(getString(R.string.register));
		title.getRightButton().setText(getString(R.string.login));
	}
	private void initListener(){
		btnGetCode.setOnClickListener(this);
		btnRegister.setOnClickListener(this);
		etPhone.addTextChangedListener(this);
		etCode.addTextChangedListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sylanix_btn_register_getcode:// 获取验证码
			StatService.onEvent(this, "reg_click_getcode", "reg_click_getcode", 1);
			String phone = etPhone.getText().toString();
			// Only emptiness and length are checked here, not whether the characters are digits.
			if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
				loadRegCode(phone);
			}else{
				Toast.makeText(mContext, "请输入正确手机号码", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.sylanix_btn_register:// 注册
			if(checkTheCode()){
				verCode = etCode.getText().toString();
				this.phone = etPhone.getText().toString();
				password = etpassword.getText().toString();
				if(InputRuleUtil.isLegalPWD(mContext, password))loadReg();
			}
			break;
		}
	}
	boolean checkTheCode(){
		String phone = etPhone.getText().toString();
		String code = etCode.getText().toString();
		if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
			Toast.makeText(mContext, "请输入正确的手机号和验证码", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (phone.length() != 11) {
			Toast.makeText(mContext, "请输入正确手机号码", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (code.length() != 6) {
			Toast.makeText(mContext, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
	/**
	 * 注册
	 */
	public void loadReg() {
		if (ViewUtilTools.isNetworkAvailable(mContext)) {
			SylanixRegRq rq = new SylanixRegRq();
			rq.phone = phone;
			rq.code = verCode;
			rq.password = password;
			mLoadDialog.show();
			mLoadDialog.setRq(4002);
			HttpMessage.getinstance().result(this, 4002, rq,"POST", this);
		} else
			ViewUtilTools.getToastInstance(this, "网络不稳定，请重新连接后再试吧~", -1).show();
	}

	/**
	 * 获取验证码
	 */
	public void loadRegCode(String phone) {
		if (ViewUtilTools.isNetworkAvailable(mContext)) {
			SylanixRegCodeRq rq = new SylanixRegCodeRq();
			rq.phone = phone;
			mLoadDialog.show();
			mLoadDialog.setRq(4003);
			HttpMessage.getinstance().result(this, 4003, rq,"POST", this);
		} else
			ViewUtilTools.getToastInstance(this, "网络不稳定，请重新连接后再试吧~", -1).show();
	}

	@Override
	public boolean handleMessage(Message msg) {
		String resultO = null;
		if (msg.what == 0) {
			resultO = (String) msg.obj;
		}
		// When isNetWork is false, no case runs but super.handleMessage is still called below.
		if(msg.getData().getBoolean("isNetWork")){
			switch (msg.what) {
			case 4003:// 获取验证码
				// For 4003 the dialog is always dismissed; for 4002 it stays up on success while
				// login follows, and is dismissed only on an error code.
				mLoadDialog.dismiss();
				SylanixRegCodeRs mRegCodeRs = (SylanixRegCodeRs) msg.getData().getParcelable("result");
				if (mRegCodeRs == null) break;
				String isok = mRegCodeRs.errcode;
				// errcode "0" with null data ends the case with no countdown and no message.
				if (mRegCodeRs.data == null && "0".equals(isok)) break;
				if (!TextUtils.isEmpty(isok) && isok.equals("0")) {
					// 120000 ms in total with 1000 ms ticks, so the button stays locked for 120
					// seconds.
					timeCount = new TimeCount(120000, 1000);
					timeCount.start();
				} else if(!TextUtils.isEmpty(isok) && isok.equals("103200")){
					Toast.makeText(mContext, "手机号已经被注册", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(mContext, mRegCodeRs.errmsg, Toast.LENGTH_SHORT).show();
				}
				break;
			case 4002:// 用户注册
				SylanixRegRs mRegRs = (SylanixRegRs) msg.getData().getParcelable("result");
				if (mRegRs == null) break;
				isok = mRegRs.errcode;
				if (mRegRs.data == null && "0".equals(isok)) break;
				if (!TextUtils.isEmpty(isok) && isok.equals("0")) {
					Toast.makeText(mContext, R.string.register_success,Toast.LENGTH_SHORT).show();
					// Logs in with this.phone and password as they were saved at the Register
					// click.
					loadLogin(phone,password);
				} else {
					mLoadDialog.dismiss();
					Toast.makeText(mContext, mRegRs.errmsg, Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		}
		// The base handler runs after this class's own handling.
		super.handleMessage(msg);
		return false;
	}
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}
		@Override
		public void onFinish() {// 计时完毕时触发
			btnGetCode.setEnabled(true);
			btnGetCode.setText(getString(R.string.get_code));
			btnGetCode.setBackgroundResource(R.drawable.sylanix_shape_radius_blue);
		}
		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Integer division drops the remainder; for example 119500 ms remaining shows as 119.
			btnGetCode.setText(millisUntilFinished / 1000 + "秒后重新获取");
			btnGetCode.setEnabled(false);
		}
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
	@Override
	public void afterTextChanged(Editable s) {
		
	}
}
