/*
 * Login screen: the left title button closes it, the right one opens registration, and the help
 * link shows a dialog with the service phone number. The login button validates the input, then
 * hands the trimmed phone and password to the inherited loadLogin. The phone field is pre-filled
 * from saved data and can also be filled from the registration screen's result under request code
 * 1000.
 */
package com.sylanix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.sylanix.android.haoxueche.R;
import com.sylanix.application.BaseApplication;
import com.sylanix.custom.view.SelectTelPhoneDialog;
import com.sylanix.custom.view.TopTitleLayout;

/**
 * 个人中心_登录
 */
public class MyLoginActivity extends SylanixBaseLoginActivity implements
		View.OnClickListener {

	/**
	 * Login screen; the request itself and the goMian and isFromPush flags come from
	 * SylanixBaseLoginActivity.
	 */
	private TopTitleLayout title;

	private Button mtologin;

	private EditText mpassword_edit;

	private View vNeedHelp;

	/**
	 * Static reference to the latest instance, set in onCreate and used for toasts and intents.
	 */
	private static Context con;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		con = this;
		BaseApplication.getInstatnce().addAty(this);
		setContentView(R.layout.sylanix_my_login);
		// Both extras are read into the inherited fields before the views are set up.
		goMian = getIntent().getBooleanExtra("goMain", false);
		isFromPush = getIntent().getBooleanExtra("fromPush", false);
		initView();
	}

	void initView() {
		title = new TopTitleLayout(this) {
			@Override
			public void onClickLeftButton(View view, Activity activity) {
				MyLoginActivity.this.finish();
			}

			@Override
			public void onClickRightButton(View view, Activity activity) {
				MyLoginActivity.this.startActivity(new Intent(MyLoginActivity.this.mContext, MyRegisterActivity.class));
				StatService.onEvent(MyLoginActivity.this,
						"login_click_register", "login_click_register", 1);
			}
		};
		title.setTitle(getString(R.string.login));
		title.setRightButtonText(getString(R.string.register));
		mphone_edit = (EditText) findViewById(R.id.my_login_phone_edit);
		mpassword_edit = (EditText) findViewById(R.id.my_login_password_edit);

		mtologin = (Button) findViewById(R.id.my_login_btn);
		mtologin.setOnClickListener(this);

		if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.Phone)) {
			mphone_edit.setText(mLoginEntity.Phone);
		}
		
		vNeedHelp = findViewById(R.id.my_login_register_btn);
		vNeedHelp.setOnClickListener(this);
		
		// The saved login phone is applied after mLoginEntity.Phone, so it wins when both exist.
		if (!TextUtils.isEmpty(mSp.getLoginPhone())) {
			mphone_edit.setText(mSp.getLoginPhone());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_login_btn:
			StatService.onEvent(this, "login_click_login", "login_click_login", 1);
			// Validation checks the untrimmed text but the trimmed text is sent. For example, a
			// password of "  abc " has 6 characters and passes, yet "abc" is what gets sent.
			if (checkThePassword()) {
				loadLogin(mphone_edit.getText().toString().trim(),
						mpassword_edit.getText().toString().trim());
			}
			break;
		case R.id.my_login_lose_password:
			StatService.onEvent(this, "login_click_forgot_pwd", "login_click_forgot_pwd", 1);
			Intent in_pwd = new Intent(con, FindPasswordActivity.class);
			startActivity(in_pwd);
			break;
		case R.id.my_login_register_btn:
			StatService.onEvent(this, "login_click_help", "login_click_help", 1);
			SelectTelPhoneDialog dialog = new SelectTelPhoneDialog(this, false, "", getString(R.string.service_tel));
			dialog.show();
			break;
		}
	}

	/**
	 * Returns true only when both fields are non-empty and the password has at least 6 characters.
	 * The phone's format is not checked, and each failure shows its own toast.
	 */
	boolean checkThePassword() {
		boolean isTrue = false;
		String phone = mphone_edit.getText().toString();
		String password = mpassword_edit.getText().toString();
		if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {
			if (password.length() < 6) {
				Toast.makeText(con, "请输入至少六位的密码", Toast.LENGTH_SHORT).show();
			} else {
				isTrue = true;
			}
		} else {
			Toast.makeText(con, "手机号码或密码不能为空", Toast.LENGTH_SHORT).show();
		}
		return isTrue;
	}

	/**
	 * Opens the same screen as onClick's forgot-password case, but without logging the analytics
	 * event.
	 */
	public void onTextClick(View v) {
		switch (v.getId()) {
		case R.id.my_login_lose_password:
			startActivity(new Intent(mContext, FindPasswordActivity.class));
			break;
		}
	}

	@Override
	protected void onActivityResult(int rqCode, int rsCode, Intent data) {
		super.onActivityResult(rqCode, rsCode, data);
		// 1000: 注册页返回
		if (rsCode == RESULT_OK && 1000 == rqCode) {
			// Only a non-empty phone from the result replaces the field's text.
			if (data != null) {
				String phone = data.getStringExtra("phone");
				if (!TextUtils.isEmpty(phone)) {
					mphone_edit.setText(phone);
				}
			}
		}
	}
}
