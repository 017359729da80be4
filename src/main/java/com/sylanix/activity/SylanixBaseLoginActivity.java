/*
 * Runs the login chain that login screens extend. loadGetKey asks for a key with request 6029,
 * then phone login 4001 follows. If 4001 fails, account login 6027 is tried with the same
 * credentials. If 4001 succeeds, the session id is reset and user info 4015 is fetched. The 4015
 * step stores the user, sets preferences, starts push and moves to the next screen. The account
 * and pwd fields carry credentials across these asynchronous replies.
 */
package com.sylanix.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import com.sylanix.application.BaseApplication;
import com.sylanix.http.entity.SylanixGetKeyRq;
import com.sylanix.http.entity.SylanixGetKeyRs;
import com.sylanix.http.entity.SylanixLoginByAccountRq;
import com.sylanix.http.entity.SylanixLoginByAccountRs;
import com.sylanix.http.entity.SylanixLoginRq;
import com.sylanix.http.entity.SylanixLoginRs;
import com.sylanix.http.entity.SylanixUserInfoRq;
import com.sylanix.http.entity.SylanixUserInfoRs;
import com.sylanix.http.entity.SylanixUserInfoRsEntity;
import com.sylanix.http.mapinfo.HttpConstantUtil;
import com.sylanix.http.message.HttpMessage;
import com.sylanix.view.util.BaseUtil;
import com.sylanix.view.util.T;

public class SylanixBaseLoginActivity extends SylanixActivity {
	/**
	 * Kept so that later steps in the chain can resend the same credentials after each reply.
	 */
	public String account;
	public String pwd;
	public String equipmentid;
	public String privatekey;
	public static final int CODE_BIND_PHONE = 1000;
	/**
	 * A subclass must assign this field before a 6027 reply carrying a mobile number arrives,
	 * because that branch writes into it.
	 */
	public EditText mphone_edit;
	/**
	 * Passed to finishAllAty, and decides whether a successful login opens FrameMainActivity.
	 */
	public boolean goMian = false;
	public boolean isFromPush = false;
	/**
	 * Nothing in this private class sets this to true, so the 6029 reply continues to loadLogin.
	 */
	private boolean goLoginByAccount=false;

	@Override
	public void init() {
		super.init();
	}

	/**
	 * First step of the chain. The dialog shown here stays up through 6029 and 4001 until a later
	 * branch dismisses it.
	 */
	public void loadGetKey(String account, String pw) {
		if (isNetAvailable(true)) {
			SylanixGetKeyRq rq = new SylanixGetKeyRq();
			this.account = account;
			this.pwd = pw;
			equipmentid = BaseUtil.getUuid();
			rq.equipmentid = equipmentid;
			mLoadDialog.show();
			HttpMessage.getinstance().result(this, 6029, rq, "POST", this);
		}
	}

	public void loadLogin(String account, String pw) {
		if (isNetAvailable(true)) {
			SylanixLoginRq rq = new SylanixLoginRq();
			this.account = account;
			rq.password = pw;
			this.pwd = pw;
			rq.phone = account;
			mLoadDialog.show();
			HttpMessage.getinstance().result(this, 4001, rq, "POST", this);
			mLoadDialog.setRq(4001);
		}
	}

	/** 账号登录接口 */
	public void loadLoginByAccount(String account, String password) {
		// Shows no dialog itself; as the fallback after a failed 4001 it runs under the dialog
		// opened by loadGetKey, and the 6027 branch dismisses it.
		if (isNetAvailable(true)) {
			SylanixLoginByAccountRq rq = new SylanixLoginByAccountRq();
			rq.username = account;
			rq.password = password;
			HttpMessage.getinstance().result(this, 6027, rq, "POST", this);
			mLoadDialog.setRq(6027);
		}
	}

