/*
 * Keeps one shared AesEcbEncrypt, built from a fixed key, for the static encryptedURL to use.
 */
package com.evnevo.Tools.encrypt;

import android.net.Uri;

import com.evnevo.Tools.gps.AesEcbEncrypt;
import com.evnevo.Tools.gps.ExcryptException;

/**
 * Hides the query of a link into the mother app: the link keeps its scheme, authority and path,
 * and its whole query goes AES-encrypted into the one parameter "param".
 */
public class MTMotherApp
{
	private final static String encryptKey="MT_MOTHERAPP_KEY";
	private final static AesEcbEncrypt encrypt= new AesEcbEncrypt(encryptKey.getBytes());

	public static Uri encryptedURL(Uri uri)
	{
		try {
			// clearQuery drops every original parameter before the single param is added, and
			// appendQueryParameter percent-encodes the cipher text.
			return uri.buildUpon().clearQuery()
					.appendQueryParameter("param", encrypt.encrypt(uri.getQuery()))
					.build();
		} catch (ExcryptException e) {
			e.printStackTrace();
			return uri;
		}
	}
}
