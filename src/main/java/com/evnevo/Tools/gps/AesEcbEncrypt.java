/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, and exchanges the
 * ciphertext as Base64 text. The key is kept as a String in the inherited setting map under "Key".
 * setKey or the map constructor writes it, and getKey reads it back on every call. Each encrypt or
 * decrypt builds a fresh key spec and Cipher, so calls share no cipher state beyond that map.
 * Every JCE failure surfaces as ExcryptException.
 */
package com.evnevo.Tools.gps;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import jodd.util.Base64;

public class AesEcbEncrypt  extends _AbstractEncrypt {
	public static final String SETTING_KEY = "Key";
	
	public static final String ENCRYPTION_KEYSCHEME = "AES";
	public static final String ENCRYPTION_SCHEME = "AES/ECB/PKCS5PADDING";

	public AesEcbEncrypt() {
		super();
	}
	
	/**
	 * Runs the no-arg constructor first, so the setting map exists before setKey writes into it.
	 */
	public AesEcbEncrypt(byte[] key) {
		this();
		setKey(key);
	}
	
	public AesEcbEncrypt(Map map) {
		super(map);
	}

	public static void main(String[] args) {
	}
	
	public String decrypt(String data)
			throws ExcryptException {
		try {
			// The key must be 16, 24 or 32 bytes long; any other length makes init throw
			// InvalidKeyException, which is wrapped below.
			SecretKeySpec sks = new SecretKeySpec(getKey(), ENCRYPTION_KEYSCHEME);

			Cipher cipher = Cipher.getInstance(ENCRYPTION_SCHEME);
			cipher.init(Cipher.DECRYPT_MODE, sks);
			// Expects Base64 text produced by encrypt. The decoded bytes must form whole 16-byte
			// blocks with valid padding, or doFinal throws IllegalBlockSizeException or
			// BadPaddingException. The plain bytes become a String in the platform default
			// charset.
			byte[] decrypted = cipher.doFinal(Base64.decode(data));
			return new String(decrypted);
		}
		catch (InvalidKeyException e) {
			// Each JCE failure is rewrapped with a null message and the original exception as its
			// cause, so callers handle a single checked type.
			throw new ExcryptException(null, e);
		}
		catch (NoSuchPaddingException e) {
			throw new ExcryptException(null, e);
		}
		catch (IllegalStateException e) {
			throw new ExcryptException(null, e);
		}
		catch (IllegalBlockSizeException e) {
			throw new ExcryptException(null, e);
		}
		catch (NoSuchAlgorithmException e) {
			throw new ExcryptException(null, e);
		}
		catch (BadPaddingException e) {
			throw new ExcryptException(null, e);
		}
	}

	public String decrypt(String data, String encoding)
			throws ExcryptException {
		try {
			SecretKeySpec sks = new SecretKeySpec(getKey(), ENCRYPTION_KEYSCHEME);

			Cipher cipher = Cipher.getInstance(ENCRYPTION_SCHEME);
			cipher.init(Cipher.DECRYPT_MODE, sks);
			byte[] decrypted = cipher.doFinal(Base64.decode(data));
			// Decodes the plaintext bytes with the named charset instead of the platform default.
			return new String(decrypted, encoding);
		}
		catch (IOException e) {
			// Catches the UnsupportedEncodingException raised by an unknown charset name and wraps
			// it like the cipher failures.
			throw new ExcryptException(null, e);
		}
		catch (InvalidKeyException e) {
			throw new ExcryptException(null, e);
		}
		catch (NoSuchPaddingException e) {
			throw new ExcryptException(null, e);
		}
		catch (IllegalStateException e) {
			throw new ExcryptException(null, e);
		}
		catch (IllegalBlockSizeException e) {
			throw new ExcryptException(null, e);
		}
		catch (NoSuchAlgorithmException e) {
			throw new ExcryptException(null, e);
		}
		catch (BadPaddingException e) {
			throw new ExcryptException(null, e);
		}
	}

	public String encrypt(String data) throws ExcryptException {
		try {
			SecretKeySpec sks = new SecretKeySpec(getKey(), ENCRYPTION_KEYSCHEME);

			Cipher cipher = Cipher.getInstance(ENCRYPTION_SCHEME);
			cipher.init(Cipher.ENCRYPT_MODE, sks);
			// PKCS5 padding always adds 1 to 16 bytes. An 11-byte input such as "lat=1&lon=2"
			// gives one 16-byte block and 24 Base64 characters, while a 16-byte input gives 32
			// bytes and 44 characters.
			return Base64.encodeToString(cipher.doFinal(data.getBytes()));
		}
		catch (InvalidKeyException e) {
			throw new ExcryptException(null, e);
		}
		catch (NoSuchAlgorithmException e) {
			throw new ExcryptException(null, e);
		}
		catch (NoSuchPaddingException e) {
			throw new ExcryptException(null, e);
		}
		catch (IllegalBlockSizeException e) {
			throw new ExcryptException(null, e);
		}
		catch (IllegalStateException e) {
			throw new ExcryptException(null, e);
		}
		catch (BadPaddingException e) {
			throw new ExcryptException(null, e);
		}
	}

	public String encrypt(String data, String encoding)
			throws ExcryptException, UnsupportedEncodingException {
		try {
			SecretKeySpec sks = new SecretKeySpec(getKey(), ENCRYPTION_KEYSCHEME);

			Cipher cipher = Cipher.getInstance(ENCRYPTION_SCHEME);
			cipher.init(Cipher.ENCRYPT_MODE, sks);
			// An unknown charset name is not caught here and leaves as
			// UnsupportedEncodingException, as the throws clause declares.
			return Base64.encodeToString(cipher.doFinal(data.getBytes(encoding)));
		}
		catch (InvalidKeyException e) {
			throw new ExcryptException(null, e);
		}
		catch (NoSuchAlgorithmException e) {
			throw new ExcryptException(null, e);
		}
		catch (NoSuchPaddingException e) {
			throw new ExcryptException(null, e);
		}
		catch (IllegalBlockSizeException e) {
			throw new ExcryptException(null, e);
		}
		catch (IllegalStateException e) {
			throw new ExcryptException(null, e);
		}
		catch (BadPaddingException e) {
			throw new ExcryptException(null, e);
		}
	}

	public byte[] getKey() {
		// Rebuilds the key bytes from the stored String with the default charset on every call. If
		// no key was set, the lookup returns null and this throws NullPointerException.
		return ((String)setting.get(SETTING_KEY)).getBytes();
	}
	
	public void setKey(byte[] key) {
		// Stores the key as a String, so getKey sees it again only after a
		// bytes-to-String-to-bytes round trip.
		setting.put(SETTING_KEY, new String(key));
	}

}
