/*
 * Decrypts Base64 text with an RSA private key kept as a PEM-style raw resource. rsaDecrypt reads
 * that resource on every call, drops the dash header and footer lines, hands the remaining Base64
 * body to loadPrivateKey, and then decrypts with a BouncyCastle RSA cipher. setKeyResourceId must
 * be called first, since the resource id starts at 0.
 */
package com.app.security;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class RsaDecryptor {

	/**
	 * Overwritten by every loadPrivateKey call; rsaDecrypt uses the key that call returns.
	 */
	private static RSAPrivateKey privateKey = null;
	private static RSAPublicKey publicKey = null;

	private static int keyResourceId = 0;
	
	/**
	 * RSA Decryptor, using the private key read from the raw resource
	 * @return String
	 * @throws Exception
	 */
	public static String rsaDecrypt(Context context ,String encrypted)
			throws Exception {

		InputStream inputStream = context.getResources().openRawResource(keyResourceId);
		BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
		String line = null;
		StringBuilder strB = new StringBuilder();
		// skip the PEM header and footer lines
		while ((line = br.readLine()) != null) {					
			if (line.charAt(0) != '-') {
				// Each kept body line is followed by a carriage return before the joined text goes
				// to loadPrivateKey.
				strB.append(line);
				strB.append('\r');
			}
		}
		br.close();
		RSAPrivateKey rsaPrivateKey = loadPrivateKey(strB.toString());

		if (rsaPrivateKey == null) {
			throw new Exception("private key is null");
		}

		String result = null;
		try {
			Cipher cipher = Cipher.getInstance("RSA",
					new BouncyCastleProvider());
			cipher.init(Cipher.DECRYPT_MODE, rsaPrivateKey);

			// The ciphertext is Base64-decoded before doFinal, and the plaintext bytes become a
			// String in the platform default charset.
			byte[] decDataByte = cipher.doFinal(Base64Codec.decode(encrypted));
			result = new String(decDataByte);
		} catch (NoSuchAlgorithmException e) {
			throw new Exception("no this decrypt algorithm");
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
			throw new Exception("private key is illegal");
		}

		return result;
	}

	/**
	 * Private Key Loader
	 * @return RSAPrivateKey
	 * @throws Exception
	 */
	public static RSAPrivateKey loadPrivateKey(String sSrc) throws Exception {
		try {
			byte[] buff = Base64Codec.decode(sSrc);
			// The decoded body must be a PKCS#8 encoding; any other key encoding is rejected by
			// generatePrivate and surfaces as the "private key is illegal" exception.
			PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(buff);
			KeyFactory kf = KeyFactory.getInstance("RSA");
			privateKey = (RSAPrivateKey) kf.generatePrivate(spec);
		} catch (NoSuchAlgorithmException e) {
			throw new Exception("no this algorithm");
		} catch (InvalidKeySpecException e) {
			throw new Exception("private key is illegal");
		}
		return privateKey;
	}
	
	/**
	 * Must run before rsaDecrypt, because openRawResource cannot find a resource with the initial
	 * id 0.
	 */
	public static void setKeyResourceId(int resid){
	  keyResourceId = resid;	  
	}
}
