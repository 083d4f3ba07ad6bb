/*
 * Provides a SHA-1 hex helper plus Triple DES (DESede, ECB mode, PKCS5 padding) encryption and
 * decryption of Base64 data. Keys arrive as Base64 strings and are cut to the 24 bytes DESede
 * needs by padKey. encrypt does not encrypt its text as given: it first replaces the text with its
 * SHA-1 hex digest and passes that through Base64Codec.decode before encrypting. Both public
 * methods catch every exception and return a fallback string instead of throwing.
 */
package com.app.security;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class TripleDesCrypto {

	/**
	 * SHA-1 digest of the text as a lower-case hex string, or "" if SHA-1 is unavailable.
	 */
	public static String sha1Hex(String text){
		String resultString = "";
		
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-1");
			md.update(text.getBytes());
			byte[] result = md.digest();
	
			StringBuffer sb = new StringBuffer("");
			
			for (int i = 0; i < result.length; i++) {
				// Java bytes are signed, so adding 256 maps -1 to 255; values under 16 get a
				// leading zero so each byte is two characters, e.g. 10 becomes 0a and 255 becomes
				// ff, giving 40 characters for the 20-byte digest.
				int halfbyte = result[i];
				if(halfbyte<0)
					halfbyte += 256;
					if (halfbyte < 16)
						sb.append("0");
					sb.append(Integer.toHexString(halfbyte));
				}
			
					resultString = sb.toString();
			
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}			
		
		return resultString;
	}
	
	/**
	 * Encryption Method
	 * 3DES
	 */
	public static String encrypt(String key, String text) {

		String result = "";
		try {
			text= sha1Hex(text);
			result = Base64Codec.encode(desEncrypt(Base64Codec.decode(text), padKey(Base64Codec.decode(key))));
		} catch (IOException e) {
			// text already holds the digest at this point, so a failure after hashing returns the
			// hex digest rather than the caller's original text.
			result = text;
			e.printStackTrace();
		} catch (Exception e) {
			result = text;
			e.printStackTrace();
		}

		return result;
	}
	
	/**
	 * Pad Key method: keeps the first 24 bytes as the DESede key
	 */
	private static byte[] padKey(byte[] encData){
		byte[] temp = new byte[24];
		// A key shorter than 24 bytes throws ArrayIndexOutOfBoundsException here, which encrypt
		// and decrypt catch as a generic Exception; a 16-byte key, for example, always fails.
		for(int i=0; i<24; i++) {
		    temp[i] = encData[i];
		}
		
		return temp;
	}

	/**
	 * DES Encrypt method
	 * DESede algorithm with ECB mode and PKCS5Padding
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws NoSuchPaddingException
	 */
	private static byte[] desEncrypt(byte[] deCodedData, byte[] key) throws InvalidKeyException,
	NoSuchAlgorithmException, BadPaddingException,
	IllegalBlockSizeException, NoSuchPaddingException 
	{
		// DES algorithm
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE,
				new SecretKeySpec(key, "DESede"));
		
		// PKCS5 padding always adds 1 to 8 bytes, so n input bytes give the next multiple of 8
		// above n: 20 bytes encrypt to 24, and 16 bytes also to 24.
		return cipher.doFinal(deCodedData);
	}

	/**
	 * Decryption Method
	 * 3DES; returns the input unchanged if decryption fails
	 */
	public static String decrypt(String key, String encrypted) {

		String result = encrypted;
		try {
			// The decrypted bytes are returned Base64-encoded rather than as text, so callers must
			// decode them again.
			result = Base64Codec.encode(desDecrypt(Base64Codec.decode(encrypted), padKey(Base64Codec.decode(key))));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * DES Decryption Method
	 * DESede algorithm with ECB mode and PKCS5Padding
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws NoSuchPaddingException
	 */
	private static byte[] desDecrypt(byte[] deCodedData, byte[] key)
	throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
	IllegalBlockSizeException, NoSuchPaddingException {
	Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
	cipher.init(Cipher.DECRYPT_MODE,
			new SecretKeySpec(key, "DESede"));

	// doFinal throws BadPaddingException for a wrong key or data not made with this padding, and
	// IllegalBlockSizeException when the input is not a multiple of 8 bytes; decrypt turns both
	// into returning its input.
	return cipher.doFinal(deCodedData);
	}

}
