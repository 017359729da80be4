package com.sylanix.http.util;

import java.util.Date;
import java.util.UUID;

/**
 * 唯一码生产器
 *
 */
public class UUIDGenerator {

	/**
	 * 生产Ver3UUID
	 * @return 基于随机串和当前时间生成的UUID
	 */
	public UUID generateVer3UUID() {
		// name-based Ver3 UUID
		UUID u33 = UUID.randomUUID(); // a random UUID
		long time = new Date().getTime();
		// Name-based version 3 (MD5) UUID built from two random UUIDs and the current
		// milliseconds.
		UUID u3 = UUID.nameUUIDFromBytes((u33.toString() + time+UUID.randomUUID().toString())
				.getBytes());
		return u3;
	}
}
