/*
 * Base class for fragments that send HTTP requests through HttpMessage and get the replies as
 * Handler messages. Subclasses must call init before any request: it creates the handler, load
 * dialog, preference helper and login-expired dialog, and loads the stored user. onReponse treats
 * errcode 999999 as an expired login and shows a dialog that leads to the login screen. Every
 * other non-empty body, including one that fails to parse, becomes a Message built from the
 * request tag and goes to handleMessage. onStop cancels this fragment's pending requests, and the
 * fragment reports resume and pause to StatService.
 */
package com.sylanix.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.sylanix.activity.MyLoginActivity;
import com.sylanix.android.haoxueche.R;
import com.sylanix.application.BaseApplication;
import com.sylanix.custom.view.CustomDialog;
import com.sylanix.custom.view.SylanixDialog;
import com.sylanix.db.SylanixLoginDB;
import com.sylanix.http.entity.SylanixUserInfoRsEntity;
import com.sylanix.http.message.HttpMessage;
import com.sylanix.http.service.HttpRequesterIntf;
import com.sylanix.http.util.HttpReadDataUtil;
import com.sylanix.view.util.ActivityManager;
import com.sylanix.view.util.BaseSharedPreferenceHelper;
import com.sylanix.view.util.T;
import com.sylanix.view.util.ViewUtilTools;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SylanixFragment extends Fragment implements Handler.Callback, HttpRequesterIntf{
	
	public Handler handler;
	public CustomDialog mLoadDialog;
	public BaseSharedPreferenceHelper mSp;
	public Toast mToast;
	public SylanixLoginDB mLocalDataBase;
	public SylanixUserInfoRsEntity mLoginEntity;
	/**
	 * Login-expired prompt, created once in init. The isShowing check in onReponse keeps a second
	 * copy from opening.
	 */
	private SylanixDialog dialog;

	public void init() {
		handler = new Handler(this);
		mSp = new BaseSharedPreferenceHelper(getActivity());
		mLoadDialog = CustomDialog.createDialog(getActivity());
		
        // Both buttons dismiss the prompt and go to login, so the user cannot stay on the current
        // screen.
        dialog = new SylanixDialog(getActivity(), "温馨提示",
                "账号在其他设备登录或登录状态已过期,请重新登录", true, new SylanixDialog.OnDialogClickListener() {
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
		
		loadUserData ();
	}
	
	/**
	 * load Login user
	 */
	private void loadUserData() {
		mLocalDataBase = mSp.getLoginDB(); // 获取本地登录用户存储对象
		// Looks up the stored user under key "0". goLogin reads studentId from this entity, so the
		// lookup must return an object.
		mLoginEntity = mLocalDataBase.getTheLoginedUser("0");
	}
	
	private void goLogin () {
		// Clears the logged-in preference before marking the stored user by id with "1", closing
		// every activity and opening the login screen with goMain set.
		mSp.saveIsLogined(false);
		
		if (!TextUtils.isEmpty(mLoginEntity.studentId)) {
			mLocalDataBase.updateIsLoginByID(mLoginEntity.studentId,"1");
		}
		
		BaseApplication.getInstatnce().finishAllAty(false);
		startActivity(new Intent(getActivity(), MyLoginActivity.class)
				.putExtra("goMain", true));
		getActivity().finish();
	}
	
	/**
	 * 服务器没回数据
	 */
	@Override
	public void onError(Object tag, String error) {
		// what -1 sends the failure to handleMessage, where the base class shows the network
		// toast.
		Message msg = handler.obtainMessage();
		msg.what = -1;
		msg.obj = error;
		handler.sendMessage(msg);
	}

	@Override
	public void onFileDownloaded(Object tag, InputStream stream)
			throws IOException {

	}

	@Override
	public void onReponse(Object tag, InputStream data) throws IOException {
		// parseInt sits outside the try block, so a tag that is not an integer throws out of this
		// method.
		int key = Integer.parseInt(tag.toString());
		byte[] catchByte = HttpReadDataUtil.readDataFromIS(data);
		// Decodes with the platform default charset, which is UTF-8 on Android.
		String res = new String(catchByte);
		// An empty body sends no message at all.
		if (!TextUtils.isEmpty(res)) {
			try {
				JSONObject objErrorCode = new JSONObject(res);
				int nErrorCode = objErrorCode.getInt("errcode");
				// An expired login sends no message. The prompt opens unless the login activity is
				// already on top or the prompt is already showing.
				if (999999 == nErrorCode) {
					// goto login page
					if (!ActivityManager.getTopActivity(getActivity()).toString().equals(MyLoginActivity.class.getName().toString())) {
						if (dialog != null && !dialog.isShowing()) {
							dialog.show();
						}						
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
	}

	@Override
	public boolean handleMessage(Message msg) {
		// 处理网络连接异常
		if (msg.what == -1) {
			T.show(getActivity(), R.string.net_not_stale);
			// Returning true marks the network-error message as consumed.
			return true;
		}

		return false;
	}
	
	/**
	 * 判断网络是否可用
	 * 
	 * @param isToast
	 *            网络不可用时是否提示
	 * @return 网络可用时返回true
	 */
	public boolean isNetAvailable(boolean isToast) {
		if (ViewUtilTools.isNetworkAvailable(getActivity()) == false) {
			if (isToast) {
				mToast = ViewUtilTools.getToastInstance(getActivity(),
						getActivity().getString(R.string.net_not_stale),
						-1);
				mToast.show();
			}
			return false;
		}
		return true;
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Cancels requests registered with this fragment as callback, so replies stop arriving
		// once the fragment is stopped.
		HttpMessage.getinstance().cancelByObj(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		StatService.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
