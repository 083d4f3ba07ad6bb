/*
 * Obscures strings by XOR-ing every byte with one pattern byte and carries the result as Base64
 * text. The pattern is kept as a Byte in the inherited setting map under "Pattern" and must be set
 * before encrypt or decrypt runs. XOR with the same byte undoes itself, so decrypt is a Base64
 * decode followed by the same xorOperation.
 */
package com.evnevo.Tools.gps;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import jodd.util.Base64;

/**
 * XOR算法
 * 
 *  
 */
public class XOREncrypt extends _AbstractEncrypt {
	/**
	 * 异或因子
	 */
	public static final String SETTING_PATTERN = "Pattern";

	/**
	 * 构造方法
	 */
	public XOREncrypt() {
		super();
	}

	/**
	 * 构造方法
	 * 
	 * @param map
	 */
	public XOREncrypt(Map map) {
		super(map);
	}
	
	public static void main(String[] args) {
		XOREncrypt encrypt = new XOREncrypt();
		encrypt.setPattern((byte)6);
		String s = encrypt.encrypt("ASfasdgadsfhdfhsfgnhoshn45kjbgojb");
		System.out.println("ASfasdgadsfhdfhsfgnhoshn45kjbgojb");
		System.out.println(s);
		System.out.println(encrypt.decrypt(s));
	}


	public String decrypt(String data) {
		byte[] tmp = xorOperation(Base64.decode(data));
		return new String(tmp);
	}

	public String decrypt(String data, String encoding) throws UnsupportedEncodingException {
		byte[] tmp = xorOperation(Base64.decode(data));
		return new String(tmp, encoding);
	}

	public String encrypt(String data) {
		byte[] tmp = xorOperation(data.getBytes());
		return Base64.encodeToString(tmp);
	}

	public String encrypt(String data, String encoding) throws UnsupportedEncodingException {
		byte[] tmp = xorOperation(data.getBytes(encoding));
		return Base64.encodeToString(tmp);
	}

	/**
	 * 获取异或因子
	 * 
	 * @return
	 */
	public byte getPattern() {
		// Unboxes the stored Byte; if no pattern was set, the lookup returns null and this throws
		// NullPointerException.
		return ((Byte)setting.get(SETTING_PATTERN)).byteValue();
	}
	
	/**
	 * 设置异或因子
	 * 
	 * @param pattern
	 */
	public void setPattern(byte pattern) {
		setting.put(SETTING_PATTERN, new Byte(pattern));
	}

	/**
	 * 异或运算
	 * 
	 * @param src
	 * @return
	 */
	public byte[] xorOperation(byte[] src) {
		return xorOperation(src, getPattern());
	}

	/**
	 * 异或运算
	 * 
	 * @param src
	 * @param pattern
	 * @return
	 */
	protected byte[] xorOperation(byte[] src, byte pattern) {
		byte[] tmp = new byte[src.length];
		for (int i = 0; i < src.length; i++) {
			// With pattern 6, 'A' (0x41) becomes 0x47 ('G'), and XOR-ing 0x47 with 6 gives 0x41
			// back.
			tmp[i] = (new Integer(src[i] ^ pattern)).byteValue();
		}

		return tmp;
	}

}
