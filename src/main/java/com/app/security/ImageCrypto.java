/*
 * Turns an image token into an AES-128 key and encrypts or decrypts whole files in the app's
 * private storage. prepareKey then buildKey give the key that encryptFile and decryptFile take.
 * Both load the full file through readFile, so memory use grows with the file size.
 */
package com.app.security;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the photos kept in internal storage with AES, keyed on the image token. An encrypted
 * file is the 16-byte IV followed by the AES/CBC/PKCS5Padding cipher text.
 */
public class ImageCrypto {

	private static final String ENCRYPTION_SCHEME = "AES/CBC/PKCS5Padding";
	private static final int IV_LENGTH = 16;

	/**
	 * The UTF-8 bytes of the image token.
	 */
	public static byte[] prepareKey(String pwd) throws IOException {
		return pwd.getBytes("UTF-8");
	}

	/**
	 * A 128-bit AES key: the first 16 bytes of the SHA-256 digest of the prepared token.
	 */
	public static byte[] buildKey(byte[] seed) throws GeneralSecurityException {
		MessageDigest md = MessageDigest.getInstance("SHA-256");
		// SHA-256 gives 32 bytes and only the first 16 are kept, so the same token always yields
		// the same key.
		return Arrays.copyOf(md.digest(seed), 16);
	}

	/**
	 * Replaces the internal file with its encrypted form.
	 */
	public static void encryptFile(Context context, String name, byte[] key)
			throws IOException, GeneralSecurityException {
		byte[] plain = readFile(context, name);
		byte[] iv = new byte[IV_LENGTH];
		// A fresh random IV on every call, so encrypting the same photo twice gives two different
		// files.
		new SecureRandom().nextBytes(iv);

		Cipher cipher = Cipher.getInstance(ENCRYPTION_SCHEME);
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
		byte[] encrypted = cipher.doFinal(plain);

		// Opened only once the whole plain file is in memory, since MODE_PRIVATE output truncates
		// the file; a cipher failure above leaves the file untouched.
		FileOutputStream fos = context.openFileOutput(name, Context.MODE_PRIVATE);
		try {
			fos.write(iv);
			fos.write(encrypted);
		} finally {
			fos.close();
		}
	}

	/**
	 * The plain bytes of an internal file written by encryptFile.
	 */
	public static byte[] decryptFile(Context context, String name, byte[] key)
			throws IOException, GeneralSecurityException {
		byte[] data = readFile(context, name);
		Cipher cipher = Cipher.getInstance(ENCRYPTION_SCHEME);
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
				new IvParameterSpec(data, 0, IV_LENGTH));
		// The cipher text starts after the 16 IV bytes: a 100-byte photo was stored as 16 + 112
		// bytes, because PKCS5 padding rounds up to the next 16-byte block.
		return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
	}

	/**
	 * Reads in 8 KB chunks until the end of the stream; an empty file gives an empty array.
	 */
	private static byte[] readFile(Context context, String name) throws IOException {
		FileInputStream in = context.openFileInput(name);
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				bos.write(buffer, 0, count);
			}
			return bos.toByteArray();
		} finally {
			in.close();
		}
	}
}
