package com.sylanix.view.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 输入规则校验
 */
public class InputRuleUtil {

	/**
	 * A password is legal when it has at least six characters, as on the login screen. Otherwise
	 * a toast says why and false is returned.
	 */
	public static boolean isLegalPWD(Context context, String password) {
		if (TextUtils.isEmpty(password)) {
			Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (password.length() < 6) {
			Toast.makeText(context, "请输入至少六位的密码", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
}
