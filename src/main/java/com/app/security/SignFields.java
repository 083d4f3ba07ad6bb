/*
 * Constants only: the upper-case field names, the "=" and "&" delimiters and the lower-case sign
 * key. Nothing here joins them, so the order and casing of a sign string are set by the code that
 * builds it, and that code must use these values exactly.
 */
package com.app.security;

/**
 * Names and delimiters of the sign strings. SIGN is the lower-case key of the sign in a response.
 */
public class SignFields {

	public static final String SIGN = "sign";
	public static final String ASSIGN = "=";
	public static final String SEPARATOR = "&";

	public static final String AFSID = "AFS_ID";
	public static final String CHANNEL = "CHANNEL";
	public static final String UID = "UID";
	public static final String PRODUCT_CODE = "PRODUCT_CODE";
	public static final String TOKEN = "TOKEN";
	public static final String APPKEY = "APPKEY";
	public static final String RESPONSE_CODE = "RESPONSE_CODE";
	public static final String LANG = "LANG";
	public static final String NID_TYPE = "NID_TYPE";
	public static final String NID = "NID";
	public static final String MOBILE = "MOBILE";
	public static final String BIRTH_DATE = "BIRTH_DATE";
	public static final String STATUS = "STATUS";
}
