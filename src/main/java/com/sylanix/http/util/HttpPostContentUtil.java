/*
 * Frames a JSON payload for POST as a header, then the Base64-encoded JSON, then a random key
 * whose length is written into the header.
 */
package com.sylanix.http.util;

import java.util.Random;

import org.json.JSONObject;

/**
 * 
 * POST请求字符串组装
 */
public class HttpPostContentUtil {

	public static HttpPostContentUtil getInstance() {
		return new HttpPostContentUtil();
	}

	/**
	 * 组装POST请求字符串，根据JSONObject拼接，不包括接口加密公钥
	 * 
	 * @param jsonobject
	 *            请求内容
	 * @return 拼接完成的请求字符串
	 */
	public String sendJSONData(String interfaceNum, JSONObject jsonobject) {
		String httpstring = "";
		byte[] httpcontent;
		String headstring = "";
		String end = "";

		String key = randomString();
		if (jsonobject.toString().length() > 0) {
			httpcontent = Base64Util.encode(jsonobject.toString().getBytes());
			// The header is interfaceNum, then "HB", then the key length as one digit from 1 to 8,
			// then the encoded length formatted by KONumFormat with 5; for example, interfaceNum
			// 1001 with key ab3 starts 1001HB3.
			headstring = interfaceNum + "HB" + key.length()
					+ KOStringUtil.getInstance().KONumFormat(httpcontent.length, 5);
			httpstring += headstring;
			httpstring += new String(httpcontent);

			httpstring += end;
			httpstring += key;
		}
		
		return httpstring;
	}

	/**
	 * 获 取随机字符串（随机密钥以及数据报文随机字符串）
	 */
	public String randomString() {
		String mSource = "0123456789abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";

		// The length is 1 to 8, and each character is drawn from the first 71 characters of
		// mSource.
		int mLength = new Random().nextInt(8) + 1;

		if (mLength >= 1) {
			Random randGen = null;
			char[] numbersAndLetters = null;
			if (randGen == null) {
				randGen = new Random();
				numbersAndLetters = (mSource).toCharArray();
			}
			char[] randBuffer = new char[mLength];
			for (int i = 0; i < randBuffer.length; i++) {
				randBuffer[i] = numbersAndLetters[randGen
						.nextInt(71)];
			}
			return new String(randBuffer);
		}
		return null;
	}
}
