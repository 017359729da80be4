/*
 * Changes the logged-in student's password and then forces a fresh login. updateClick validates
 * the three fields and records an analytics event. It then sends the old and new passwords, with
 * the student's id and phone, under request code 6007. handleMessage reads the first result in the
 * reply; a Result of 1 clears the saved login flag, marks the local user row, closes the tracked
 * activities and opens the login screen with goMain set.
 */
package com.sylanix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.sylanix.android.haoxueche.R;
import com.sylanix.application.BaseApplication;
import com.sylanix.custom.view.TopTitleLayout;
import com.sylanix.http.entity.BaseResult;
import com.sylanix.http.entity.SylanixUpdatePwdRs;
import com.sylanix.http.entity.SylanixUpdateUserPasswordRq;
import com.sylanix.http.message.HttpMessage;
import com.sylanix.view.util.InputRuleUtil;
import com.sylanix.view.util.T;

public class MyUpdatePasswordActivity extends SylanixActivity {

	private EditText etOldPwd;
	private EditText etNewPwd;
	private EditText etNewConfirmPwd;
	
	/**
	 * updateClick fills these and loadUpdateUserPasswordRequest reads them later, so the request
	 * carries exactly the trimmed values that passed validation.
	 */
	private String oldPwd;
	private String newPwd;
	private String newConfirmPwd;
	
	private TopTitleLayout title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sylanix_update_password);
		init();
		initView();
	}

	private void initView() {
		etOldPwd = (EditText) findViewById(R.id.sylanix_et_update_pwd_old);
		etNewPwd = (EditText) findViewById(R.id.sylanix_et_update_pwd_new);
		etNewConfirmPwd = (EditText) findViewById(R.id.sylanix_et_update_pwd_new_confirm);
		title = new TopTitleLayout(this);
		title.setTitle(getString(R.string.change_passwrod));
	}
	
	/**
	 * 更新密码
	 */
	public void updateClick(View v){
		StatService.onEvent(this, "my_update_pwd_click_save", "my_update_pwd_click_save", 1);
		oldPwd = etOldPwd.getText().toString().trim();
		newPwd = etNewPwd.getText().toString().trim();
		newConfirmPwd = etNewConfirmPwd.getText().toString().trim();
		// The checks run in a fixed order: old password present, new password legal, confirmation
		// present, then both new entries equal. Only the first failure is reported.
		if (TextUtils.isEmpty(oldPwd)) {
			T.show(mContext, R.string.please_input_now_pwd);
			return;
		} else if (!InputRuleUtil.isLegalPWD(mContext, newPwd)) {
			// This branch shows no message of its own; any feedback about an invalid new password
			// is left to isLegalPWD.
			return;
		} else if (TextUtils.isEmpty(newConfirmPwd)) {
			T.show(mContext, R.string.please_input_new_pwd_again);
			return;
		} else if (!newPwd.equals(newConfirmPwd)) {
			// Both entries were trimmed above, so "abc " and "abc" compare equal and never reach
			// this message.
			T.show(mContext, R.string.password_not_equal);
			return;
		}
		if (mLoginEntity != null) {
			if (isNetAvailable(true)) {
				loadUpdateUserPasswordRequest();
			}
		}
	}

	private void loadUpdateUserPasswordRequest() {
		mLoadDialog.show();
		mLoadDialog.setRq(6007);
		SylanixUpdateUserPasswordRq rq = new SylanixUpdateUserPasswordRq();
		rq.userId = mLoginEntity.studentId;
		rq.phone = mLoginEntity.Phone;
		rq.oldPassord = oldPwd;
		rq.password = newPwd;

		HttpMessage.getinstance().result(this, 6007, rq,
				"POST", this);
	}

	private void loadLoginOut() {
		mSp.saveIsLogined(false);
		// The local row is only updated when a student id is present, while the saved login flag
		// is cleared in every case.
		if (!TextUtils.isEmpty(mLoginEntity.studentId)) {
			mLocalDataBase.updateIsLoginByID(mLoginEntity.studentId, "1");
		}
		BaseApplication.getInstatnce().finishAllAty(false);
		startActivity(new Intent(mContext, MyLoginActivity.class).putExtra("goMain", true));
		finish();
	}

	@Override
	public boolean handleMessage(Message msg) {
		mLoadDialog.dismiss();
		if (msg.what == 0) {
			String result = (String) msg.obj;
		}
		if (msg.getData().getBoolean("isNetWork")) {
			switch (msg.what) {
			case 6007:
				SylanixUpdatePwdRs rs = msg.getData().getParcelable("result");
				if (rs != null) {
					if (rs.errcode < 0) {
						Toast.makeText(mContext, rs.errmsg,
								Toast.LENGTH_SHORT).show();
					} else {
						// When errcode is zero or above and the content list is empty, errmsg is
						// shown. When the list has entries, the first entry's ResultMsg is shown
						// whether or not Result is 1, and only a Result of 1 logs the user out.
						if (rs.data != null && rs.data.content != null) {
							if (rs.data.content.size() > 0) {
								BaseResult r = rs.data.content.get(0);
								if (r.Result == 1) { // 修改成功
									loadLoginOut();
								}
								T.show(mContext, r.ResultMsg);
							} else {
								T.show(mContext, rs.errmsg);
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
}
