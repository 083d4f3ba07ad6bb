/*
 * Thin wrapper over android.util.Base64: encode returns padded standard-alphabet text with no line
 * breaks, and decode reads it back with the DEFAULT flags.
 */
package com.app.security;

import android.util.Base64;

import java.io.IOException;

public class Base64Codec {

	/**
	 * Standard alphabet with '=' padding, on one line.
	 */
	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	/**
	 * Characters outside the alphabet, such as the '\r' that RsaDecryptor joins PEM lines with,
	 * are skipped.
	 */
	public static byte[] decode(String data) throws IOException {
		return Base64.decode(data, Base64.DEFAULT);
	}
}
