/*
 * Hosts the app's three bottom tabs and switches between them, keeping the chosen index in shared
 * preferences so other screens and later launches see the same tab. On creation it loads the
 * logged-in user, restores the stored tab, asks the server for a newer version, and starts push
 * only for a logged-in user with a student id. The version reply arrives in onReponse, is turned
 * into a Message and passed to mHandler, which may show an update dialog. The dialog's positive
 * button starts the download service with the saved URL. Pressing back twice within two seconds
 * closes every tracked activity.
 */
package com.sylanix.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Notification;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.sylanix.android.haoxueche.R;
import com.sylanix.application.BaseApplication;
import com.sylanix.custom.view.SylanixDialog;
import com.sylanix.db.SylanixLoginDB;
import com.sylanix.http.entity.SylanixUserInfoRsEntity;
import com.sylanix.http.entity.VersionUpdate;
import com.sylanix.http.entity.VersionUpdateRq;
import com.sylanix.http.entity.VersionUpdateRs;
import com.sylanix.http.message.HttpMessage;
import com.sylanix.http.service.HttpRequesterIntf;
import com.sylanix.http.util.HttpReadDataUtil;
import com.sylanix.view.util.BaiduPushUtil;
import com.sylanix.view.util.BaseSharedPreferenceHelper;
import com.sylanix.view.util.BaseUtil;
import com.sylanix.view.util.UpdateService;
import com.sylanix.view.util.ViewUtilTools;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class FrameMainActivity extends SylanixTabActivity implements SylanixDialog.OnDialogClickListener, HttpRequesterIntf, View.OnClickListener {
	private static final String TAG = "FrameMainActivity";
	// LinearLayout
	private LinearLayout ll_index, ll_order, ll_my;
	// ImageView
	private ImageView image_index, image_order, image_my;
	// TextView
	private TextView text_index, text_order, text_my;
	/**
	 * Time of the last back press that showed the exit hint; starting at 0 makes the first press
	 * always show the hint.
	 */
	private long exitTime = 0;
	/**
	 * Index of the shown tab: 0 first, 1 second (needs login), 2 third. It is mirrored in
	 * preferences as a string.
	 */
	private int currentSelect = 0;

	private String TEXT_COLOR_SELECT = "#2babee";
	private String TEXT_COLOR_NORMAL = "#b2b2b3";

	private SylanixDialog updateDialog;
	/**
	 * Download URL from the latest version reply, read by onPositive; when it is null or empty,
	 * the positive button only closes the dialog.
	 */
	private String urlAddress;

	private SylanixLoginDB mLocalDataBase;
	private BaseSharedPreferenceHelper mSP;
	private SylanixUserInfoRsEntity mLoginEntity;

	/**
	 * Maps each request handle returned by HttpMessage to its request code, here only 6024.
	 */
	public Map<Object, Integer> httpType = new HashMap<Object, Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sylanix_frame);

		BaseApplication.getInstatnce().addAty(this);

		mSP = new BaseSharedPreferenceHelper(this);
		mLocalDataBase = mSP.getLoginDB();
		mLoginEntity   = mLocalDataBase.getTheLoginedUser("0");
		// Restores the tab saved by this or another screen; the stored string must parse as an
		// integer or creation fails with NumberFormatException.
		currentSelect  = Integer.parseInt(mSP.getCurrentSelect());

		ll_index = (LinearLayout) findViewById(R.id.MyBottomSearchBtn);
		image_index = (ImageView) findViewById(R.id.MyBottomSearchImg);
		text_index = (TextView) findViewById(R.id.MyBottomSearchTxt);
		ll_index.setOnClickListener(this);

		ll_order = (LinearLayout) findViewById(R.id.MyBottomMoreBtn);
		image_order = (ImageView) findViewById(R.id.MyBottomMoreImg);
		text_order = (TextView) findViewById(R.id.MyBottomMoreTxt);
		ll_order.setOnClickListener(this);

		ll_my = (LinearLayout) findViewById(R.id.MyBottomMyBtn);
		image_my = (ImageView) findViewById(R.id.MyBottomMyImg);
		text_my = (TextView) findViewById(R.id.MyBottomMyTxt);
		ll_my.setOnClickListener(this);

		// 首次显示时将搜索界面设为前台界面
		image_index.setImageResource(R.drawable.tab_search_pressed);
		text_index.setTextColor(Color.parseColor(TEXT_COLOR_SELECT));
		setContainer(R.id.sylanix_container);

		// Applies the restored index, which repaints all three tabs and shows that tab's content,
		// overriding the first-tab look set just above.
		changeMenuFocus();

		requestVersionUpdate();
		
		// Push registration and the custom notification layout are set up only for a logged-in
		// user whose record has a non-empty student id; a guest gets neither.
		if(mSP.getIsLogined() && mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.studentId)){
			// 百度云推送
			PushManager.startWork(this, 0, BaiduPushUtil.getBaiduPushApiKey(this, "api_key"));
			
			// 定制通知栏的样式
	        Resources resource        = getResources();
	        String pkgName            = getPackageName();
	        CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(
	        	resource.getIdentifier("notification_custom_builder", "layout", pkgName), // 通知栏的view
				resource.getIdentifier("notification_icon", "id", pkgName), // 通知栏得图标
				resource.getIdentifier("notification_title", "id", pkgName), // 通知栏的标题
				resource.getIdentifier("notification_text", "id", pkgName) // 通知栏的文本
	        );
	        
	        cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);  // 通知栏的属性: 点击后自动消失
	        cBuilder.setNotificationDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND);  // 震动属性: 震动+声音
	        cBuilder.setStatusbarIcon(this.getApplicationInfo().icon);  // 通知栏图标
	        cBuilder.setLayoutDrawable(resource.getIdentifier("simple_notification_icon", "drawable", pkgName)); // 通知栏下拉后显示的图标
	        cBuilder.setNotificationSound(Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "6").toString()); // 通知栏声音
	        
	        // Registers the custom notification layout with the push service under builder id 1.
	        PushManager.setNotificationBuilder(this, 1, cBuilder);
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.MyBottomSearchBtn) {
			// Saving before repainting keeps preferences in step with currentSelect, which
			// onRestart compares against the stored value.
			if (currentSelect != 0) {
				currentSelect = 0;
				mSP.saveCurrentSelect(String.valueOf(currentSelect));
				changeMenuFocus();
			}

		} else if (v.getId() == R.id.MyBottomMoreBtn) {
			if (!mSP.getIsLogined()) {// 未登录，跳转登录界面
				// This branch leaves currentSelect untouched; onRestart later picks up any index
				// stored while the login screen was in front.
				Intent intent = new Intent(this, MyLoginActivity.class);
				startActivity(intent);
			} else {
				if (currentSelect != 1) {
					currentSelect = 1;
					mSP.saveCurrentSelect(String.valueOf(currentSelect));
					changeMenuFocus();
				}
			}

		} else if (v.getId() == R.id.MyBottomMyBtn) {
			if (currentSelect != 2) {
				currentSelect = 2;
				mSP.saveCurrentSelect(String.valueOf(currentSelect));
				changeMenuFocus();
			}
		}

	}

	/**
	 * 版本更新
	 */
	private void requestVersionUpdate() {
		// 调用网络
		if (ViewUtilTools.isNetworkAvailable(this)) {
			// Nothing is sent when offline, so no update prompt can appear; code 6024 is what
			// onReponse and mHandler use to route the reply.
			VersionUpdateRq rq = new VersionUpdateRq();
			rq.phoneType = "1";
			Object object = HttpMessage.getinstance().result(this,
					6024, rq, "POST", this);
			httpType.put(object, 6024);
		}
	}

	/**
	 * Repaints icon and text colour of all three tabs for currentSelect, then shows that tab. An
	 * index outside 0 to 2 changes no styling but is still passed to showActivity.
	 */
	private void changeMenuFocus() {
		if (currentSelect == 0) {
			// 搜索产品
			image_index.setImageResource(R.drawable.tab_search_pressed);
			image_order.setImageResource(R.drawable.tab_more_normal);
			image_my.setImageResource(R.drawable.tab_my_normal);
			text_index.setTextColor(Color.parseColor(TEXT_COLOR_SELECT));
			text_order.setTextColor(Color.parseColor(TEXT_COLOR_NORMAL));
			text_my.setTextColor(Color.parseColor(TEXT_COLOR_NORMAL));
		} else if (currentSelect == 1) {
			// 订单
			image_index.setImageResource(R.drawable.tab_search_normal);
			image_order.setImageResource(R.drawable.tab_more_pressed);
			image_my.setImageResource(R.drawable.tab_my_normal);
			text_index.setTextColor(Color.parseColor(TEXT_COLOR_NORMAL));
			text_order.setTextColor(Color.parseColor(TEXT_COLOR_SELECT));
			text_my.setTextColor(Color.parseColor(TEXT_COLOR_NORMAL));

		} else if (currentSelect == 2) {
			// 我的信息
			image_index.setImageResource(R.drawable.tab_search_normal);
			image_order.setImageResource(R.drawable.tab_more_normal);
			image_my.setImageResource(R.drawable.tab_my_pressed);
			text_index.setTextColor(Color.parseColor(TEXT_COLOR_NORMAL));
			text_order.setTextColor(Color.parseColor(TEXT_COLOR_NORMAL));
			text_my.setTextColor(Color.parseColor(TEXT_COLOR_SELECT));
		}
		// 调用TabActivity的监听方法，通知TabActivity切换Activity
		showActivity(currentSelect);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Resets the stored tab to 0 so the next creation of this screen opens on the first tab.
		mSP.saveCurrentSelect(String.valueOf(0));
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		
		// Another screen may have written a new tab index while this one was stopped, or logging
		// out destroyed the shown tab; the UI is only refreshed then.
		int now = Integer.parseInt(mSP.getCurrentSelect());
		if(now != currentSelect || getLocalActivityManager().getCurrentActivity() == null){
			currentSelect = now;
			mSP.saveCurrentSelect(String.valueOf(currentSelect));
			changeMenuFocus();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The version check runs only in onCreate, so a prompt closed here returns only when the
		// screen is created again.
		if (updateDialog != null && updateDialog.isShowing()) {
			updateDialog.dismiss();
		}
		// 如果有任何网络请求都在周期结束前取消
		HttpMessage.getinstance().cancelByContext(this, true);
	}

	/**
	 * 按两次退出程序
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {

			// The first press, or one more than 2000 ms after the last, only shows the hint and
			// records the time. For example, presses at 10,000 and 11,500 ms exit, but presses at
			// 10,000 and 12,100 ms do not.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				// Clears the location flag and finishes every activity registered through addAty
				// before finishing this one.
				BaseApplication.getInstatnce().wantLocation = false;
				BaseApplication.getInstatnce().finishAllAty(true);
				this.finish();
			}
			// Returning true consumes the back press, so the default handling never closes just
			// this screen.
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Repeats the double-press logic of dispatchKeyEvent and shares exitTime with it.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				BaseApplication.getInstatnce().wantLocation = false;
				BaseApplication.getInstatnce().finishAllAty(true);
				this.finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			Bundle data = msg.getData();
			// A message without this flag, such as the one sent by onError, reads false and is
			// ignored.
			boolean isNetWork = data.getBoolean("isNetWork");// 区分网络返回还是本地线程返回

			if (isNetWork) {// 网络
				switch (msg.what) {
				case 6024:
					VersionUpdateRs rs = data
							.getParcelable("result");
					// Only a reply with errcode 0 and a non-empty content list is used, and only
					// its first entry.
					if (null != rs && rs.errcode == 0 && null != rs.data
							&& null != rs.data.content
							&& rs.data.content.size() > 0) {
						VersionUpdate versionUpdate = rs.data.content.get(0);
						// Versions are compared as doubles: a server version of 1.3 against a
						// local 1.2 shows the dialog, while an equal or lower one does nothing.
						// Any exception, such as a non-numeric local version, ends handling
						// without a dialog.
						try {
							// 服务器版本
							double serVersion = versionUpdate.getVersion();
							// 本地版本
							double locVersion = Double
									.parseDouble(BaseUtil.getAppVersion(FrameMainActivity.this));

							// Saved before the comparison, so onPositive always uses the URL from
							// the most recent usable reply.
							urlAddress = versionUpdate.getURLaddress();

							// 有新版本
							if (serVersion > locVersion) {
								// A forced-update flag of 1 passes true to the dialog and blocks
								// back and outside touches; any other flag gives a cancelable
								// dialog.
								if (versionUpdate.getForcedUpdate() == 1) {// 强制更新

									updateDialog = new SylanixDialog(
											FrameMainActivity.this,
											"更新提示", "发现新版本,建议立即更新!",
											true,
											FrameMainActivity.this);
									// 设置返回键失效
									updateDialog.setCancelable(false);
									// 设置点击对话框外侧，Dialog不消失
									updateDialog
											.setCanceledOnTouchOutside(false);
									
								} else {// 非强制更新
									updateDialog = new SylanixDialog(
											FrameMainActivity.this,
											"更新提示", "发现新版本,建议立即更新!",
											false,
											FrameMainActivity.this);
								}

								if (null != updateDialog
										&& !updateDialog.isShowing()) {
									updateDialog.show();
								}
							}
						} catch (Exception e) {
						}
					}
					break;
				}
			}
		}
	};

	@Override
	public void onError(Object request, String error) {
		Message msg = mHandler.obtainMessage();
		// Code 0 has no case in mHandler, so an error leads to no visible result.
		msg.what = 0;
		msg.obj = error;
		mHandler.sendMessage(msg);
	}

	@Override
	public void onFileDownloaded(Object request, InputStream in)
			throws IOException {

	}

	@Override
	public void onReponse(Object request, InputStream is) throws IOException {
		// The request's string form is read as the request code, for example "6024". A non-numeric
		// form throws NumberFormatException out of this callback.
		int key = Integer.parseInt(request.toString());
		String res = null;

		byte[] catchByte = HttpReadDataUtil.readDataFromIS(is);
		// Bytes are decoded with the platform default charset.
		res = new String(catchByte);

		switch (key) {
		case 6024:
			// The Message from getMessage is what mHandler reads for its isNetWork flag and
			// parcelable result; replies with other codes are read and dropped.
			Message m = HttpMessage.getinstance().getMessage(key, res);
			mHandler.sendMessage(m);
			break;
		}
	}

	@Override
	public void onPositive(Dialog dialog) {
		dialog.dismiss();
		if (!TextUtils.isEmpty(urlAddress)) {
			Intent updateIntent = new Intent(this, UpdateService.class);
			updateIntent.putExtra("download_url", urlAddress);
			startService(updateIntent);
		}
	}

	@Override
	public void onCancle(Dialog dialog) {
		dialog.dismiss();
	}
}
