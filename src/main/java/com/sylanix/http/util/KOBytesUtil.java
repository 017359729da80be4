/*
 * Byte-array helpers for joining arrays, either with a trailing zero byte or with zero bytes
 * removed, and for slicing.
 */
package com.sylanix.http.util;

public class KOBytesUtil {

	public static KOBytesUtil getInstance() {
		return new KOBytesUtil();
	}

	public byte[] addBytes(byte[] src1, byte[] src2) {
		return addNetBytes(src1, src2);

	}

	/**
	 * 拼接两个字节数组，并在末尾追加结束符0
	 */
	public byte[] addAgentBytes(byte[] src1, byte[] src2) {
		byte[] dest = new byte[src1.length + src2.length + 1];

		System.arraycopy(src1, 0, dest, 0, src1.length);

		System.arraycopy(src2, 0, dest, src1.length, src2.length);

		dest[src1.length + src2.length] = '\0';
		return dest;
	}

	public byte[] addNetBytes(byte[] src1, byte[] src2) {
		byte[] dest = new byte[src1.length + src2.length];

		System.arraycopy(src1, 0, dest, 0, src1.length);

		System.arraycopy(src2, 0, dest, src1.length, src2.length);
		return dest;
	}

	/**
	 * 拼接多个字节数组，并去掉其中值为0的字节
	 */
	public byte[] addBytes(int maxlength, byte[]... src) {

		int top, n;
		top = 0;
		// Total input length must not exceed maxlength or arraycopy throws; the unused tail stays
		// zero and is dropped with every other zero byte. For example, maxlength 6 with {1,0} and
		// {2} gives {1,0,2,0,0,0}, count 4, result {1,2}.
		byte[] dest = new byte[maxlength];
		for (int i = 0; i < src.length; i++) {
			n = src[i].length;
			System.arraycopy(src[i], 0, dest, top, n);
			top += n;
		}
		int count = 0;
		for (int i = 0; i < dest.length; i++) {
			if (0 == dest[i]) {
				count++;
			}
		}
		byte[] destele = new byte[maxlength - count];
		int index = 0;
		for (int i = 0; i < dest.length; i++) {
			if (0 != dest[i]) {
				destele[index] = dest[i];
				index++;
			}
		}
		return destele;
	}

	public byte[] subBytes(byte[] src1, int start, int end) {
		// Copies indexes start through end - 1; an end before start throws
		// NegativeArraySizeException.
		byte[] dest = new byte[end - start];
		System.arraycopy(src1, start, dest, 0, end - start);
		return dest;
	}

}
