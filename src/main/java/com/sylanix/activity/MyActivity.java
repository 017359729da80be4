/*
 * Shows the profile screen, switching between a not-logged-in panel and the logged-in profile by
 * the stored login flag each time it starts. When logged in it fills the name, phone, gender icon,
 * avatar and signature from mLoginEntity. It also requests the remind count (5009), and
 * handleMessage turns that count into showing or hiding the message dot. onItemClick sends taps,
 * by view id, to the login screen or other account screens and logs a StatService event for each
 * screen opened.
 */
package com.sylanix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.sylanix.android.haoxueche.R;
import com.sylanix.custom.view.CircleImageView;
import com.sylanix.custom.view.SelectTelPhoneDialog;
import com.sylanix.http.entity.SylanixIndexGetRemindRq;
import com.sylanix.http.entity.SylanixIndexGetRemindRs;
import com.sylanix.http.entity.SylanixUserInfoRsEntity;
import com.sylanix.http.message.HttpMessage;
import com.sylanix.view.util.ImageLoaderUtil;
import com.sylanix.view.util.ViewUtilTools;

public class MyActivity extends SylanixActivity {
	private CircleImageView ivAvatar;
	private TextView tvName, tvPhone, tvSignature;
	private ImageView ivGender,ivMessage;

	private ImageLoaderUtil image_loader_util;

