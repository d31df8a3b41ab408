package com.obrodex.nsbmob.app.util;

import android.util.Base64;

/**
 * Base64 text for binary data kept in strings, such as carriage images.
 */
public final class Base64Util {

	private Base64Util() {
	}

	public static String encode(byte[] bytes) {
		return Base64.encodeToString(bytes, Base64.DEFAULT);
	}

	public static byte[] decode(String text) {
		return Base64.decode(text, Base64.DEFAULT);
	}
}