	public void loadUserInfoRequest() {
		// The request carries no fields, so it relies on the session id set just before by
		// resetSid.
		if (isNetAvailable(true)) {
			SylanixUserInfoRq rq = new SylanixUserInfoRq();
			HttpMessage.getinstance().result(this, HttpConstantUtil.MSG_SYLANIX_USER_INFO, rq, "POST", this);
			mLoadDialog.setRq(HttpConstantUtil.MSG_SYLANIX_USER_INFO);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		super.handleMessage(msg);
		// what 0 carries an error text in obj, which is shown after the dialog is dismissed.
		if (msg.what == 0) {
			String errorMsg = (String) msg.obj;
			mLoadDialog.dismiss();
			T.show(mContext, errorMsg);
		}
		if (msg.getData().getBoolean("isNetWork")) {
			Log.d("MyLoginActivity", "msg.getdata::" + msg.getData());
			switch (msg.what) {
			case 6029:
				SylanixGetKeyRs mKeyRs = msg.getData().getParcelable("result");
				if (mKeyRs != null && mKeyRs.data != null && mKeyRs.data.key != null) {
					privatekey = mKeyRs.data.key;
					if (goLoginByAccount) {
						goLoginByAccount = false;
						loadLoginByAccount(account, pwd);
					} else {
						loadLogin(account, pwd);
					}
				} else {
					mLoadDialog.dismiss();
				}
				break;
			case 4001:
				SylanixLoginRs mLoginRs = msg.getData().getParcelable("result");
				if (mLoginRs == null) {
					mLoadDialog.dismiss();
					break;
				}
				// The session id is replaced before user info is requested, so that request runs
				// under the new session; a non-zero errcode retries as account login.
				if (mLoginRs.errcode == 0) {// 成功，直接走下面逻辑
					HttpMessage.getinstance().resetSid(this, mLoginRs.data.sid);
					loadUserInfoRequest();
				} else {
					loadLoginByAccount(account, pwd);
				}
				break;
			case 6027:
				mLoadDialog.dismiss();
				SylanixLoginByAccountRs rs = msg.getData().getParcelable("result");
				if (rs != null) {
					if (rs.errcode == 0) {
						if (rs.data != null) {
							if (rs.data.isSuccess == 1) {
								// With isSuccess 1, a returned mobile fills the phone field and
								// asks for a new phone login; without one, BindPhoneActivity opens
								// for result CODE_BIND_PHONE.
								if (!TextUtils.isEmpty(rs.data.mobile)) {// 需要使用手机号码登陆
									mphone_edit.setText(rs.data.mobile);
									T.show(mContext, "请使用手机号码重新登录!");
								} else {// 直接转绑定手机号
									Intent i = new Intent(mContext, BindPhoneActivity.class);
									i.putExtra("info", rs.data);
									startActivityForResult(i, CODE_BIND_PHONE);
								}
							} else {
								T.show(mContext, rs.errmsg);
							}
						}
					} else {
						T.show(mContext, rs.errmsg);
					}
				}
				break;
			case 4015:
				mLoadDialog.dismiss();
				SylanixUserInfoRs mUserInfoRs = msg.getData().getParcelable("result");
				if (mUserInfoRs == null) {
					break;
				}
				if (mUserInfoRs.errcode == 0 && mUserInfoRs.data != null) {
					// The fetched entity becomes the shared login entity, other activities are
					// finished, and push is set up for the student and school.
					isAutoLogined = true;
					mLoginEntity = new SylanixUserInfoRsEntity();
					mLoginEntity = mUserInfoRs.data;
					BaseApplication.getInstatnce().finishAllAty(goMian);
					BaseApplication.huanXinLogin(mLoginEntity.studentId);
					if (!TextUtils.isEmpty(this.account)) {// 账号
						mSp.setLoginPhone(this.account);
					}
					BaseApplication.getInstatnce().initPush(mLoginEntity.studentId, mLoginEntity.SchoolCode);
					mSp.saveIsLogined(true);
					mSp.getLoginDB().savedUser(mLoginEntity);
					// 取出下标为3的一位
					String canToday = "0";
					// The stored user "0" must have a SchoolLimit longer than 3 characters.
					// Example: "1101" gives "1", and any shorter or empty value leaves "0".
					if (mSp.getLoginDB().getTheLoginedUser("0") != null
							&& !TextUtils.isEmpty(mSp.getLoginDB().getTheLoginedUser("0").SchoolLimit)
							&& mSp.getLoginDB().getTheLoginedUser("0").SchoolLimit.length() > 3) {
						canToday = mSp.getLoginDB().getTheLoginedUser("0").SchoolLimit.substring(3, 4);
					}
					mSp.setCanSeeToday(canToday);
					if (mLoginEntity != null) {
						if (!TextUtils.isEmpty(mLoginEntity.TheDay)) {
							// TheDay is parsed as an int and saved as the number of bookable days.
							mSp.setCanBookDay(Integer.parseInt(mLoginEntity.TheDay));
						}
						if (mLoginEntity.IsServer == 1) {
							mSp.saveCurrentSelect("1");
						}
					}
					// A login started from push always opens MessageAndDialogActivity; otherwise
					// FrameMainActivity opens only when goMian is set, and the screen stays open
					// if not.
					if (isFromPush) {
						Intent intent = new Intent(this, MessageAndDialogActivity.class);
						intent.putExtra("fromPush", isFromPush);
						startActivity(intent);
						finish();
					} else {
						if (goMian) {
							Intent intent = new Intent(this, FrameMainActivity.class);
							startActivity(intent);
							finish();
						}
					}
				} else {
					// A failed user-info reply marks the app as logged out.
					mSp.saveIsLogined(false);
					Toast.makeText(mContext, mUserInfoRs.errmsg, Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
		return false;
	}
}