	private LinearLayout llLogined;
	private RelativeLayout mNoLoginLayout;
	private View vDivider;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sylanix_my);
		initView();

	}

	private void initView() {
		image_loader_util = ImageLoaderUtil.getInstance_2(this);
		mNoLoginLayout = (RelativeLayout) findViewById(R.id.sylanix_rl_user_nologin_msg);
		llLogined = (LinearLayout) findViewById(R.id.sylanix_ll_user_logined);
		tvName = (TextView) findViewById(R.id.sylanix_tv_user_name);
		vDivider = findViewById(R.id.vDivider);
		tvSignature = (TextView) findViewById(R.id.sylanix_tv_user_signature);
		tvPhone = (TextView) findViewById(R.id.sylanix_tv_user_phone);
		ivAvatar = (CircleImageView) findViewById(R.id.sylanix_iv_user_avatar);
		ivGender = (ImageView) findViewById(R.id.sylanix_iv_user_gender);

		ivMessage = (ImageView) findViewById(R.id.sylanix_my_iv_message_notice);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so a login or logout done on another screen shows here.
		refresh();

	}

	public void refresh() {
		islogined = mSp.getIsLogined();
		if (!islogined) {// 没有登录

			mNoLoginLayout.setVisibility(View.VISIBLE);
			llLogined.setVisibility(View.GONE);
			// Hidden while logged out; while logged in only the 5009 response sets its visibility.
			ivMessage.setVisibility(View.GONE);
		} else {
			mNoLoginLayout.setVisibility(View.GONE);
			llLogined.setVisibility(View.VISIBLE);
			// With a null mLoginEntity the previous profile texts stay, and loadGetRemindRequest
			// returns without sending.
			if (mLoginEntity != null) {
				initName(mLoginEntity);
			}
			loadGetRemindRequest();
		}
		tvSignature.setFocusable(true);
	}

	private void initName(SylanixUserInfoRsEntity mloginentity) {
		// 头像，性别也在这里
		String userName = mloginentity.StudentName;
		String sex = mloginentity.Gender;
		String userHeader = mloginentity.Photos;
		String phone = mloginentity.Phone;
		String signature = mloginentity.Signature;

		if (!TextUtils.isEmpty(userName)) {
			tvName.setText(userName);
		} else {
			tvName.setText("");
		}
		if (!TextUtils.isEmpty(phone)) {
			// The phone is shown after the bind_phone_tip prefix; an empty phone leaves the
			// previous text.
			tvPhone.setText(getString(R.string.bind_phone_tip) + phone);
		}
		// 设置昵称旁的男女头像，若服务器返回不是男，也不是女则隐藏
		if (!TextUtils.isEmpty(sex)) {
			// Compares against the two literal gender strings; any other non-empty value hides the
			// icon, and an empty value leaves it as it was.
			if (sex.equals("男")) {
				ivGender.setImageResource(R.drawable.ic_man);
			} else if (sex.equals("女")) {
				ivGender.setImageResource(R.drawable.ic_woman);
			} else {
				ivGender.setVisibility(View.GONE);
			}
		}
		if (!TextUtils.isEmpty(userHeader)) {
			image_loader_util.displayImage(userHeader, ivAvatar);
		} else {
			// Without a photo URL the default head is set as the background and no image load
			// starts.
			ivAvatar
					.setBackgroundResource(R.drawable.ic_student_default_head);
		}
		// Hides the divider together with the signature, so no separator remains under an empty
		// line.
		if (TextUtils.isEmpty(signature)) {
			tvSignature.setText("");
			vDivider.setVisibility(View.GONE);
			tvSignature.setVisibility(View.GONE);
		} else {
			vDivider.setVisibility(View.VISIBLE);
			tvSignature.setVisibility(View.VISIBLE);
			tvSignature.setText(signature);
		}

	}

	// 请求是否有新提醒
	private void loadGetRemindRequest() {
		if (mLoginEntity == null) {
			return;
		}
		// Without a student id there is nothing to query; with no network it returns silently,
		// with no toast.
		if (TextUtils.isEmpty(mLoginEntity.studentId)) {
			return;
		}
		if (!ViewUtilTools.isNetworkAvailable(mContext)) {
			return;
		}
		SylanixIndexGetRemindRq rq = new SylanixIndexGetRemindRq();
		rq.studentId = mLoginEntity.studentId;
		HttpMessage.getinstance().result(this, 5009, rq,
				"POST", this);

	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 0) {
			String str = (String) msg.obj;

		}
		boolean isNetWork = msg.getData().getBoolean("isNetWork");
		if (isNetWork) {
			switch (msg.what) {
			case 5009:
				SylanixIndexGetRemindRs mNoticeRs = (SylanixIndexGetRemindRs) msg
						.getData().getParcelable("result");
				if (mNoticeRs != null) {
					if (Integer.parseInt(mNoticeRs.errcode) != 0) {
						Toast.makeText(mContext, mNoticeRs.errmsg,
								Toast.LENGTH_SHORT).show();
					} else {
						int mNoticeCount = 0;
						// A null count counts as zero; any other value must be an integer string
						// or parseInt throws.
						if (mNoticeRs.data.count != null)
							mNoticeCount = Integer
									.parseInt(mNoticeRs.data.count);
						if (mNoticeCount > 0) {
							ivMessage.setVisibility(View.VISIBLE);
						} else {
							ivMessage.setVisibility(View.GONE);
						}
					}
				}
				break;
			}
		}
		// The base class handles the message after the remind result is applied, and its return
		// value is passed on.
		return super.handleMessage(msg);
	}

	public void onItemClick(View v) {
		switch (v.getId()) {
		case R.id.sylanix_rl_message:
			// When isGoLogin() returns true nothing else happens here; otherwise the screen opens
			// and one event is logged.
			if (isGoLogin()) {
			} else {
				startActivity(new Intent(mContext,
						MessageAndDialogActivity.class));
				StatService.onEvent(this, "my_aty_click_msg",
						"my_aty_click_msg", 1);
			}

			break;
		// The not-logged-in panel opens the login screen without the isGoLogin check.
		case R.id.sylanix_rl_user_nologin_msg: {
			Intent intent = new Intent(this, MyLoginActivity.class);
			startActivity(intent);
			StatService.onEvent(this, "my_aty_click_no_login",
					"my_aty_click_no_login", 1);
			break;
		}
		case R.id.sylanix_rl_user_msg:
			// 点击进入个人信息
			if (isGoLogin()) {
			} else {
				Intent intent = new Intent(this, MyInfoActivity.class);
				startActivity(intent);
				StatService.onEvent(this, "my_aty_click_user_info",
						"my_aty_click_user_info", 1);
			}
			break;
		case R.id.sylanix_ll_my_service:
			// ////////////我的服务
			if (isGoLogin()) {
			} else {
				Intent intent = new Intent(this, MyServiceActivity.class);
				startActivity(intent);
				StatService.onEvent(this, "my_aty_click_service",
						"my_aty_click_service", 1);
			}

			break;
		case R.id.sylanix_ll_my_orders:

			if (isGoLogin()) {
			} else {
				startActivity(new Intent(mContext, MyOrdersActivity.class));
				StatService.onEvent(this, "my_aty_click_orders",
						"my_aty_click_orders", 1);
			}

			break;
		case R.id.sylanix_ll_my_favorite:
			// /////////跳转到我的收藏
			if (isGoLogin()) {
			} else {
				Intent intent = new Intent(this, MyFavActivity.class);
				startActivity(intent);
				StatService.onEvent(this, "my_aty_click_fav",
						"my_aty_click_fav", 1);
			}
			break;
		case R.id.sylanix_ll_my_charge_purchase:
			// 点击进入充值记录
			if (isGoLogin()) {
			} else {
				Intent intent = new Intent(this, PayInfoActivity.class);
				startActivity(intent);
				StatService.onEvent(this, "my_aty_click_charge",
						"my_aty_click_charge", 1);
			}
			break;
		case R.id.sylanix_ll_my_setting:
			// 点击进入设置
			if (isGoLogin()) {
			} else {
				Intent intent = new Intent(this, MySettingActivity.class);
				startActivity(intent);
				StatService.onEvent(this, "my_aty_click_setting",
						"my_aty_click_setting", 1);
			}
			break;
		case R.id.sylanix_btn_phone:
			// Takes the number from the service_tel resource and opens without a login check.
			SelectTelPhoneDialog dialog = new SelectTelPhoneDialog(this, false,
					getString(R.string.service_tel), "");
			dialog.show();
			StatService.onEvent(this, "my_aty_click_tel","my_aty_click_tel", 1);
			break;
		default:
			break;
		}
	}
}
