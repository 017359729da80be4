/*
 * Shows up to two numbers, a mobile and a landline, as buttons in a full-width dialog. Tapping one
 * opens the system dialer with that number filled in, not calling it, and only if some app can
 * handle the dial intent. A number that is null or empty hides its button. isShowPhoneType decides
 * whether each label is prefixed with its kind. Every button closes the dialog.
 */
package com.sylanix.custom.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.sylanix.android.haoxueche.R;
import com.sylanix.view.util.SDCardTools;
import com.sylanix.view.util.T;
import com.sylanix.view.util.ViewUtilTools;

/**
 * 选择拨打手机或座机号码
 */
public class SelectTelPhoneDialog extends Dialog implements View.OnClickListener {
	private Button btnPhone;
	private Button btnTel;
	private Button btnCancel;
	private Activity aty;
	private int y;

	/**
	 * Field initializers run before this body, so the "" defaults are set first and then replaced
	 * by non-empty arguments. initView must stay last because it reads them.
	 */
	public SelectTelPhoneDialog(Activity aty, boolean isShowPhoneType, String phone, String tel) {
		super(aty);
		this.aty = aty;
		this.isShowPhoneType = isShowPhoneType;
		if(!TextUtils.isEmpty(phone)){
			mPhone = phone;
		}
		if(!TextUtils.isEmpty(tel)){
			mTel = tel;
		}
		initView(aty);
	}

	private Window window = null;
	private String mPhone = "";
	private String mTel = "";
	/**
	 * When true, labels read "手机 " or "座机 " plus the number; when false, only the number is shown.
	 */
	private boolean isShowPhoneType = true;
	
	
	@Override
	public void dismiss() {
		super.dismiss();
	}

	@SuppressLint("InflateParams")
	private void initView(Context context) {
		View v = LayoutInflater.from(context).inflate(R.layout.sylanix_view_telphone_button, null);
		btnPhone = (Button) v.findViewById(R.id.hxc_btn_view_phone);
		// mPhone is "" unless a non-empty number was passed, so the button is hidden rather than
		// showing a blank label.
		if(!TextUtils.isEmpty(mPhone)){
			String type = "";
			if(isShowPhoneType){
				type = "手机 ";
			}
			btnPhone.setVisibility(View.VISIBLE);
			btnPhone.setText(type+mPhone);
		}else{
			btnPhone.setVisibility(View.GONE);
		}
		btnTel = (Button) v.findViewById(R.id.hxc_btn_view_tel);
		if(!TextUtils.isEmpty(mTel)){
			String type = "";
			if(isShowPhoneType){
				type = "座机 ";
			}
			btnTel.setVisibility(View.VISIBLE);
			btnTel.setText(type+mTel);
		}else{
			btnTel.setVisibility(View.GONE);
		}
		btnCancel = (Button) v.findViewById(R.id.hxc_btn_view_cancel);
		btnPhone.setOnClickListener(this);
		btnTel.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Read before layout, like the camera dialog's value, and used by show as an offset from
		// the screen height.
		y = v.getHeight();
		setContentView(v);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hxc_btn_view_phone:
			// Without a card the message shows and the dialog closes, but there is no return, so
			// the dial below still runs.
			if (!SDCardTools.hasSdcard()) {
				T.show(aty, R.string.sdcard_not_available);
				if (isShowing()) {
					dismiss();
				}
			}
			// 拨打手机
			Intent intent = new Intent("android.intent.action.DIAL");
			intent.setData(Uri.parse("tel:" + mPhone));
			// If no app handles the intent, nothing is started and the dialog still closes below.
			if (intent.resolveActivity(aty.getPackageManager()) != null) {//检查是否有可处理拨号的应用
				aty.startActivity(intent);
			}
			if (isShowing()) {
				dismiss();
			}
			break;
		case R.id.hxc_btn_view_tel:
			// Here the dialog closes before the dialer starts, the reverse of the mobile case;
			// both end with it dismissed.
			if (isShowing()) {
				dismiss();
			}
			// 拨打座机
			Intent intent1 = new Intent("android.intent.action.DIAL");
			intent1.setData(Uri.parse("tel:" + mTel));
			if (intent1.resolveActivity(aty.getPackageManager()) != null) {//检查是否有可处理拨号的应用
				aty.startActivity(intent1);
			}
			break;
		case R.id.hxc_btn_view_cancel:
			if (isShowing()) {
				dismiss();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void show() {
		windowDeploy(0, ViewUtilTools.getScreenHeight(aty) - y);
		super.show();
	}

	public void windowDeploy(int x, int y) {
		window = getWindow(); // 得到对话框
		// Sets the animation, clears the decor padding and makes the window span the screen width
		// before applying the offsets.
		window.setWindowAnimations(R.style.DialogStyle); // 设置窗口弹出动画
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams wl = window.getAttributes();
		// 根据x，y坐标设置窗口需要显示的位置
		wl.x = x; // x小于0左移，大于0右移
		wl.y = y; // y小于0上移，大于0下移
		wl.width = ViewUtilTools.getScreenWidth(aty);
		window.setAttributes(wl);
	}

}
