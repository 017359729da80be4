package com.sylanix.http.util;

import android.util.Base64;

/**
 * Base64编码工具
 */
public class Base64Util {

	/**
	 * @param data 原始数据
	 * @return Base64编码后的数据（不换行）
	 */
	public static byte[] encode(byte[] data) {
		// NO_WRAP leaves out line breaks, so the output is one line however long the input is.
		return Base64.encode(data, Base64.NO_WRAP);
	}
}
