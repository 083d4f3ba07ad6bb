/*
 * Builds the text "lat=<lat>&lon=<lon>" and AES-encrypts it with one shared cipher instance,
 * returning "noGPS" instead when encryption fails.
 */
package com.evnevo.Tools.gps;

public class AESGPS
{
	private final static String encryptKey="AES_KEY_16_BYTES";
	private final static AesEcbEncrypt encrypt= new AesEcbEncrypt(encryptKey.getBytes());
	
	public static String strEncryptedGPS (String lat,String lon)
	{
		 String strOut=null;
		 try {
			strOut=AESGPS.encrypt.encrypt("lat="+lat+"&lon="+lon);
		} catch (ExcryptException e) {
			e.printStackTrace();
			strOut="noGPS";
		}
		return strOut;
	}
}
