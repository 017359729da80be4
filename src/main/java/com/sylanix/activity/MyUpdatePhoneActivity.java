/*
 * Moves the logged-in account to a new phone number, checked with a verification code requested
 * for that number. The get-code button checks for an 11-character number and sends request 4003. A
 * reply whose errcode is "0" starts a 120-second countdown that keeps the button disabled.
 * updateClick, or the confirm button after checkTheCode, sends the password, the code, the new
 * phone and the stored old phone under request 6015. A Result of 1 opens
 * UpdatePhoneSuccessActivity and then runs the same logout path as the password screen.
 */
package com.sylanix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.sylanix.android.haoxueche.R;
import com.sylanix.application.BaseApplication;
import com.sylanix.custom.view.TopTitleLayout;
import com.sylanix.http.entity.BaseResultRs;
import com.sylanix.http.entity.SylanixRegCodeRq;
import com.sylanix.http.entity.SylanixRegCodeRs;
import com.sylanix.http.entity.SylanixUpdatePhoneRq;
import com.sylanix.http.message.HttpMessage;
import com.sylanix.view.util.T;

/**
 * 更新手机号
 */
public class MyUpdatePhoneActivity extends SylanixActivity implements
		View.OnClickListener, TextWatcher {

	private EditText etPhone;
	private EditText etCode;
	private EditText etpassword;// 密码
	private Button btnGetCode;
	/**
	 * A new timer is created on each successful code reply, running 120000 ms in total with a tick
	 * every 1000 ms.
	 */
	private TimeCount timeCount;
	private TopTitleLayout title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		BaseApplication.getInstatnce().addAty(this);
		setContentView(R.layout.sylanix_activity_update_phone);
		init();
		initView();
		initListener();
	}

	private void initView() {
		etPhone = (EditText) findViewById(R.id.sylanix_et_update_phone_phone);
		etCode = (EditText) findViewById(R.id.sylanix_et_update_phone_code);
		etpassword = (EditText) findViewById(R.id.sylanix_et_update_phone_passwrod);
		btnGetCode = (Button) findViewById(R.id.sylanix_btn_update_phone_getcode);
		title = new TopTitleLayout(this);
		title.setTitle(getString(R.string.change_phone));
	}

	private void initListener() {
		btnGetCode.setOnClickListener(this);
		etPhone.addTextChangedListener(this);
		etCode.addTextChangedListener(this);
	}
	
	
	/**
	 * 更新手机号
	 */
	public void updateClick(View v){
		StatService.onEvent(this, "my_update_phone_click_save", "my_update_phone_click_save", 1);
		String pwd = etpassword.getText().toString().trim();
		String phone = etPhone.getText().toString().trim();
		String code = etCode.getText().toString().trim();
		// The checks run in the order password, phone, code, and only the first empty field is
		// reported. Unlike checkTheCode, no lengths are checked here.
		if (TextUtils.isEmpty(pwd)) {
			T.show(mContext, R.string.please_input_now_pwd);
			return;
		} else if (TextUtils.isEmpty(phone)) {
			T.show(mContext, R.string.please_input_phone);
			return;
		} else if (TextUtils.isEmpty(code)) {
			T.show(mContext, R.string.please_input_ver_code);
			return;
		}
		
		if (mLoginEntity != null) {
			if (isNetAvailable(true)) {
				loadUpdateUserPhoneRequest();
			}
		}
	}

	/**
	 * This reads the fields again instead of taking updateClick's locals, which lets the
	 * confirm-button path call it directly after checkTheCode.
	 */
	private void loadUpdateUserPhoneRequest() {
		mLoadDialog.show();
		mLoadDialog.setRq(6015);
		SylanixUpdatePhoneRq rq = new SylanixUpdatePhoneRq();
		rq.studentId = mLoginEntity.studentId;
		rq.code = etCode.getText().toString().trim();
		rq.password = etpassword.getText().toString().trim();
		rq.phone = etPhone.getText().toString().trim();
		// The old phone comes from the stored login entity, not from user input.
		rq.oldPhone = mLoginEntity.Phone;

		HttpMessage.getinstance().result(this, 6015, rq,
				"POST", this);
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 0) {
			String result = (String) msg.obj;
		}
		mLoadDialog.dismiss();
		if (msg.getData().getBoolean("isNetWork")) {
			switch (msg.what) {
			case 4003:
				mLoadDialog.dismiss();
				SylanixRegCodeRs mRegCodeRs = msg.getData().getParcelable(
						"result");
				if (mRegCodeRs != null) {
					// In this reply errcode is a String, unlike the numeric errcode of the 6015
					// reply, so codes are compared as text.
					String isok = mRegCodeRs.errcode;
					// When data is null, errmsg is shown whatever the errcode, and no countdown
					// starts.
					if (mRegCodeRs.data != null) {
						if (!TextUtils.isEmpty(isok) && isok.equals("0")) {
							// The onTick text uses integer division of the remaining milliseconds.
							// For example, 45300 ms left shows 45, because the remainder is
							// dropped.
							timeCount = new TimeCount(120000, 1000);
							timeCount.start();
						} else if (!TextUtils.isEmpty(isok)
								&& isok.equals("103200")) {
							Toast.makeText(mContext, "手机号已经被注册",
									Toast.LENGTH_SHORT).show();
						} else
							Toast.makeText(mContext, mRegCodeRs.errmsg,
									Toast.LENGTH_SHORT).show();
					} else {
						T.show(mContext, mRegCodeRs.errmsg);
					}
				}
				break;

			case 6015:
				BaseResultRs rs = msg.getData().getParcelable("result");
				if (rs != null) {
					if (rs.errcode < 0) {
						Toast.makeText(mContext, rs.errmsg,
								Toast.LENGTH_SHORT).show();
					} else {
						if (rs.data != null) {
							// Only a Result of 1 acts. Any other Result, or null data, leaves the
							// screen open without a message.
							if (rs.data.Result == 1) { // 修改成功
								T.show(mContext, rs.data.ResultMsg);
								// The success screen is started before loadLoginOut starts the
								// login screen and finishes this activity.
								startActivity(new Intent(mContext, UpdatePhoneSuccessActivity.class));
								loadLoginOut();
							}
						}
					}
				}
				break;
			default:
				break;
			}
		}
		return false;
	}

	private void loadLoginOut() {
		mSp.saveIsLogined(false);
		if (!TextUtils.isEmpty(mLoginEntity.studentId)) {
			mLocalDataBase.updateIsLoginByID(mLoginEntity.studentId, "1");
		}
		BaseApplication.getInstatnce().finishAllAty(false);
		startActivity(new Intent(mContext, MyLoginActivity.class).putExtra("goMain", true));
		finish();
	}

	@Override
	public void onClick(View arg0) {

		switch (arg0.getId()) {
		case R.id.sylanix_btn_update_phone_getcode: // 获取验证码
			String phone = etPhone.getText().toString();
			// Only the length is checked, so any 11-character text is accepted. A 10-digit number,
			// for example, is rejected here.
			if (TextUtils.isEmpty(phone) || phone.length() != 11) {
				Toast.makeText(mContext, R.string.please_input_phone,
						Toast.LENGTH_SHORT).show();
			} else {
				loadUpdatePhoneCode(phone);
			}
			break;

		case R.id.sylanix_btn_update_phone_confirm: // 确认
			if (checkTheCode()) {
				loadUpdateUserPhoneRequest();
			}
			break;

		default:
			break;
		}

	}

	private void loadUpdatePhoneCode(String phone) {
		SylanixRegCodeRq mRegisterRq = new SylanixRegCodeRq();
		mRegisterRq.phone = phone;
		mLoadDialog.show();
		mLoadDialog.setRq(4003);
		HttpMessage.getinstance().result(this, 4003,
				mRegisterRq, "POST", this);

	}

	/**
	 * Returns true only when all three fields are filled, the phone has 11 characters and the code
	 * has exactly 6. Every failure shows one message and returns false. Phone and code are
	 * measured untrimmed, so a trailing space fails the length checks.
	 */
	boolean checkTheCode() {
		boolean b = false;
		String phone = etPhone.getText().toString();
		String code = etCode.getText().toString();
		String passwrod = etpassword.getText().toString().trim();

		if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)
				&& !TextUtils.isEmpty(passwrod)) {
			if (phone.length() != 11) {
				Toast.makeText(mContext, "请输入正确手机号码", Toast.LENGTH_SHORT)
						.show();
			} else if (phone.length() != 11) {
				Toast.makeText(mContext, "请输入正确手机号码", Toast.LENGTH_SHORT)
						.show();
			} else if (code.length() != 6) {
				Toast.makeText(mContext, "请输入正确的验证码", Toast.LENGTH_SHORT)
						.show();
			} else {
				b = true;
			}
		} else {
			Toast.makeText(mContext, "请输入正确的手机号和验证码", Toast.LENGTH_SHORT)
					.show();
		}
		return b;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/*
	 * 定义一个倒计时的内部类
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long milisInfuture, long size) {
			super(milisInfuture, size);
		}

		/**
		 * Once the 120 seconds run out, this re-enables the button and restores its label and blue
		 * background.
		 */
		public void onFinish() {
			btnGetCode.setEnabled(true);
			btnGetCode.setText(getString(R.string.get_code));
			btnGetCode.setBackgroundResource(R.drawable.sylanix_shape_radius_blue);
		}

		/**
		 * The button is disabled on every tick, so it stays disabled for the whole countdown.
		 */
		public void onTick(long millisUntilFinished) {
			btnGetCode.setText(millisUntilFinished / 1000 + "秒后重新获取");
			btnGetCode.setEnabled(false);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
