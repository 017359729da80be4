package com.sylanix.http.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取网络返回的数据
 */
public class HttpReadDataUtil {

	/**
	 * Reads the stream to its end and returns all bytes read.
	 */
	public static byte[] readDataFromIS(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		// Only len bytes are copied, since read may fill less than the buffer; the stream is left
		// open.
		while ((len = is.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		return out.toByteArray();
	}
}
