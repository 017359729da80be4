/*
 * Runs a two-step password reset. The code button sends request 6017 for an 11-digit phone; a
 * successful reply stores the returned user id and school code and starts a 120-second TimeCount
 * that disables the button and shows the countdown on it. The confirm button checks the phone, a
 * 6-digit code and the password, then sends request 6016 with those values plus the stored id and
 * school code. While userId is still -1, confirm only shows a prompt. handleMessage routes both
 * replies by msg.what, and the screen finishes when the reset result is 1.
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

import com.sylanix.android.haoxueche.R;
import com.sylanix.application.BaseApplication;
import com.sylanix.custom.view.TopTitleLayout;
import com.sylanix.http.entity.SylanixFindPasswordCodeRq;
import com.sylanix.http.entity.SylanixFindPasswordRs;
import com.sylanix.http.entity.SylanixResetPasswordRq;
import com.sylanix.http.entity.SylanixResetPwdRs;
import com.sylanix.http.message.HttpMessage;
import com.sylanix.view.util.InputRuleUtil;
import com.sylanix.view.util.T;
import com.sylanix.view.util.ViewUtilTools;

/**
 * 找回密码
 */
public class FindPasswordActivity extends SylanixBaseLoginActivity implements View.OnClickListener , TextWatcher {
	/**
	 * Values captured when confirm passes validation; loadFindPwdRequest sends these rather than
	 * reading the fields again.
	 */
	private String verCode = "" , password = "" ; //验证码填写的密码
	private Button btnRegister ,btnGetCode;
	private EditText etPhone,etpassword,etCode;
	private TimeCount timeCount;
	private TopTitleLayout title ;
	private String schoolCode;//付给我们的学校编号
	/**
	 * -1 means no successful code reply has set it; each new code request sets it back to -1.
	 */
	private int userId = -1;//付给我们的userid
	private TextView tvTip;
	/**
	 * Phone captured on confirm; the local phone variables in onClick and checkTheCode only shadow
	 * it.
	 */
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseApplication.getInstatnce().addAty(this);
		setContentView(R.layout.sylanix_activity_find_password);
		initView();
		initListener();
	}
	
	private void initView() {
		//初始化
		etPhone = (EditText)findViewById(R.id.sylanix_et_find_password_phone);
		etCode = (EditText)findViewById(R.id.sylanix_et_find_password_code);
		etpassword = (EditText)findViewById(R.id.sylanix_et_find_password_password);
		btnGetCode = (Button)findViewById(R.id.sylanix_btn_find_password_getcode);
		btnRegister = (Button)findViewById(R.id.sylanix_btn_find_password_sure);
		// The right button, labelled login, returns to the login screen by finishing this one.
		title = new TopTitleLayout(this){
			@Override
			public void onClickRightButton(View view, Activity activity) {
				finish();
			}
		};
		title.setTitle(getString(R.string.find_password));
		title.getRightButton().setText(R.string.login);
	}

	private void initListener() {
		btnGetCode.setOnClickListener(this);
		btnRegister.setOnClickListener(this);
		etPhone.addTextChangedListener(this);
		etCode.addTextChangedListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//获取验证码
		case R.id.sylanix_btn_find_password_getcode:
			String phone = etPhone.getText().toString();
			// The length must be exactly 11; e.g. a 10-digit number shows the error and no request
			// is sent.
			if(TextUtils.isEmpty(phone)||phone.length()!=11){
				Toast.makeText(mContext, "请输入正确手机号码", Toast.LENGTH_SHORT).show();
			}else{
				loadFindpasswordCode(phone);
			}
			break;
			//确定
		case R.id.sylanix_btn_find_password_sure:
			// The format checks run first, and the password rule is applied only when they pass;
			// InputRuleUtil receives the context for its own feedback.
			if(checkTheCode()){//检测验证码
				verCode = etCode.getText().toString();
				this.phone = etPhone.getText().toString();
				password = etpassword.getText().toString();
				if(InputRuleUtil.isLegalPWD(mContext, password)){
					loadFindPwdRequest();
				}
				
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 验证输入格式
	 * @return
	 */
	boolean checkTheCode(){
		String phone = etPhone.getText().toString();
		String code = etCode.getText().toString();
		String password = etpassword.getText().toString();
		boolean result = false;
		if(TextUtils.isEmpty(phone )||TextUtils.isEmpty(code)||TextUtils.isEmpty(password)){
			Toast.makeText(mContext, "请输入完整信息", Toast.LENGTH_SHORT).show();
		}else if(phone.length()!=11){
			Toast.makeText(mContext, "请输入正确手机号码", Toast.LENGTH_SHORT).show();
		}else if(code.length()!=6){
			Toast.makeText(mContext, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
		}else{
			result = true;
		}
		return result;
	}
	
	/**重置密码，设置新密码
	 * 
	 */
	public void loadFindPwdRequest(){
		if (ViewUtilTools.isNetworkAvailable(mContext)) {
			// Blocks a reset sent before any code reply, and also one sent while a new code
			// request is still pending.
			if(userId == -1){
				T.show(mContext, "请获取验证码!");
			}else{
				SylanixResetPasswordRq rq = new SylanixResetPasswordRq();
				rq.phone = phone;
				rq.code = verCode;
				rq.password = password;
				rq.schoolCode = schoolCode;
				rq.userId = userId;
				mLoadDialog.show();
				mLoadDialog.setRq(6016);
				HttpMessage.getinstance().result(this, 6016, rq, "POST", this);
			}
		}else{
			ViewUtilTools.getToastInstance(this, "网络不稳定，请重新连接后再试吧~", -1).show();
		}
	}
	
	/**
	 * 密码找回时获取验证码
	 */
	public void loadFindpasswordCode(String phone){
		if (ViewUtilTools.isNetworkAvailable(mContext)) {
			// Clearing the id first keeps a reset from using an id left over from an earlier
			// request while this one is pending or if it fails.
			userId = -1;
			SylanixFindPasswordCodeRq rq = new SylanixFindPasswordCodeRq();
			rq.phone = phone;
			mLoadDialog.show();
			mLoadDialog.setRq(6017);
			HttpMessage.getinstance().result(this, 6017,rq, "POST", this);
		} else {
			ViewUtilTools.getToastInstance(this, "网络不稳定，请重新连接后再试吧~", -1).show();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// The dialog is dismissed in each case below.
		if(msg.what ==  0){
			String str = (String)msg.obj;
			mLoadDialog.dismiss();
		}
		if(msg.getData().getBoolean("isNetWork")){
			switch (msg.what) {
			case 6016://找回密码
				mLoadDialog.dismiss();
				SylanixResetPwdRs rs = (SylanixResetPwdRs)msg.getData().getParcelable("result");
				if(rs != null){
					if(rs.errcode == 0){
						if(rs.data != null && rs.data.size()>0){
							// Only Result 1 closes the screen, but the server's ResultMsg is shown
							// either way.
							if(rs.data.get(0).Result == 1){
								finish();
							}
							T.show(mContext, rs.data.get(0).ResultMsg);
						}
					}else if(rs.errcode==3200){
						Toast.makeText(mContext,"手机号码未注册",Toast.LENGTH_SHORT).show();
					}
					else if(rs.errcode==103400){
						Toast.makeText(mContext,"手机号码有误",Toast.LENGTH_SHORT).show();

					}
					else{
						mLoadDialog.dismiss();
						Toast.makeText(mContext,rs.errmsg,Toast.LENGTH_SHORT).show();
					}
				}else{
					mLoadDialog.dismiss();
				}
				break;
			case 6017://找回密码获取验证码
				mLoadDialog.dismiss();
				SylanixFindPasswordRs rs1 = (SylanixFindPasswordRs)msg.getData().getParcelable("result");
				if(rs1 != null){
					if(rs1.errcode == 0){
						if(rs1.data != null){
							// Counts down 120 s with a tick each second; the button shows whole
							// seconds left, floored, so 45500 ms left shows 45.
							timeCount = new TimeCount(120 * 1000, 1000);
							timeCount.start();
							userId = rs1.data.UserId;
							schoolCode = rs1.data.SchoolCode;
						}else{
							// A successful errcode with no data shows errmsg; no countdown starts
							// and userId stays -1.
							T.show(mContext, rs1.errmsg);
						}
					}else{
						T.show(mContext, rs1.errmsg);
					}
				}
				break;
			default:
				break;
			}
		}
		return false;
	}
	
	/**
	 * 内部类，计时
	 */
	class TimeCount extends CountDownTimer {
		
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		} 
		
		@Override
		public void onFinish() {
			// Restores the button's text, state and blue background once the countdown ends, so a
			// new code can be requested.
			btnGetCode.setEnabled(true);
			btnGetCode.setText(getString(R.string.get_code));
			btnGetCode.setBackgroundResource(R.drawable.sylanix_shape_radius_blue);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			btnGetCode.setText(millisUntilFinished / 1000 + "秒后重新获取");
			// Kept disabled on every tick so no second code request can start during the
			// countdown.
			btnGetCode.setEnabled(false);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
