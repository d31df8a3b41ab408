package com.obrodex.nsbmob.app.util;

import android.util.Base64;

import java.io.IOException;

/**
 * Base64 text for binary data kept in strings, such as carriage images.
 */
public final class Base64Util {

	private Base64Util() {
	}

	public static String encode(byte[] bytes) {
		return Base64.encodeToString(bytes, Base64.DEFAULT);
	}

	/** The bytes of the text; IOException when it is not Base64. */
	public static byte[] decode(String text) throws IOException {
		try {
			return Base64.decode(text, Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			throw new IOException(e);
		}
	}
}
