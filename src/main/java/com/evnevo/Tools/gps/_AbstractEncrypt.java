/*
 * Base for the string ciphers. It holds a per-instance settings map from which subclasses read
 * their key or pattern, declares the four encrypt/decrypt operations, and offers hex conversion
 * helpers.
 */
package com.evnevo.Tools.gps;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public abstract class _AbstractEncrypt {
	/**
	 * 加密类定义的设置项
	 */
	Map setting = null;

	/**
	 * 构造方法
	 */
	public _AbstractEncrypt() {
		setting = new HashMap();
	}

	/**
	 * 构造方法
	 * 
	 * @param map
	 */
	public _AbstractEncrypt(Map map) {
		this();
		// The fresh map is empty, so the copied entries overwrite nothing; a null map throws
		// NullPointerException.
		setting.putAll(map);
	}

	/**
	 * 将字节数组转换为十六进制字符串
	 * 
	 * @param bytes
	 * @return
	 */
	protected static String bytesToHex(byte[] bytes) {
		if(null == bytes) {
			return null;
		}

		String str = "";
		for(int i =0, len = bytes.length; i < len; ++i) {
			// Bytes below 0x10 get a leading zero, so every byte takes two lowercase digits: 0x0A
			// becomes "0a" and 0xFF becomes "ff".
			if((bytes[i] & 0xFF) < 0x10) {
				str += "0" + (Integer.toHexString(bytes[i] & 0xFF));
			}
			else {
				str += (Integer.toHexString(bytes[i] & 0xFF));
			}
		}

		return str;
	}

	/**
	 * 将十六进制字符串转换为字节数组
	 * 
	 * @param hex
	 * @return
	 */
	protected static byte[] hexToBytes(String hex) {
		if(hex == null || hex.length() < 2) {
			return null;
		}

		// A trailing odd character is dropped, so "0a1" yields one byte, 10. The pair "ff" parses
		// to 255, and the cast stores it as -1.
		int len = hex.length() / 2;
		byte[] bytes = new byte[len];
		for(int i = 0; i < len; ++i) {
			bytes[i] = (byte)Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}

		return bytes;
	}

	public abstract String decrypt(String data) throws ExcryptException;
	public abstract String decrypt(String data, String encoding) throws ExcryptException, UnsupportedEncodingException;
	public abstract String encrypt(String data) throws ExcryptException;
	public abstract String encrypt(String data, String encoding) throws ExcryptException, UnsupportedEncodingException;
	
	public Object getSetting(String key) {
		return setting.get(key);
	}

	public void setSetting(String key, Object value) {
		setting.put(key, value);
	}

}
