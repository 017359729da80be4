/*
 * Base activity that, in onCreate, sets up the shared handler, loading dialog, preferences and
 * stored login user. It receives raw HTTP replies through onReponse and onError and turns them
 * into handler messages that subclasses read in handleMessage. A reply with errcode 999999 marks
 * the user logged out and, unless the login screen is on top, shows a dialog whose buttons both
 * call goLogin. It also cancels this context's requests on stop, reloads user data on restart and
 * reports resume and pause to StatService.
 */
package com.sylanix.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.sylanix.android.haoxueche.R;
import com.sylanix.application.BaseApplication;
import com.sylanix.custom.view.CustomDialog;
import com.sylanix.custom.view.SylanixDialog;
import com.sylanix.custom.view.SylanixDialog.OnDialogClickListener;
import com.sylanix.db.SylanixLoginDB;
import com.sylanix.http.entity.SylanixUserInfoRsEntity;
import com.sylanix.http.message.HttpMessage;
import com.sylanix.http.service.HttpRequesterIntf;
import com.sylanix.http.util.HttpReadDataUtil;
import com.sylanix.third.easemob.activity.BaseActivity;
import com.sylanix.view.util.ActivityManager;
import com.sylanix.view.util.BaseSharedPreferenceHelper;
import com.sylanix.view.util.T;
import com.sylanix.view.util.ViewUtilTools;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SylanixActivity extends BaseActivity implements Callback, HttpRequesterIntf {

	public BaseSharedPreferenceHelper mSp;
	public boolean islogined = false;

	/**
	 * Created in init with this activity as callback, so every message posted by onReponse and
	 * onError reaches handleMessage.
	 */
	public Handler handler;

	public Toast mToast;

	public CustomDialog mLoadDialog;

	public SylanixLoginDB mLocalDataBase;

	public SylanixUserInfoRsEntity mLoginEntity;

	/**
	 * When false, an expired session logs out silently instead of showing the dialog.
	 */
	public boolean isShowStatusError=true;

	public Context mContext;

	public boolean isAutoLogined=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		init();
	}

	/**
	 * @Description:初始化数据
	 */
	public void init() {
		mContext=this;
		handler = new Handler(this);
		mLoadDialog = CustomDialog.createDialog(this);
		mLoadDialog.setCanceledOnTouchOutside(false);
		mSp = new BaseSharedPreferenceHelper(this);
		// Both buttons dismiss and go to login, so closing the dialog always leaves this screen.
		dialog=new SylanixDialog(this,"温馨提示","账号在其他设备登录或登录状态已过期,请重新登录!",true,new OnDialogClickListener() {
			@Override
			public void onPositive(Dialog dialog) {
				dialog.dismiss();				
				goLogin();
			}			
			@Override
			public void onCancle(Dialog dialog) {
				dialog.dismiss();
				goLogin();
			}
		});
		loadUserData();
	}

	/**
	 * Also called from onRestart, so login state changed elsewhere is picked up.
	 */
	private void loadUserData() {
		mLocalDataBase = mSp.getLoginDB();
		mLoginEntity = mLocalDataBase.getTheLoginedUser("0");
		islogined = mSp.getIsLogined();
	}

	@Override
	public void onError(Object rqTag, String error) {
		// Posts what -1 with the error text; the base handleMessage turns it into the network
		// toast.
		Message msg = handler.obtainMessage();
		msg.what = -1;
		msg.obj = error;
		handler.sendMessage(msg);
		if (mLoadDialog != null)
			mLoadDialog.removeRq(rqTag);
		if (mLoadDialog != null && mLoadDialog.isShowing()) {
			mLoadDialog.dismiss();
		}
	}

	@Override
	public void onFileDownloaded(Object rqTag, InputStream data) throws IOException {

	}

	public void logout() {
		mSp.saveIsLogined(false);
		if (!TextUtils.isEmpty(mLoginEntity.studentId)) {
			mLocalDataBase.updateIsLoginByID(mLoginEntity.studentId, "1");
		}
	}

	@Override
	public void onReponse(Object rqTag, InputStream data) throws IOException {
		// The request tag must be an integer string such as "1013"; it becomes the message key.
		int key = Integer.parseInt(rqTag.toString());
		byte[] catchByte = HttpReadDataUtil.readDataFromIS(data);
		String res = new String(catchByte);
		if (mLoadDialog != null)
			mLoadDialog.removeRq(rqTag);
		if (TextUtils.isEmpty(res))
			return;
		try {
			JSONObject jsonObject = new JSONObject(res);
			// 999999 is handled here, before any subclass sees the reply. On the login screen,
			// errmsg is posted as what 0 instead of opening the dialog.
			if (jsonObject.getInt("errcode") == 999999) {
				mSp.saveIsLogined(false);
				if (!ActivityManager.getTopActivity(this).toString().equals(MyLoginActivity.class.getName().toString())
						) {
					hander.sendEmptyMessage(1);
				} else {
					Message msg = handler.obtainMessage(0, jsonObject.get("errmsg") + "");
					handler.sendMessage(msg);
				}
			} else {
				Message msg = HttpMessage.getinstance().getMessage(key, res);
				handler.sendMessage(msg);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			Message msg = HttpMessage.getinstance().getMessage(key, res);
			handler.sendMessage(msg);
		} catch (JSONException e) {
			e.printStackTrace();
			Message msg = HttpMessage.getinstance().getMessage(key, res);
			handler.sendMessage(msg);
		}
	}

	private SylanixDialog dialog;
	/**
	 * Shows the expiry dialog only when it is not already showing, so several expired replies open
	 * one dialog.
	 */
	private Handler hander = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if(!isShowStatusError){
				logout();
			}else{
				if(dialog!=null && !dialog.isShowing()){
					dialog.show();
					if(mLoadDialog!=null && mLoadDialog.isShowing())
						mLoadDialog.dismiss();
				}
			}
		};
	};
	
	/**
	 * Finishes all tracked activities, opens login with goMain true, then finishes this one.
	 */
	private void goLogin(){
		logout();
		//关闭之前的Activity
		BaseApplication.getInstatnce().finishAllAty(false);
		startActivity(new Intent(mContext,MyLoginActivity.class).putExtra("goMain",true));//退出时直接退出app到登录界面;
		finish();
	}

	public boolean isNetAvailable(boolean flag) {
		if (!ViewUtilTools.isNetworkAvailable(this)) {
			if (flag) {
				showNetError();
			}
			return false;
		}
		return true;
	}

	public void showNetError() {
		mToast = ViewUtilTools.getToastInstance(this, getString(R.string.net_not_stale), -1);
		mToast.show();
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == -1) {
			T.show(mContext, R.string.net_not_stale);
			return true;
		}
		return false;
	}

	/**
	 * Returns true after opening the login screen when there is no stored user or the logged-in
	 * flag is false. Returns false when the caller may go on.
	 */
	public boolean isGoLogin() {
		if (mLoginEntity == null) {
			startActivity(new Intent(mContext, MyLoginActivity.class));
		} else if (!islogined) {
			startActivity(new Intent(mContext, MyLoginActivity.class));
		} else {
			return false;
		}
		return true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mLoadDialog != null && mLoadDialog.isShowing()) {
			mLoadDialog.dismiss();
		}
		// Cancels pending requests tied to this context once the screen stops.
		HttpMessage.getinstance().cancelByContext(this, true);
	}

	public void cancelAllRq() {
		HttpMessage.getinstance().cancelAll();
	}

	public void cancelRqById(Object obj) {
	}

	public void cancelRqByTag(int value) {
		HttpMessage.getinstance().cancelByKey(this, value, true);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		loadUserData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	
}
