package com.sylanix.http.service;

/**
 * Checked exception type with no members beyond its serialization id.
 */
public class TokenIllegalException extends Exception {

	private static final long serialVersionUID = -6917223167214321345L;

}
