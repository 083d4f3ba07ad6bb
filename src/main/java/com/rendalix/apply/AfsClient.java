/*
 * Runs a document-based application flow against a remote service as a singleton Android client.
 * Request signs are key=value strings encrypted with TripleDesCrypto, keyed by the SHA-1 of the
 * app's signing certificate. Replies are accepted only when the decrypted server sign equals a
 * local SHA-1 hex of the reply's own fields. Product entries (code, appkey, token) persist in the
 * private file product_status.xml: loadProducts reads it, and saveProduct and removeProduct
 * rewrite it whole. Static fields and SessionStore carry state between steps, so init must run
 * first, and goDocument must succeed before encryptImage, decryptImage or submitDocument can use
 * the image token and the encrypted time values.
 */
package com.rendalix.apply;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.util.Xml;

import com.app.model.AccountBean;
import com.app.model.AddressBean;
import com.app.model.ContactBean;
import com.app.model.ItemListBean;
import com.app.model.NameValueBean;
import com.app.model.RecordBean;
import com.b.a.net.FileServiceClient;
import com.b.a.net.XmlConfig;
import com.app.security.Base64Codec;
import com.app.security.FileLogger;
import com.app.security.ImageCrypto;
import com.app.security.RsaDecryptor;
import com.app.security.SessionStore;
import com.app.security.SignFields;
import com.app.security.ThumbnailWriter;
import com.app.security.TripleDesCrypto;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import javax.net.ssl.HttpsURLConnection;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * Every public flow method returns nested HashMaps, usually a "result" map with "code" and
 * "message" plus a map of redirect parameters. Code "1" means success, "-1" a failed check, "-2" a
 * connection problem and "-3" an internal error. AddressBean serves as the product record
 * throughout: its city field holds the product code, district holds the appkey and address holds
 * the token.
 */
public class AfsClient {
	/**
	 * Set by init from the config key URL and joined directly to page names such as apply.jsp, so
	 * any separator has to be part of the configured value.
	 */
	String baseUrl = "";
	
	/**
	 * Created lazily by getInstance and then reused for the life of the process.
	 */
	private static AfsClient instance = null;

	/**
	 * Assigned only in init; every file, package, config and log call uses it, so no other method
	 * may run before init.
	 */
	private Context context;
	/**
	 * Read from the config key CHANNEL; it appears in most request signs and in every redirect
	 * parameter map.
	 */
	private String channel;
	/**
	 * Lowercase hex SHA-1 of the first signing certificate, set in init. It is the key for every
	 * TripleDesCrypto encrypt and decrypt call here, so each outgoing sign and each reply check
	 * depends on it. It is null if the digest could not be computed.
	 */
	private static String appSignature = "";
	/**
	 * Read from the config key UDID and sent as the uid, and as NID in the file-open sign.
	 */
	private static String udid = null;
	
	/**
	 * Created once in init and kept on later init calls, so session state survives
	 * re-initialisation. It holds the afsid, the afsid flag, the product code, the applicant
	 * fields, the image token, the encrypted time values and the pending image list.
	 */
	private static SessionStore sessionStore = null;

	/**
	 * Private so that callers always go through getInstance.
	 */
	private AfsClient()
	{
	}

	/**
	 * Returns the one shared instance, creating it on the first call.
	 */
	public static AfsClient getInstance()
	{
		if (instance == null) {
			instance = new AfsClient();
		}
		return instance;
	}
	
	/**
	 * Turns each byte into two lowercase hex digits, high nibble first. For the byte 0xA7 the
	 * masks give 0xA0 >> 4 = 10, which is 'a', and 0x07, which is '7'. Masking before the shift
	 * keeps negative bytes from sign-extending into an index outside 0 to 15.
	 */
	private String toHex(byte[] bytes)
	{
	    char[] HEX_CHARS = "0123456789abcdef".toCharArray();

			
		// Each byte yields exactly two characters, so the buffer is sized once.
		StringBuffer hexBuffer = new StringBuffer(bytes.length * 2);
		for(int i = 0; i < bytes.length; i++){
			hexBuffer.append(HEX_CHARS[(bytes[i] & 0xf0)>>4] );
			hexBuffer.append(HEX_CHARS[bytes[i] & 0x0f]);
		}
		return hexBuffer.toString();
		
	}

	/**
	 * Appends one entry to the stored list and rewrites the whole file. There is no duplicate
	 * check, so goApply removes any existing entry for the code before calling this. The appkey
	 * goes into the district field and the token into the address field, matching what
	 * loadProducts reads back.
	 */
	private void saveProduct(String product_code, String appkey, String token) throws IOException
	{
		ArrayList products = loadProducts();

		// loadProducts returns null when the app has no private files at all, so an empty list is
		// started instead.
		if (products == null)
		{
			products = new ArrayList();
		}
		AddressBean newProduct = new AddressBean();
		newProduct.setCity(product_code);
		newProduct.setDistrict(appkey);
		newProduct.setAddress(token);
		
		products.add(newProduct);
		
		// 删除再重新生成
		String file_name = "product_status.xml"; // 产品状态
		// MODE_PRIVATE replaces any existing file, which is why every retained entry is written
		// back below rather than just the new one.
		FileOutputStream fos = context.openFileOutput(file_name, Context.MODE_PRIVATE);
		
		XmlSerializer serializer = Xml.newSerializer();
		serializer.setOutput(fos, "utf-8");
		serializer.startDocument("utf-8", true);
		// Writes products/product/{product_code, appkey, token}. The tag names must stay in step
		// with the parser in loadProducts.
		serializer.startTag("", "products");
		
		for (int i = 0; i < products.size(); i++)
		{
			AddressBean sProduct = (AddressBean)products.get(i);
			serializer.startTag("", "product");
			serializer.startTag("", "product_code");
			serializer.text(sProduct.getCity());
			serializer.endTag("", "product_code");
			
			serializer.startTag("", "appkey");
			serializer.text(sProduct.getDistrict());
			serializer.endTag("", "appkey");
			serializer.startTag("", "token");
			serializer.text(sProduct.getAddress());
			serializer.endTag("", "token");
			serializer.endTag("", "product");
		}
		serializer.endTag("", "products");
		serializer.endDocument();	
		fos.close();
	}
	
	// 验证afsid签名
	public static void verifySignature(String sParas)
	{
		try
		{
			if (sParas != null && sParas.length() > 0)
			{
				String rSign = "";
				String lSign = "";
				String[] atArray = sParas.split(";");
				String rAfsid = atArray[0].split(":")[1];
				rSign = atArray[1].split(":")[1];
				Log.i("", "rSign:" + rSign);
				
				// 生成本地签名
				StringBuffer lSignBuffer = new StringBuffer();
				lSignBuffer.append(SignFields.AFSID);
				lSignBuffer.append(SignFields.ASSIGN);
				lSignBuffer.append(rAfsid);

				// The local sign is a SHA-1 hex of the exact field string, so the field order and
				// separators must match what the server signed.
				lSign = TripleDesCrypto.sha1Hex(lSignBuffer.toString());

				Log.i("saveAfsid", "apk:" + AfsClient.appSignature);
				String decryptedSign = TripleDesCrypto.decrypt(AfsClient.appSignature, rSign);
				
				Log.i("", "lSign:" + lSign + "\nrSign:" + decryptedSign);
				
				if (lSign.equals(decryptedSign))
				{
					sessionStore.setAfsid(rAfsid);  // 保存afsid
					sessionStore.setAfsidFlag("Y");
				}
			}
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Drops matching entries from the loaded list and rewrites the file in the same layout as
	 * saveProduct. Callers are goApply, before a fresh appkey is requested, and getProductStatus,
	 * when the server answers 9999.
	 */
	private void removeProduct(String product_code) throws IOException {
		ArrayList products = loadProducts();

		for (int i = 0; i < products.size(); i++)
		{
			AddressBean sProduct = (AddressBean)products.get(i);
			if (product_code.equals(sProduct.getCity()))
			{
				products.remove(i);
			}
		}
		// 删除再重新生成
		String file_name = "product_status.xml"; // 产品状态
		FileOutputStream fos = context.openFileOutput(file_name, Context.MODE_PRIVATE);
		
		XmlSerializer serializer = Xml.newSerializer();
		serializer.setOutput(fos, "utf-8");
		serializer.startDocument("utf-8", true);
		serializer.startTag("", "products");
		
		for (int i = 0; i < products.size(); i++)
		{
			AddressBean sProduct = (AddressBean)products.get(i);
			serializer.startTag("", "product");
			serializer.startTag("", "product_code");
			serializer.text(sProduct.getCity());
			serializer.endTag("", "product_code");
			
			serializer.startTag("", "appkey");
			serializer.text(sProduct.getDistrict());
			serializer.endTag("", "appkey");
			serializer.startTag("", "token");
			serializer.text(sProduct.getAddress());
			serializer.endTag("", "token");
			serializer.endTag("", "product");
		}
		serializer.endTag("", "products");
		serializer.endDocument();
		fos.close();
	}


	/**
	 * Returns the first stored entry whose product code equals the argument, or null when there is
	 * no match or the list could not be loaded. goApply, goResume, goDocument and getProductStatus
	 * all decide their path from this lookup.
	 */
	private AddressBean findProduct(String product_code)
	{
		ArrayList products = null;
		try {
			products = loadProducts();
		} catch (Exception e) {
			e.printStackTrace();
			FileLogger.logError(context, e);
		}

		if (products != null)
		{
			for (int i = 0; i < products.size(); i++)
			{
				if (((AddressBean)products.get(i)).getCity().equals(product_code))
				{
					// 找到
					return (AddressBean)products.get(i);
				}
			}
		} else
		{
			return null;
		}
		return null;
	}
	
	
	
	/**
	 * Asks the service for the image key of an afsid, with a sign over AFS_ID and CHANNEL. For a
	 * "0000" reply the RecordBean fields are read as: label is the encrypted token, status the
	 * sign, detail the encrypted time and remark the encrypted time key. If the sign check fails,
	 * the code is rewritten to "01", which goDocument reports as -1 Fail. Other codes are returned
	 * untouched.
	 */
	private RecordBean requestImageKey(String afsid)
	{
		StringBuffer aes_sign_buffer = new StringBuffer();

		aes_sign_buffer.append("AFS_ID").append("=").append(afsid);
		aes_sign_buffer.append("&").append("CHANNEL").append("=").append(channel);
		String aesSign = TripleDesCrypto.encrypt(AfsClient.appSignature,
												 aes_sign_buffer.toString());

		RecordBean imageKey = FileServiceClient.getInstance().getImageKey(context,
																	  afsid,
																	  channel, aesSign);

		String response_code = imageKey.getCode();

		if ("0000".equals(response_code))
		{
			String token = imageKey.getLabel();
			Log.i("getImageKeyVO", "token:" + token);

			String encryed_time_key = "";
			String encryed_time = "";

			String rSign = imageKey.getStatus();
			encryed_time = imageKey.getDetail();
			encryed_time_key = imageKey.getRemark();

			Log.i("-------------------------------  ", "rSign       " + rSign);

			// From here on the names are swapped: lSign holds the decrypted server sign, and rSign
			// is reused below for the locally computed hash.
			String lSign = TripleDesCrypto.decrypt(appSignature, rSign);
			Log.i("-------------------------------  ", "rSign       " + lSign);

			StringBuffer rSignBuffer = new StringBuffer();
			// The hash covers ENCRYTED_TIME, ENCRYTED_TIME_KEY, TOKEN and RESPONSE_CODE in exactly
			// this order and spelling; any change makes every reply fail the check.
			rSignBuffer.append("ENCRYTED_TIME").append("=").append(encryed_time);
			rSignBuffer.append("&").append("ENCRYTED_TIME_KEY").append("=").append(encryed_time_key);
			rSignBuffer.append("&").append("TOKEN").append("=").append(token);
			rSignBuffer.append("&").append("RESPONSE_CODE").append("=").append(response_code);
			Log.i("", "rSignBuffer:" + rSignBuffer.toString());
			
			rSign = TripleDesCrypto.sha1Hex(rSignBuffer.toString());
			Log.i("getImageKeyVO", "lSign:" + rSign);

			Log.i("getImageKeyVO", "rSign:" + lSign);
			FileLogger.logMessage(context, "lSign:" + rSign + "\nrSign:" + lSign);
			
			if (!rSign.equals(lSign))
			{
				imageKey.setCode("01");
				return imageKey;
			}

			// Only a verified reply updates the stored time values. submitDocument puts them into
			// every open, upload and close sign, so they must come from the same goDocument run.
			sessionStore.setEncryptedTime(imageKey.getDetail());
			sessionStore.setEncryptedTimeKey(imageKey.getRemark());
		}

		return imageKey;
	}

	/**
	 * Digests only the first certificate in the package signature array and hex-encodes it with
	 * toHex. If the package lookup or the SHA-1 algorithm fails, the exception is printed and null
	 * is returned, and init stores that null as the crypto key.
	 */
	private String getAppSha1(){
		String sha1 = null;
		try {

			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			Signature[] signatures = pi.signatures;

			MessageDigest md = MessageDigest.getInstance("SHA-1");
			md.update(signatures[0].toByteArray());
			sha1 = toHex(md.digest());

		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		Log.e("getDkey", "sha1:" + sha1);
		FileLogger.logMessage(context, "sha1:" + sha1);

		return sha1;
	}
	
	/**
	 * RSA-decrypts the image token with RsaDecryptor, using the key resource registered in init.
	 * Any failure is logged twice and rethrown as an unchecked IllegalStateException; the catch in
	 * goDocument turns it into code -1 Fail.
	 */
	private String decryptToken(String encrypted)
	{
		try {		    

			encrypted = RsaDecryptor.rsaDecrypt(context, encrypted);
		
		} catch (Exception e) {
			e.printStackTrace();
			FileLogger.logError(context, e);
			FileLogger.logError(context, new Exception("a error occured while" +
													 " decrypt token for encrypt images"));
			throw new IllegalStateException(e);
		}
		return encrypted;
	}

	/**
	 * Pull-parses product_status.xml into AddressBean entries. It returns null only when the app
	 * has no private files at all. Because every exception is logged and swallowed, a parse
	 * failure returns whatever entries were completed before the error.
	 */
	private ArrayList loadProducts()
	{
		ArrayList products = new ArrayList();
		try
		{
			XmlPullParser parser = Xml.newPullParser();
			//设置解析的数据源
			String[] names = context.fileList();

			if (names == null || names.length == 0)
			{
				return null;
			}
			FileInputStream is = null;
			String fileName = "product_status.xml";
			// context.fileList() is scanned so that the file is opened only when it exists.
			for (int i = 0; i < names.length; i++)
			{
				if (names[i].equals(fileName))
				{
					is = context.openFileInput(fileName);
					break;
				}
			}

			parser.setInput(is, "utf-8");
			int type = parser.getEventType();
			
			AddressBean product = null;

			while (type != XmlPullParser.END_DOCUMENT)
			{
				switch (type)
				{
				case XmlPullParser.START_DOCUMENT:
				{
					break;
				}
				case XmlPullParser.START_TAG:
				{
					// A product start tag begins a new entry; the child tags below fill it, and
					// the matching end tag adds it to the list.
					if ("product".equals(parser.getName()))
					{
						product = new AddressBean();
					}
					if ("product_code".equals(parser.getName()))
					{
						// nextText consumes the text and stops on the child's end tag, so the
						// following next() moves on to the next sibling and no child is counted
						// twice.
						product.setCity(parser.nextText());
					}
					if ("appkey".equals(parser.getName()))
					{
						product.setDistrict(parser.nextText());
					}
					if ("token".equals(parser.getName()))
					{
						product.setAddress(parser.nextText());
					}
					break;
				}
				case XmlPullParser.END_TAG:
				{
					if ("product".equals(parser.getName()))
					{
						// The entry is added only at its closing tag, so a product cut off by a
						// parse error is never added.
						products.add(product);
						product = null;
					}

					break;
				}
				}
				type = parser.next();
			}
			is.close();
		} catch (Exception e)
		{
			e.printStackTrace();
			FileLogger.logError(context, e);
		}
		return products;
	}
	
	/**
	 * 根据url打开流，支持http和https
	 */
	public InputStream openUrlStream(String urlPath)
	{
		InputStream is = null; 
		try{
			URL url = new URL(urlPath);
			if(urlPath.startsWith("https://"))
			{
				// The https branch sets no timeouts of its own, unlike the plain branch below.
				HttpsURLConnection con = (HttpsURLConnection) url.openConnection();
				is = con.getInputStream();
				Log.i("getInputStream", "getInputStream begin!");

			} else
			{
				URLConnection connection = url.openConnection();// 打开连接
				// Plain connections allow 30 seconds to connect and 120 seconds to read.
				connection.setConnectTimeout(30 * 1000);// 设置超时时间
				connection.setReadTimeout(120 * 1000);// 设置读取数据超时时间
				is = connection.getInputStream();// 返回获取输入流
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return is;
	}
	
    /**
     * Reads versionName for this package from the PackageManager; checkVersion sends this value to
     * the server.
     */
    public String getVersionName(Context context) {  
        PackageManager packageManager = context.getPackageManager();  
        PackageInfo packInfo = null;  
        try {  
            packInfo = packageManager.getPackageInfo(context.getPackageName(),0);  
        } catch (PackageManager.NameNotFoundException e) {  
            e.printStackTrace();  
        }  
        return packInfo.versionName;  
    }
	
	/**
	 * Requests a new appkey and token with a sign over CHANNEL, UID and PRODUCT_CODE. A "0000"
	 * reply is trusted only when the decrypted sign equals sha1Hex of TOKEN, APPKEY and
	 * RESPONSE_CODE built from the reply. Only then is the items map returned, holding at least
	 * token, appkey and sign. Any other code, or a sign mismatch, returns null, and goApply
	 * reports that as -2 Connection Error.
	 */
	public HashMap generateAppKey(Context context, String product_code,
								  String channelId, String uid,
								  String url)
	
	{
		StringBuffer signBuffer = new StringBuffer();
		signBuffer.append(SignFields.CHANNEL).append(SignFields.ASSIGN).append(channelId);
		signBuffer.append(SignFields.SEPARATOR).append(SignFields.UID).append(SignFields.ASSIGN).append(uid);
		signBuffer.append(SignFields.SEPARATOR).append(SignFields.PRODUCT_CODE).append(SignFields.ASSIGN).append(product_code);

		String sign = "";
		// The outgoing sign is the plain field string encrypted with the certificate-derived key;
		// replies are checked by decrypting their sign and comparing it with a local SHA-1 hex.
		sign = TripleDesCrypto.encrypt(AfsClient.appSignature, signBuffer.toString());
		Log.i("getAppKeyGen", "sign:" + sign);

		HashMap co = new HashMap();
		ItemListBean ilvo = FileServiceClient.getInstance().getAppKey(context,
																	  product_code,
																	  channelId,
																	  uid,
																	  url, sign);
		String respCode = ilvo.getTitle();
		Log.i("getAppKeyGen", "respCode:" + respCode);
		if ("0000".equals(ilvo.getTitle()))
		{
			String rToken = ilvo.getItems().get("token");
			String rAppKey = ilvo.getItems().get("appkey");
			String rSign = ilvo.getItems().get("sign");
			String decryptedSign = "";
			String lSign = "";
			decryptedSign = TripleDesCrypto.decrypt( AfsClient.appSignature, rSign);
			Log.i("getAppKeyGen", "rSign:" + decryptedSign);

			StringBuffer lSignBuffer = new StringBuffer();
			lSignBuffer.append(SignFields.TOKEN).append(SignFields.ASSIGN).append(rToken);
			lSignBuffer.append(SignFields.SEPARATOR).append(SignFields.APPKEY).append(SignFields.ASSIGN).append(rAppKey);
			lSignBuffer.append(SignFields.SEPARATOR).append(SignFields.RESPONSE_CODE).append(SignFields.ASSIGN).append(respCode);

			lSign = TripleDesCrypto.sha1Hex(lSignBuffer.toString());

			Log.i("getAppKeyGen", "lSign:" + lSign);
			FileLogger.logMessage(context, "lSign:" + lSign + "\nrSign:" + decryptedSign);
			if (decryptedSign.equals(lSign))
			{
				// 生成appkey and token成功，并且验签成功
				return ilvo.getItems();
			} 
		}else
		{
			return null;
		}
		
		return null;
	}

	/**
	 * Requires the image token from goDocument. The bitmap is saved as a quality-85 JPEG named
	 * tMAX.jpg in private storage, where t is the current millisecond count, and then encrypted in
	 * place by ImageCrypto. A thumbnail written by ThumbnailWriter goes to tMIN.jpg under the same
	 * token. The path map is filled even on failure, under the keys "upload" and "thumbnnail";
	 * callers must use that exact spelling.
	 */
	public HashMap encryptImage(Bitmap bm)
	{
		Log.i("encryptImage", "encryptImage begin!");
		FileLogger.logMessage(context, "*****encryptImage begin!*****");
		
		HashMap back = new HashMap();
		
		HashMap result = new HashMap();
		HashMap path = new HashMap();
		
		String status = "";
		String message = "";

		// Both file names share one timestamp so the full image and its thumbnail can be paired.
		String timeStamp = String.valueOf(System.currentTimeMillis());
		
		String maxName = timeStamp + "MAX.jpg";
		String minName = timeStamp + "MIN.jpg";
		
		Log.e("encryptImage","Image name :" + maxName);

		// Write the image to a file in internal storage
		FileOutputStream fos = null;
		try {

			// The thumbnail source is a bitmap created from the original before compression,
			// handed to ThumbnailWriter separately from the full image.
			Bitmap thumNail = Bitmap.createBitmap(bm);
			
		    fos = context.openFileOutput(maxName, Context.MODE_PRIVATE);

		    ByteArrayOutputStream bos = new ByteArrayOutputStream();

		    bm.compress(Bitmap.CompressFormat.JPEG, 85, bos); 
		    fos.write(bos.toByteArray());
		    fos.flush();

		    // A null or stale token here makes the key build or the encryption throw, and the
		    // method then reports -3.
		    String pwd = sessionStore.getImageToken();
		    
		    // The same prepareKey/buildKey sequence appears in decryptImage, so files encrypted
		    // here can be read back only while the session holds the same image token.
		    byte[] key = ImageCrypto.buildKey(ImageCrypto.prepareKey(pwd));

		    ImageCrypto.encryptFile(context, maxName, key);
		    ThumbnailWriter.writeThumbnail(context, thumNail, minName, pwd);
		    status = "1";
		    message = "Success";
		} catch (Exception e) {
			e.printStackTrace();
			FileLogger.logError(context, new Exception("An error occured when" +
													 " encrypt image"));
			FileLogger.logError(context, e);
			FileLogger.logMessage(context, "encrypt image exception");
			status = "-3";
			message = "System Internal Error";
		}finally
		{
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
					FileLogger.logError(context, e);
				}
			}
		}
		
		Log.i("files", "all the files:" + Arrays.toString(context.fileList()));

		result.put("code", status);
		result.put("message", message);
		
		// 上传时的图片地址
		path.put("upload", maxName);
		// 用于显示
		path.put("thumbnnail", minName);
		
		back.put("result", result);
		back.put("path", path);
		
		Log.i("encryptImage", "encryptImage end!");
		FileLogger.logMessage(context, "*****encryptImage end!*****");

		return back;
	}

	/**
	 * Starts a fresh application for a product. It stores the product code in the session,
	 * discards any saved appkey for it, requests a new appkey and token, and keeps them in both
	 * the session and the file. It then returns a redirect to apply.jsp with a sign over CHANNEL,
	 * UID, LANG, TOKEN, APPKEY and PRODUCT_CODE. Because the old entry is removed before the
	 * request, a failed request leaves the product with no saved entry.
	 */
	public HashMap goApply(String product_code, String lang)
	{
		Log.i("goApply", " goApply begin!");

		FileLogger.logMessage(context, "******goApply begin!******");
		
		Log.i("goApply", " goApply product_code:" + product_code + ",lang:" + lang);

		HashMap back = new HashMap();

		HashMap result = new HashMap();
		HashMap approve = new HashMap();
		HashMap parameters = new HashMap();

		String responseCode = "";
		String msg = "";

		// goDocument later reads this value to choose the appkey path for fetching the afsid.
		sessionStore.setProductCode(product_code); // 要申办的产品名称

		try
		{
			// 调用goapply时，先不管是否已经存在 改为先删除存在再新增!
			AddressBean product = null;
			product = findProduct(product_code);
			if (product != null)
			{
				removeProduct(product_code);
			}
			HashMap appKey_map = null;
			// 生成appkey和token
			appKey_map = generateAppKey(context, product_code,
										this.channel, udid,
										"/lmmMobileAip/appkeygen.jsp");

			if (appKey_map != null)
			{
				String appKey = (String) appKey_map.get("appkey");
				String token = (String) appKey_map.get("token");

				sessionStore.setAppKey(appKey);
				sessionStore.setToken(token);
				StringBuffer signBuffer = new StringBuffer();
				signBuffer.append(SignFields.CHANNEL).append(SignFields.ASSIGN).append(channel);
				signBuffer.append(SignFields.SEPARATOR).append(SignFields.UID).append(SignFields.ASSIGN).append(udid);
				signBuffer.append(SignFields.SEPARATOR).append(SignFields.LANG).append(SignFields.ASSIGN).append(lang);
				signBuffer.append(SignFields.SEPARATOR).append(SignFields.TOKEN).append(SignFields.ASSIGN).append(token);
				signBuffer.append(SignFields.SEPARATOR).append(SignFields.APPKEY).append(SignFields.ASSIGN).append(appKey);
				signBuffer.append(SignFields.SEPARATOR).append(SignFields.PRODUCT_CODE).append(SignFields.ASSIGN).append(product_code);

				String sign = "";
				sign = TripleDesCrypto.encrypt(AfsClient.appSignature,
											   signBuffer.toString());

				Log.i("goApply", "sign:" + sign);
				// 保存appkey and token
				saveProduct(product_code, appKey, token);
				parameters.put("product_code", product_code);
				parameters.put("uid", udid);
				parameters.put("appkey", appKey);
				parameters.put("token", token);
				parameters.put("channel", channel);
				parameters.put("lang", lang);
				parameters.put("sign", sign);
				approve.put("redirect_URL", baseUrl + "apply.jsp");

				responseCode = "1";
				msg = "Success";
			}else
			{
				// generateAppKey returns null both for a non-"0000" reply and for a failed sign
				// check, so both are reported as a connection error.
				responseCode = "-2";
				msg = "Connection Error";
			}
			FileLogger.logMessage(context, "cannot get the appkey and token!");
		} catch (Exception ex)
		{
			ex.printStackTrace();
			FileLogger.logError(context, ex);
			responseCode = "-3";
			msg = "System Internal Error";
		}
		// The parameters map is always present, but it is empty unless the appkey step succeeded.
		approve.put("parameters", parameters);
		result.put("code", responseCode);
		result.put("message", msg);

		back.put("result", result);
		back.put("approve", approve);
		Log.i("goApply", " goApply end!");
		
		FileLogger.logMessage(context, "******goApply end!******");
		return back;
	}

	/**
	 * @param product_list  以逗号分隔
	 */
	public  HashMap getProductStatus(String lang, String channel_id,
										String product_list)

	{
		Log.i("getProductStatus", "getProductStatus begin!");
		FileLogger.logMessage(context, "*****getProductStatus begin!*****");
		
		HashMap back = new HashMap();

		String responseCode = "1";
		String msg = "Success";

		Vector resultList = new Vector();

		try
		{
			// A null or empty list is treated as an internal error: the result is -3 with an empty
			// apply vector.
			if (product_list == null
					|| product_list.length() == 0)
			{
				throw new Exception();
			} else
			{
				String[] pCodes = product_list.split(",");

				Log.i("pCodes", "pCodes" + Arrays.toString(pCodes)); //数组=>String
				FileLogger.logMessage(context, "product_list:" + Arrays.toString(pCodes));
				for (int i = 0; i < pCodes.length; i++)
				{
					HashMap status = new HashMap();

					Log.i("getProductStatus", "product_code:" + pCodes[i]);
					FileLogger.logMessage(context, "product_code:" + pCodes[i]);

					AddressBean product = null;
					product = findProduct(pCodes[i]);

					if (product != null)
					{
						Log.i("check product", "check product");
						Log.i("check product", "appkey:" + product.getDistrict()
								+ "  uid:" + udid);
						
						
						StringBuffer signBuffer = new StringBuffer();
						
						// Sign over UID, TOKEN and APPKEY in this order. The same string appears
						// in goDocument, which sends the same three values to getafsid.jsp.
						signBuffer.append(SignFields.UID).append(SignFields.ASSIGN).append(udid);
						signBuffer.append(SignFields.SEPARATOR).append(SignFields.TOKEN).append(SignFields.ASSIGN).append(product.getAddress());
						signBuffer.append(SignFields.SEPARATOR).append(SignFields.APPKEY).append(SignFields.ASSIGN).append(product.getDistrict());
						
						
						String sign = "";
						sign = TripleDesCrypto.encrypt(AfsClient.appSignature,
								signBuffer.toString());
						Log.i("getProductStatus", "sign:" + sign);
						ItemListBean ilvo = FileServiceClient.getInstance().getAppUid(context,
										product.getDistrict(),
										this.udid,
										product.getAddress(), sign,

										"/lmmMobileAip/checkappkey.jsp");

						String rCode = ilvo.getTitle();
						Log.i("", "rCode:" + rCode);
						if ("0000".equals(rCode))
						{
							String rSign = ilvo.getItems()
									.get(SignFields.SIGN);
							
							StringBuffer lSignBuffer = new StringBuffer();
							// The reply sign covers only RESPONSE_CODE, so the hash is SHA-1 hex
							// of that single pair.
							lSignBuffer.append(SignFields.RESPONSE_CODE).append(SignFields.ASSIGN).append(rCode);
							String lSign = lSignBuffer.toString();

							String decryptedSign = TripleDesCrypto.decrypt(
									AfsClient.appSignature, rSign);
							String alSign = TripleDesCrypto.sha1Hex(lSign);

							Log.i("getProductStatus", "lSign:" + alSign
									+ "---rSign:" + decryptedSign);
							FileLogger.logMessage(context, "lSign:" + alSign
									+ "\nrSign:" + decryptedSign);
							if (alSign.equals(decryptedSign))
							{
								status.put("status", "progress");
								Log.i("product status", pCodes[i] + ":"
										+ "appkey exist !!!!" + pCodes[i]
										+ "----status:progress!");
								FileLogger.logMessage(context, pCodes[i] + ":"
										+ "appkey exist !!!!status:" + "progress!");
							} else
							{
								status.put("status", "new");
							}
						} else if ("9999".equals(rCode))
						{
							// 删除过期appkey
							removeProduct(pCodes[i]);
							status.put("status", "new");
							Log.i("product status", pCodes[i]
									+ ":" + "appkey expressed !" + " product status:new!" );
							FileLogger.logMessage(context, pCodes[i] + ":"
									+ "appkey expressed !!!!status:" + "new!");
						} else
						{
							// Any other code marks the whole call as -2, but the loop continues;
							// this product's map then carries only product_code and no status.
							responseCode = "-2";
							msg = "Connection Error";
						}
					} else
					{
						status.put("status", "new");
						Log.i("product status", pCodes[i] + ":"
								+ "appkey not exist !" + " product status:new!");
						FileLogger.logMessage(context, pCodes[i] + ":"
								+ "appkey not exist !!!!status:" + "new!");
					}
					// Each map is added even on the error path above, so the vector always has one
					// entry per code processed before any exception.
					status.put("product_code", pCodes[i]);
					resultList.add(status);
				}
			}
		} catch (Exception ex)
		{
			ex.printStackTrace();
			FileLogger.logError(context, ex);
			responseCode = "-3";
			msg = "System Internal Error";
		}
		HashMap result = new HashMap();
		result.put("code", responseCode);
		result.put("message", msg);
		back.put("result", result);
		back.put("apply", resultList);
		Log.i("getProductStatus", "getProductStatus end!");
		
		FileLogger.logMessage(context, "*****getProductStatus end!*****");
		return back;
	}
	
	/**
	 * @param paperworkType ID类型
	 * @param paperworkNum ID号码
	 * @param mobile 手机号
	 * @param dob yyyy-mm-dd
	 */
	public HashMap getApplyStatus( String lang, String paperworkType
								 , String paperworkNum, String mobile, String dob)
	{
		Log.i("getApplyStatus", "getApplyStatus begin");
		FileLogger.logMessage(context, "*****getApplyStatus begin!*****");
		
		FileLogger.logMessage(context, "paperwork_type:" + paperworkType);
		
		// 销毁当前申办产品代码
		sessionStore.setProductCode(null);

		HashMap back = new HashMap();
		String responseCode = ""; //1 调用成功
								  //-1 身份验证失败
								  //-2连接超时或异常
		String msg = ""; //成功 success
		  				  //失败 fail
		String redirectUrl = null;
		
		HashMap result = new HashMap();
		HashMap approve = new HashMap();
		HashMap parameters = new HashMap();

		Log.i("getApplyStatus", "get afsid");
		FileLogger.logMessage(context, "get the afsid according to submit document!");
		try
		{
			// Any empty field throws at once, and the outer catch reports -3 System Internal
			// Error.
			if (paperworkType == null 
					|| paperworkType.length() == 0
					|| paperworkNum == null
					|| paperworkNum.length() == 0
					|| mobile == null
					|| mobile.length() == 0
					|| dob == null
					|| dob.length() == 0) // 校验参数完整性
			{
				FileLogger.logMessage(context, "The Parameter is null!");
				throw new Exception();
			}

			dob = dob.replace("-", "");

			StringBuffer signBuffer = new StringBuffer();
			signBuffer.append(SignFields.NID_TYPE).append(SignFields.ASSIGN).append(paperworkType);
			signBuffer.append(SignFields.SEPARATOR).append(SignFields.NID).append(SignFields.ASSIGN).append(paperworkNum);
			signBuffer.append(SignFields.SEPARATOR).append(SignFields.MOBILE).append(SignFields.ASSIGN).append(mobile);
			signBuffer.append(SignFields.SEPARATOR).append(SignFields.BIRTH_DATE).append(SignFields.ASSIGN).append(dob);

			String sign = "";
			sign = TripleDesCrypto.encrypt(AfsClient.appSignature,
					signBuffer.toString());

			ItemListBean ilvo = FileServiceClient
					.getInstance().getAfsidFromDoc(context,
							paperworkType, paperworkNum,
							mobile, dob, sign,
							"/lmmMobileAip/uploaddoc.jsp");

			String respCode = ilvo.getTitle();
			FileLogger.logMessage(context, "getApplyStatus------>get the afsid according to document info------>response_code:" + respCode);
			Log.i("getApplyStatus", "respCode:" + respCode);
			FileLogger.logMessage(context, "respCode:"+ respCode);
			// For "0000", the reply sign is checked against SHA-1 hex of AFSID and RESPONSE_CODE,
			// and only a match stores the afsid in the session.
			if ("0000".equals(respCode))
			{
				String afsidPara = ilvo.getItems()
						.get("afsid");
				Log.i("getApplyStatus", "afsid:" + afsidPara);
				String rSign = ilvo.getItems().get("sign");

				StringBuffer lSignBuffer = new StringBuffer();
				lSignBuffer.append(SignFields.AFSID).append(SignFields.ASSIGN).append(afsidPara);
				lSignBuffer.append(SignFields.SEPARATOR).append(SignFields.RESPONSE_CODE).append(SignFields.ASSIGN).append(respCode);
				
				String lSign = lSignBuffer.toString();
				
				String decryptedSign = TripleDesCrypto.decrypt( AfsClient.appSignature, rSign);
				String alSign = TripleDesCrypto.sha1Hex(lSign);
				
				FileLogger.logMessage(context, "afsid:" + afsidPara);
				FileLogger.logMessage(context, "lSign:" + alSign
										+ "\nrSign:" + decryptedSign);
				// If the server sign is missing, decryption or the comparison can throw; this
				// inner catch then leaves both code and message as empty strings instead of -1.
				try
				{
					if (decryptedSign.equals(alSign))
					{
						sessionStore.setAfsid(afsidPara);
						responseCode = "1";
						msg = "Success";
					} else
					{
						responseCode = "-1";
						msg = "Fail";
					}
				} catch (Exception e)
				{
					e.printStackTrace();
					msg = "";
					responseCode = "";
				}
			} else if ("9999".equals(respCode))
			{
				String status = ilvo.getItems().get("status");
				String rSign = ilvo.getItems().get( "sign");

				Log.i("getApplyStatus", "rSign:" + rSign + ",stauts:"
						+ status);

				// For "9999", the reply sign covers RESPONSE_CODE and STATUS, in that order.
				StringBuffer lSignBuffer = new StringBuffer();
				lSignBuffer.append(SignFields.RESPONSE_CODE).append(SignFields.ASSIGN).append(respCode);
				lSignBuffer.append(SignFields.SEPARATOR).append(SignFields.STATUS).append(SignFields.ASSIGN).append(status);

				String lSign = lSignBuffer.toString();

				String decryptedSign = TripleDesCrypto.decrypt(
						AfsClient.appSignature, rSign);
				String alSign = TripleDesCrypto.sha1Hex(lSign);

				FileLogger.logMessage(context, "lSign:" + alSign + "\nrSign:" + decryptedSign);

				Log.i("getApplyStatus", "lSign:" + alSign + "\nrSign:" + decryptedSign);
				if (decryptedSign.equals(alSign))
				{
					responseCode = "-1";
					msg = "Fail";

					// The redirect carries a new outgoing sign over CHANNEL, LANG and STATUS,
					// matching the three values placed in parameters below.
					StringBuffer signBuffer2 = new StringBuffer();

					signBuffer2.append(SignFields.CHANNEL).append(SignFields.ASSIGN).append(channel);
					signBuffer2.append(SignFields.SEPARATOR).append(SignFields.LANG).append(SignFields.ASSIGN).append(lang);
					signBuffer2.append(SignFields.SEPARATOR).append(SignFields.STATUS).append(SignFields.ASSIGN).append(status);

					String sign2 = "";
					sign2 = TripleDesCrypto.encrypt(
							AfsClient.appSignature, signBuffer2.toString());

					parameters.put("status", status);
					parameters.put("lang", lang);
					parameters.put("channel", channel);
					parameters.put("sign", sign2);

					redirectUrl = baseUrl + "showresult.jsp";
				} else
				{
					responseCode = "-1";
					msg = "Fail";
				}
			} else if ("CONN_TIME_OUT".equals(respCode) || "500".equals(respCode))
			{

				msg = "Connection Error";
				responseCode = "-2";
			} else
			{
				msg = "System Internal Error";
				responseCode = "-3";
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			FileLogger.logError(context, e);

			msg = "System Internal Error";
			responseCode = "-3";
		}

		Log.i("message", msg);

		result.put("code", responseCode);
		result.put("message", msg);

		approve.put("redirect_URL", redirectUrl);
		approve.put("parameters", parameters);
		back.put("apply", approve);
		back.put("result", result);
		Log.i("getApplyStatus", "getApplyStatus end");
		FileLogger.logMessage(context, "*****getApplyStatus end!*****");
		return back;
	}
	
	/**
	 * @param imageList  需要上传的文件集合
	 *              doc_type:文件类型
	 *              document:文件路径
	 */
	public HashMap submitDocument(String lang, String channelId, Vector imageList)

	{
		Log.i("submitDocument", "submitDocument begin!");
		
		FileLogger.logMessage(context, "*****submitDocument begin!*****");
		
		HashMap back = new HashMap();

		String respCode = "";
		String message = "";
		String exceptionType = "";

		HashMap result = new HashMap();
		HashMap document = new HashMap();
		
		// Both the afsid and the encrypted time values come from an earlier goDocument; without
		// them the signs below carry null values.
		String afsid = sessionStore.getAfsid();
		
		try
		{
			// imageList must be non-null even when resuming, because its size is read before the
			// queue is consulted and a null here ends the call as -3 Logic fail.
			Log.e("submitDocument", "document_size:" + imageList.size());
			Vector iList = sessionStore.getImageList();

			// A fresh list is adopted only when the queue is empty, so the entries of an
			// interrupted upload are never mixed with new ones.
			if (iList == null || iList.size() == 0)
			{
				Log.i("*********", "*******imageList******");
				sessionStore.setImageList(imageList);
				iList = sessionStore.getImageList();
			}

			// Walking from the end means index 0 is always sent last and carries LAST_FILE_FLAG
			// "Y". Removing index i after success also leaves the indexes still to visit
			// unchanged. With three files, the order is 2 (N), 1 (N), 0 (Y).
			for (int i = iList.size() - 1; i >= 0; i--)
			{
				// Reset to "fail" for every file, so submit_status is "success" only if the file
				// processed last completed all three steps. With an empty queue it stays "", and
				// the code and message stay "" too.
				exceptionType = "fail";
				String last_file_flag = "";

				if (i == 0)
				{
					last_file_flag = "Y";
				} else
				{
					last_file_flag = "N";
				}

				HashMap aImage = (HashMap) iList.get(i);
				String doc_type = (String) aImage.get("doc_type");
				String filePath = (String) aImage.get("document");

				Log.e("submitDocument", "filePath:" + filePath);
				FileLogger.logMessage(context, "filePath:" + filePath);

				// 带路径的文件全名称
				File file = context.getFileStreamPath(filePath);

				long fileLength = file.length();
				String file_name = file.getName();
				FileInputStream in = new FileInputStream(file);
				byte[] data = new byte[in.available()];
				in.read(data);
				in.close();

				// The whole file is Base64-encoded once; the same string is both sent and included
				// in the upload sign.
				String fileContent = Base64Codec.encode(data);

				FileServiceClient fDataClient = FileServiceClient
						.getInstance();
				Log.e("", "fileContent:" + fileContent.length());

				// Open sign fields in order: AFS_ID, NID (the udid), FILE_NAME, FILE_SIZE,
				// FILE_TYPE, ENCRYTED_TIME, ENCRYTED_TIME_KEY, CHANNEL.
				StringBuffer openSignBuffer = new StringBuffer();
				openSignBuffer.append("AFS_ID").append("=").append(afsid);
				openSignBuffer.append("&").append("NID").append("=").append(udid);
				openSignBuffer.append("&").append("FILE_NAME").append("=").append(file_name);
				openSignBuffer.append("&").append("FILE_SIZE").append("=").append(fileLength);
				openSignBuffer.append("&").append("FILE_TYPE").append("=").append(doc_type);
				openSignBuffer.append("&").append("ENCRYTED_TIME").append("=").append(sessionStore.getEncryptedTime());
				openSignBuffer.append("&").append("ENCRYTED_TIME_KEY").append("=").append(sessionStore.getEncryptedTimeKey());
				openSignBuffer.append("&").append("CHANNEL").append("=").append(channel);

				Log.i("submitDocument", "openSign:" + openSignBuffer.toString());
				String openSign = "";
				openSign = TripleDesCrypto.encrypt(AfsClient.appSignature,
						openSignBuffer.toString());

				AccountBean accountVO = fDataClient.openFile(context, udid,
															 afsid, file_name,
															 doc_type, fileLength,
															 sessionStore.getEncryptedTime(),
															 sessionStore.getEncryptedTimeKey(),
														  
															 channel, openSign);
				// The reply bean is read as: password is the response code, username is the file
				// id and email is the server sign.
				String resCode = accountVO.getPassword();

				Log.i("submitDocument", "openResponseCode:" + resCode);

				// Every step maps its codes the same way: "0000" continues, "-1" gives -3, any
				// other code gives -2, and a failed sign check gives -1. Each failure breaks the
				// loop.
				if ("0000".equals(resCode))
				{
					Log.i("submitDocument", " open file success!");

					String file_id = accountVO.getUsername();
					String openFile_rSign = accountVO.getEmail();

					String openFile_lSign = "";
					openFile_rSign = TripleDesCrypto.decrypt(
							AfsClient.appSignature, openFile_rSign);

					// The open reply is verified against SHA-1 hex of FILE_ID and RESPONSE_CODE.
					StringBuffer sign = new StringBuffer();
					sign.append("FILE_ID").append("=").append(file_id);
					sign.append("&").append("RESPONSE_CODE").append("=").append(resCode);

					openFile_lSign = TripleDesCrypto.sha1Hex(sign.toString());
					
					Log.i("", "fileContecnt:" + fileContent.length());
					
					FileLogger.logMessage(context, "lOpenSign:" +
												openFile_lSign +
												",rOpenSign:" +
												openFile_rSign);
					if (openFile_rSign.equals(openFile_lSign))
					{
						FileLogger.logMessage(context, "Open file success!");

						StringBuffer uploadFileSignBuffer = new StringBuffer();
						uploadFileSignBuffer.append("AFS_ID").append("=").append(afsid);
						uploadFileSignBuffer.append("&").append("ENCRYTED_TIME").append("=").append(sessionStore.getEncryptedTime());
						uploadFileSignBuffer.append("&").append("ENCRYTED_TIME_KEY").append("=").append(sessionStore.getEncryptedTimeKey());
						uploadFileSignBuffer.append("&").append("FILE_ID").append("=").append(file_id);
						uploadFileSignBuffer.append("&").append("FILE_BASE64_STRING").append("=").append(fileContent);
						uploadFileSignBuffer.append("&").append("CHANNEL").append("=").append(channel);

						Log.i("submitDocument", "uploadSign:" + uploadFileSignBuffer.toString());
						FileLogger.logMessage(context, "\n\n\n\n\nuploadSign:" + uploadFileSignBuffer.toString() + "\n\n\n\n\n");
						
						String uploadSign = "";
						uploadSign = TripleDesCrypto.encrypt(AfsClient.appSignature,
								uploadFileSignBuffer.toString());

						// The upload reply is read as: mobile is the response code, fax the sign
						// and phone the file id. That returned id, not the one from open, is what
						// the close step signs and sends.
						ContactBean contactVO = fDataClient.uploadFile(
								context, afsid, fileContent,
								file_id, sessionStore.getEncryptedTime(),
								sessionStore.getEncryptedTimeKey(), channel,
								uploadSign);
						String uploadReponseCode = contactVO.getMobile();

						Log.i("submitDocument", "uploadReponseCode:"
								+ uploadReponseCode);

						if ("0000".equals(uploadReponseCode))
						{
							Log.i("submitDocument", " upload file success!");

							String uploadFile_rSign = contactVO
									.getFax();
							String uploadFile_lSign = "";
							uploadFile_rSign = TripleDesCrypto.decrypt(
									AfsClient.appSignature, uploadFile_rSign);
							
							String tempFileId = contactVO.getPhone();						

							StringBuffer uploadSignBuffer = new StringBuffer();
							uploadSignBuffer.append("FILE_ID").append("=").append(tempFileId);
							uploadSignBuffer.append("&").append("RESPONSE_CODE").append("=").append(uploadReponseCode);

							uploadFile_lSign = TripleDesCrypto
									.sha1Hex(uploadSignBuffer.toString());

							FileLogger.logMessage(context, "lUploadSign:"
									+ uploadFile_lSign
									+ ",rUploadSign:"
									+ uploadFile_rSign);
							if (uploadFile_rSign.equals(uploadFile_lSign))
							{
								FileLogger.logMessage(context,
										"Upload file success!");

								StringBuffer closeFileSignBuffer = new StringBuffer();
								closeFileSignBuffer.append("AFS_ID").append("=").append(afsid);
								closeFileSignBuffer.append("&").append("ENCRYTED_TIME").append("=").append(sessionStore.getEncryptedTime());
								closeFileSignBuffer.append("&").append("ENCRYTED_TIME_KEY").append("=").append(sessionStore.getEncryptedTimeKey());
								closeFileSignBuffer.append("&").append("FILE_ID").append("=").append(tempFileId);
								// LAST_FILE_FLAG is signed along with the rest, so the flag
								// computed above has to match what closeFile sends.
								closeFileSignBuffer.append("&").append("LAST_FILE_FLAG").append("=").append(last_file_flag);
								closeFileSignBuffer.append("&").append("CHANNEL").append("=").append(channel);
	
								Log.i("submitDocument", "closeSign:" + closeFileSignBuffer.toString());
								String closeSign = "";
								closeSign = TripleDesCrypto.encrypt(AfsClient.appSignature,closeFileSignBuffer.toString());
	
								NameValueBean closeFileVO = fDataClient.closeFile(
										context, afsid,
										tempFileId, sessionStore.getEncryptedTime(),
										sessionStore.getEncryptedTimeKey(),
										last_file_flag, channel, closeSign);
	
								// The close reply is read as: name is the response code and value
								// the sign, which covers only RESPONSE_CODE.
								String closeFileRespCode = closeFileVO.getName();
								Log.i("submitDocument", "closeFileRespCode:"
										+ closeFileRespCode);
								if ("0000".equals(closeFileRespCode))
								{
									String closeFile_lSign = "";
									String closeFile_rSign = "";
	
									StringBuffer closeFileSign = new StringBuffer();
									closeFileSign.append("RESPONSE_CODE").append("=").append(closeFileRespCode);
	
									closeFile_rSign = closeFileVO.getValue();
									closeFile_rSign = TripleDesCrypto.decrypt(
											AfsClient.appSignature,
											closeFile_rSign);
									closeFile_lSign = TripleDesCrypto
											.sha1Hex(closeFileSign.toString());
	
									FileLogger.logMessage(context,
											"lCloseSign:" + closeFile_lSign
													+ ",rCloseSign:"
													+ closeFile_rSign);
									if (closeFile_lSign.equals(closeFile_rSign))
									{
										FileLogger.logMessage(context,
												"Close file success!");
										respCode = "1";
										message = "Success";
										exceptionType = "success";
									} else
									{
										respCode = "-1";
										message = "Fail";
										exceptionType = "fail";
										break;
									}
	
								} else if ("-1".equals(closeFileRespCode))
								{
									respCode = "-3";
									message = "System Internal Error";
									exceptionType = "fail";
									break;
								} else
								{
									respCode = "-2";
									message = "Connection Error";
									exceptionType = "fail";
									break;
								}
	
							} else
							{
								respCode = "-1";
								message = "Fail";
								exceptionType = "fail";
								break;
							}
						} else if ("-1".equals(uploadReponseCode))
						{
							respCode = "-3";
							message = "System Internal Error";
							exceptionType = "fail";
							break;
						} else
						{
							respCode = "-2";
							message = "Connection Error";
							exceptionType = "fail";
							break;
						}
					} else
					{
						respCode = "-1";
						message = "Fail";
						exceptionType = "fail";
						break;
					}
				} else if ("-1".equals(resCode))
				{
					respCode = "-3";
					message = "System Internal Error";
					exceptionType = "fail";
					break;
				} else
				{
					respCode = "-2";
					message = "Connection Error";
					exceptionType = "fail";
					break;
				}

				// Reached only after open, upload and close have all been verified, so only
				// completed files leave the queue.
				sessionStore.getImageList().remove(i);

			}
		} catch (Exception e)
		{
			e.printStackTrace();
			FileLogger.logError(context, e);
			respCode = "-3";
			message = "Logic fail";
		}
		result.put("code", respCode);
		result.put("message", message);

		document.put("submit_status", exceptionType);

		back.put("result", result);
		back.put("document", document);

		Log.i("submitDocument", "submitDocument end!");
		FileLogger.logMessage(context, "******submitDocument end!******");
		return back;

	}

	/**
	 * @param params  content_type: 获取内容类型
	 *               promotionlist:促销信息列表
	 *                             id
	 *                             title
	 *                             image_URL
	 *                             detail_type
	 *                             detail_URL
	 *                             show_at_home
	 *                             ref_id
	 *                             show_at_list
	 */
	public  HashMap getContent(String lang, HashMap params)

	{
		Log.i("getContent", "getContent begin!");
		FileLogger.logMessage(context, "*****getContent begin!*****");
		String code = "";
		String message = "";

		HashMap result = new HashMap();

		// 获取推广信息
		ArrayList promotion_list = null;

		HashMap back = new HashMap(); // 返回结果:

		Log.i("getContent", "lang:" + lang);

		FileLogger.logMessage(context, "content_type:" + (String) params.get("content_type"));
		if ("promotionlist".equals(params.get("content_type")))
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			// the XML comes from the network, so no DTDs or entity expansion
			try
			{
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException unsupported)
			{
				// not every parser knows this feature
			}
			factory.setExpandEntityReferences(false);
			String path = new StringBuffer(XmlConfig.getInstance(context).getParam("PRODUCTS_PATH"))
				.append("_").append(lang).append(".xml").toString();
			String promotionPath = new StringBuffer(XmlConfig.getInstance(context).getParam("IMAGE_PATH")).toString();
			try
			{
				Log.i("Before getInputStream", "Before getInputStream");
				// A null stream from openUrlStream makes parse throw, and the catch below reports
				// that as -2 Connection Error.
				InputStream inStream = openUrlStream(path);

				DocumentBuilder builder = factory.newDocumentBuilder();
				Document doc = builder.parse(inStream);
				Element root = doc.getDocumentElement();
				// getElementsByTagName matches product elements at any depth below the root, in
				// document order, not only direct children.
				NodeList products = root.getElementsByTagName("product");
				promotion_list = new ArrayList();
				// 遍历每个孩子节点
				for (int i = 0; i < products.getLength(); i++)
				{
					Element product = (Element) products.item(i);
					NodeList childNodes = product.getChildNodes();
					HashMap memeber = new HashMap();

					for (int j = 0; j < childNodes.getLength(); j++)
					{
						Node childNode = childNodes.item(j);

						// Only element children are read; whitespace text nodes between tags are
						// skipped.
						if (childNode.getNodeType() == Node.ELEMENT_NODE)
						{
							String nodeName = childNode.getNodeName();
							if ("id".equals(nodeName))
							{
								memeber.put("id", childNode.getTextContent());
							}
							if ("title".equals(nodeName))
							{
								memeber.put("title", childNode.getTextContent());
							}
							if ("image_URL".equals(nodeName))
							{
								// The text is appended to IMAGE_PATH with nothing in between, so
								// any separator must be part of one of the two values.
								String value = childNode.getTextContent();
								memeber.put("image_URL", new StringBuffer(promotionPath)
									.append(value).toString());
							}
							if ("detail_type".equals(nodeName))
							{
								memeber.put("detail_type",
										childNode.getTextContent());
							}
							if ("detail_URL".equals(nodeName))
							{
								memeber.put("detail_URL",
										childNode.getTextContent());
							}
							if ("show_at_home".equals(nodeName))
							{
								memeber.put("show_at_home",
										childNode.getTextContent());
							}
							if ("ref_id".equals(nodeName))
							{
								memeber.put("ref_id", childNode.getTextContent());
							}
							if ("show_at_list".equals(nodeName))
							{
								memeber.put("show_at_list",
										childNode.getTextContent());
							}
						}

					}
					promotion_list.add(memeber);
				}
				code = "1";
				message = "Success";
			} catch (Exception e)
			{
				e.printStackTrace();
				FileLogger.logError(context, e);
				code = "-2";
				message = "Connection Error";
			}
		}
		
		HashMap statusMap = new HashMap();
		statusMap.put("code", code);
		statusMap.put("message", message);
		back.put("result", statusMap);
		back.put("promotion", promotion_list);
		Log.i("getContent", "getContent end!");
		FileLogger.logMessage(context, "*****getContent end!*****");
		return back;
	}
	
	/**
	 * Must run before any other instance method. XmlConfig gets its resource id before the first
	 * getInstance call. The context is stored before getAppSha1, which needs it for the package
	 * lookup. The RSA key resource is registered for decryptToken. Calling init again refreshes
	 * the config values and the key but keeps the existing SessionStore.
	 */
	public void init(Context context, int configId, int keyResourceId)
	{
		XmlConfig.setResourceId(configId);
		
		this.context = context;

		channel = XmlConfig.getInstance(this.context).getParam("CHANNEL");

		appSignature = getAppSha1();

		baseUrl = XmlConfig.getInstance(this.context).getParam("URL");
		udid = XmlConfig.getInstance(this.context).getParam("UDID");
		
		if (sessionStore == null)
		{
			sessionStore = new SessionStore();
		}
		
		RsaDecryptor.setKeyResourceId(keyResourceId);
	}
	
	// 验证身份证信息和afsid的关联关系！！！,返回的值表明是否关联有效
	public boolean checkAfsId(String paperworkType, String paperworkNum,
			String mobile, String dob)
	{

		boolean result_flag = true;
		
		String	afsidPara = "";

		try
		{

			if (paperworkType == null || paperworkType.length() == 0
					|| paperworkNum == null || paperworkNum.length() == 0
					|| mobile == null
					|| mobile.length() == 0
					|| dob == null || dob.length() == 0) // 校验参数完整性

			{
				FileLogger.logMessage(context, "The Parameter is null!");
				throw new Exception();
			}

			// Dashes are stripped here as well, because getHttpPostDetails stores the date of
			// birth in the session with its dashes still in it.
			dob = dob.replace("-", "");

			StringBuffer signBuffer = new StringBuffer();
			signBuffer.append(SignFields.NID_TYPE).append(SignFields.ASSIGN).append(paperworkType);
			signBuffer.append(SignFields.SEPARATOR).append(SignFields.NID).append(SignFields.ASSIGN).append(paperworkNum);
			signBuffer.append(SignFields.SEPARATOR).append(SignFields.MOBILE).append(SignFields.ASSIGN).append(mobile);
			signBuffer.append(SignFields.SEPARATOR).append(SignFields.BIRTH_DATE).append(SignFields.ASSIGN).append(dob);

			String sign = "";
			sign = TripleDesCrypto.encrypt(AfsClient.appSignature,
					signBuffer.toString());

			ItemListBean ilvo = FileServiceClient
					.getInstance().getAfsidFromDoc(context,
							paperworkType, paperworkNum,
							mobile, dob, sign,
							"/lmmMobileAip/uploaddoc.jsp");

			String respCode = ilvo.getTitle();
			FileLogger.logMessage(context, "getApplyStatus------>get the afsid according to document info------>response_code:" + respCode);
			Log.i("getApplyStatus", "respCode:" + respCode);
			FileLogger.logMessage(context, "respCode:"+ respCode);
			if ("0000".equals(respCode))
			{
				afsidPara = ilvo.getItems()
						.get("afsid");
				Log.i("getApplyStatus", "afsid:" + afsidPara);
				String rSign = ilvo.getItems().get("sign");

				StringBuffer lSignBuffer = new StringBuffer();
				lSignBuffer.append(SignFields.AFSID).append(SignFields.ASSIGN).append(afsidPara);
				lSignBuffer.append(SignFields.SEPARATOR).append(SignFields.RESPONSE_CODE).append(SignFields.ASSIGN).append(respCode);
				
				String lSign = lSignBuffer.toString();
				
				String decryptedSign = TripleDesCrypto.decrypt( AfsClient.appSignature, rSign);
				String alSign = TripleDesCrypto.sha1Hex(lSign);
				
				FileLogger.logMessage(context, "afsid:" + afsidPara);
				FileLogger.logMessage(context, "lSign:" + alSign
										+ "\nrSign:" + decryptedSign);
				
				Log.i( "", "lSign:" + alSign
						+ "\nrSign:" + decryptedSign);
				
				if (decryptedSign.equals(alSign))
				{
					String[] afsidArray = afsidPara.split(",");
					String afsid = sessionStore.getAfsid();
					
					Log.i( "", "rAfsid:" + afsid);
					for (int j = 0; j < afsidArray.length; j++)
					{
						if (afsid.equals(afsidArray[j]))
						{
							return true;
						}
					}
					return false;
				} else
				{
					return false;
				}

			} else if ("9999".equals(respCode))
			{
				return false;

			} else
			{
				return false;
			}
		} catch (Exception e)
		{
			result_flag = false;
		}
		return result_flag;

	}

	/**
	 * Reverses encryptImage with the key derived from the session image token. It returns null
	 * when decryption throws or when BitmapFactory cannot decode the result, so callers must
	 * handle null.
	 */
	public  Bitmap decryptImage(String fileName)
	{
		Log.i("decryptImage", "decryptImage begin!");
		FileLogger.logMessage(context, "*****decryptImage begin!*****");
		
		FileLogger.logMessage(context, "filePath:" + fileName);

		String iKey = sessionStore.getImageToken();

		Bitmap back = null;
		Log.i("files", "all the files:" + Arrays.toString(context.fileList()));
		try {

		    byte[] key = ImageCrypto.buildKey(ImageCrypto.prepareKey(iKey));

		    byte[] data = ImageCrypto.decryptFile(context, fileName, key);

		    back = BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (Exception e) {
		    e.printStackTrace();
		    FileLogger.logError(context, new Exception("An error occured when" +
		    				" decrypt image!"));
		    FileLogger.logError(context, e);
			FileLogger.logMessage(context, "decrypt image exception");
		}
		Log.i("decryptImage", "decryptImage end!");
		
		FileLogger.logMessage(context, "*****decryptImage end!*****");
		return back;
	}
	
	
	/**
	 * Resumes a saved application without any server call. It builds a redirect to resume.jsp from
	 * the stored appkey and token, with a sign over CHANNEL, UID, LANG, TOKEN and APPKEY; unlike
	 * goApply, PRODUCT_CODE is not signed. With no saved entry, the code is -1 Fail and sign,
	 * appkey and token are null, but the redirect URL is still returned.
	 */
	public  HashMap goResume(String product_code, String lang)
	{

		Log.i("goResume", " goResume begin!");
		
		FileLogger.logMessage(context, "******goResume begin!******");

		String sign = null;

		String responseCode = "1";
		String msg = "Success";

		HashMap back = new HashMap();

		HashMap result = new HashMap();
		HashMap approve = new HashMap();
		HashMap parameters = new HashMap();

		// Set before the lookup, so goDocument takes the appkey path even when the resume fails.
		sessionStore.setProductCode(product_code); // 要申办的产品名称
		AddressBean product = null;
		try
		{
			product = findProduct(product_code);
			if (product == null)
			{
				throw new Exception();
			} else
			{
				//生成签名
				StringBuffer signBuffer = new StringBuffer();
				signBuffer.append(SignFields.CHANNEL).append(SignFields.ASSIGN).append(channel);
				signBuffer.append(SignFields.SEPARATOR).append(SignFields.UID).append(SignFields.ASSIGN).append(udid);
				signBuffer.append(SignFields.SEPARATOR).append(SignFields.LANG).append(SignFields.ASSIGN).append(lang);
				signBuffer.append(SignFields.SEPARATOR).append(SignFields.TOKEN).append(SignFields.ASSIGN).append(product.getAddress());
				signBuffer.append(SignFields.SEPARATOR).append(SignFields.APPKEY).append(SignFields.ASSIGN).append(product.getDistrict());

				sign = signBuffer.toString();

				sign = TripleDesCrypto.encrypt(AfsClient.appSignature, sign);

			}
		} catch (Exception e)
		{
			e.printStackTrace();
			FileLogger.logError(context, e);
			FileLogger.logMessage(context, "cannot resume the apply!");
			responseCode = "-1";
			msg = "Fail";
		}
		Log.i("goResume", "sign:" + sign);
		parameters.put("uid", udid);
		parameters.put("appkey", product != null ? product.getDistrict() : null);
		parameters.put("token", product != null ? product.getAddress() : null);
		parameters.put("channel", channel);
		parameters.put("lang", lang);
		parameters.put("sign", sign);

		approve.put("redirect_URL", baseUrl + "resume.jsp");
		approve.put("parameters", parameters);

		result.put("code", responseCode);
		result.put("message", msg);

		back.put("result", result);
		back.put("approve", approve);
		Log.i("goResume", " goResume end!");
		
		FileLogger.logMessage(context, "******goResume end!******");
		return back;
	}

	/**
	 * Prepares a signed redirect to aipresultlist.jsp from the applicant's identity fields and
	 * stores them in the session for checkAfsId, which goDocument calls later. No request is sent.
	 * Any empty field gives -3 with empty parameters.
	 */
	public HashMap getHttpPostDetails(String lang, String paperworkType,
									  String paperworkNum, String mobile,
									  String dob)
	{
		Log.i("getHttpPostDetails", "getHttpPostDetails begin!");
		
		FileLogger.logMessage(context, "******getHttpPostDetails begin!******");
		//打印参数
		FileLogger.logMessage(context, "paperwork_type:" + paperworkType);
		
		HashMap back = new HashMap();

		HashMap result = new HashMap();
		HashMap approve = new HashMap();
		HashMap parameters = new HashMap();

		String respCode = "1";
		String message = "Success";

		String sign = "";

		try
		{

			if (paperworkType == null || paperworkType.length() == 0
					|| paperworkNum == null || paperworkNum.length() == 0
					|| mobile == null
					|| mobile.length() == 0
					|| dob == null || dob.length() == 0) // 校验参数完整性
			{
				FileLogger.logMessage(context, "The Parameter cannot be null!");
				throw new Exception();
			}

			// The date of birth is stored before its dashes are removed, so the session keeps the
			// yyyy-mm-dd form.
			sessionStore.setPaperworkNum(paperworkNum); // 申办人证件号码
			sessionStore.setPaperworkType(paperworkType); // 申办人证件类型
			sessionStore.setMobile(mobile); // 申办人手机号
			sessionStore.setBirthDate(dob); // 申办人生日
			// The product code is cleared so goDocument later takes the afsid-flag path instead of
			// the appkey path.
			sessionStore.setProductCode(null); // 申办产品产品名称-- 在选择产品确定后赋值

			dob = dob.replace("-", "");

			// Sign fields in order: CHANNEL, LANG, NID_TYPE, NID, MOBILE, BIRTH_DATE. The
			// birthDate parameter below carries the same dash-free value.
			StringBuffer signBuffer = new StringBuffer();
			signBuffer.append(SignFields.CHANNEL).append(SignFields.ASSIGN).append(channel);
			signBuffer.append(SignFields.SEPARATOR).append(SignFields.LANG).append(SignFields.ASSIGN).append(lang);
			signBuffer.append(SignFields.SEPARATOR).append(SignFields.NID_TYPE).append(SignFields.ASSIGN).append(paperworkType);
			signBuffer.append(SignFields.SEPARATOR).append(SignFields.NID).append(SignFields.ASSIGN).append(paperworkNum);
			signBuffer.append(SignFields.SEPARATOR).append(SignFields.MOBILE).append(SignFields.ASSIGN).append(mobile);
			signBuffer.append(SignFields.SEPARATOR).append(SignFields.BIRTH_DATE).append(SignFields.ASSIGN).append(dob);

			sign = signBuffer.toString();
			sign = TripleDesCrypto.encrypt(AfsClient.appSignature, sign);

			Log.i("", "sign:" + sign);

			// approve跳转页面
			approve.put("redirect_URL", baseUrl + "aipresultlist.jsp");

			parameters.put("nidType", paperworkType);
			parameters.put("nid", paperworkNum);
			parameters.put("phone", mobile);
			parameters.put("birthDate", dob);

			// 业务渠道{channel}
			parameters.put("channel", channel);
			// 国际化语言{lang}
			parameters.put("lang", lang);
			parameters.put("sign", sign);
		} catch (Exception ex)
		{
			ex.printStackTrace();
			respCode = "-3";
			message = "System Internal Error";
		}
		approve.put("parameters", parameters);
		result.put("code", respCode);
		result.put("message", message);
		
		back.put("result", result);
		back.put("approve", approve);

		Log.i("getHttpPostDetails", " getHttpPostDetails end!");
		
		FileLogger.logMessage(context, "******getHttpPostDetails end!******");
		return back;
	}
	
    /**
     * 判断是否ROOT
     */
    public boolean isRooted() {
    	boolean isRooted = false;
    	File f = new File("/system/xbin/su");
    	File f1 = new File("/system/bin/su");
    		if(f.exists() || f1.exists()) {
    			isRooted = true;
    		}
    	return isRooted;
    }
    
    /**
     * Sends the installed version name with a sign over VERSION and CHANNEL. It returns the
     * server's VERSION_RESULT only when the reply sign equals SHA-1 hex of RESPONSE_CODE and
     * VERSION_RESULT. "CONN_TIME_OUT" and "9999" (as "Fail") are passed back as strings. Every
     * other outcome returns null, including a sign mismatch and any exception.
     */
    public String checkVersion()
    {
    	Log.i("checkVersion", "checkVersion begin");
    	FileLogger.logMessage(context, "checkVersion begin");
    	String version = null;
    	
    	try {
    		version = getVersionName(context);
    		
    		String resCode = null;
    		String message = null;
    		String rSign = null;
    		String lSign = null;
    		String decryptedSign = null;
    		
    		StringBuffer signBuffer = new StringBuffer();
    		signBuffer.append("VERSION").append("=").append(version);
    		signBuffer.append("&").append("CHANNEL").append("=").append(channel);
    		
    		String sign = TripleDesCrypto.encrypt(AfsClient.appSignature, signBuffer.toString());
    		
    		ItemListBean ilvo = FileServiceClient
					.getInstance().checkVersion(context,
							version, channel, sign,
							"/PLALMMWEB/CheckVersionServlet.do");
    		
    		resCode = ilvo.getTitle();
    		FileLogger.logMessage(context, "checkVersion----respCode:"+ resCode);
    		
    		if ("0000".equals(resCode))
			{
				message = ilvo.getItems()
						.get("VERSION_RESULT");
				rSign = ilvo.getItems().get("SIGN");
				
				decryptedSign= TripleDesCrypto.decrypt( AfsClient.appSignature, rSign);
				
				
				StringBuffer lSignBuffer = new StringBuffer();
				lSignBuffer.append("RESPONSE_CODE").append("=").append(resCode);
				lSignBuffer.append("&").append("VERSION_RESULT").append("=").append(message);
				
				lSign = lSignBuffer.toString();
				
				
				Log.i("checkVersion", "checkVersion:" + message);
				Log.i("checkVersion", "lSign:" + lSign);
				
				lSign = TripleDesCrypto.sha1Hex(lSignBuffer.toString());
				
				
				Log.i("checkVersion", "lSign:" + lSign + ",rSign:" + decryptedSign);
				
				if (lSign.equals(decryptedSign))
				{
					Log.i("checkVersion", "" + lSign.equals(decryptedSign));
					Log.i("checkVersion", "checkVersion end");
					return message;
				}
			} else if ("CONN_TIME_OUT".equals(resCode))
			{
				Log.i("checkVersion", "CONN_TIME_OUT");
				Log.i("checkVersion", "checkVersion end");
				return "CONN_TIME_OUT";
			} else  if ("9999".equals(resCode))
			{
				return "Fail";
			}
			
		} catch (Exception e)
		{
			e.printStackTrace();
			FileLogger.logError(context, e);
			
		}
    	Log.i("checkVersion", "checkVersion end");
    	FileLogger.logMessage(context, "checkVersion end");
    	return null;
    			
    }
    
    /**
     * Deletes every file in private storage except product_status.xml, so saved appkeys survive
     * while images written by encryptImage are removed.
     */
    public void clearCache()
    {
    	String files[] = context.fileList();
    	FileLogger.logMessage(context, "all files:" + Arrays.toString(files));
    	
    	for(String s : files)
    	{
    		if ("product_status.xml".equals(s))
    		{
    			continue;
    		}
    		context.deleteFile(s);
    	}
    }
	
    /**
     * Prepares the session for document upload: it empties the upload queue, settles the afsid,
     * then fetches and RSA-decrypts the image token. If a product code is in the session, the
     * afsid comes from getafsid.jsp using the stored appkey and token. Otherwise an afsid set
     * through verifySignature must pass checkAfsId. Either way, a non-empty afsid is required
     * before requestImageKey runs. On success the image token and encrypted time values are in
     * place for encryptImage and submitDocument.
     */
    public HashMap goDocument()
	{
		FileLogger.logMessage(context, "******goDocument begin!******");
		Log.d("goDocument", "goDocument begin");
		
		sessionStore.setImageList(null);

		HashMap back = new HashMap();

		String code = "";
		String message = "";

		HashMap result = new HashMap();
		String product_code = sessionStore.getProductCode();
		
		FileLogger.logMessage(context, "ProductCode:" + product_code);
		try
		{
			if (product_code != null)
			{
				AddressBean product = findProduct(product_code);
				
				// A product code without a saved entry throws, and the call ends as -1 Fail.
				if (product == null)
				{
					throw new Exception();
				}
				
				Log.i("goDocument", "uid:" + udid +
									", appkey:" + product.getDistrict());
				
				
				FileLogger.logMessage(context, "getAFSId by appkey and token");

				StringBuffer signBuffer = new StringBuffer();

				signBuffer.append(SignFields.UID).append(SignFields.ASSIGN).append(udid);
				signBuffer.append(SignFields.SEPARATOR).append(SignFields.TOKEN).append(SignFields.ASSIGN).append(product.getAddress());
				signBuffer.append(SignFields.SEPARATOR).append(SignFields.APPKEY).append(SignFields.ASSIGN).append(product.getDistrict());

				String sign = "";
				sign = TripleDesCrypto.encrypt(AfsClient.appSignature, signBuffer.toString());
				ItemListBean ilvo = FileServiceClient
						.getInstance().getAppToken(context,
								product.getDistrict(),
								product.getAddress(), udid, sign,

								"/lmmMobileAip/getafsid.jsp");

				String resCode = ilvo.getTitle();
				FileLogger.logMessage(context, "getAfsiId-------resCode:"+ resCode);
				
				if ("0000".equals(resCode))
				{
					
					String new_afsid = ilvo.getItems().get("afsid");
					String rSign = ilvo.getItems().get("sign");
					String lSign = "";
					String decryptedSign = "";
					decryptedSign = TripleDesCrypto.decrypt(AfsClient.appSignature, rSign);

					StringBuffer signBuffer2 = new StringBuffer();

					// The reply is trusted only if its sign equals SHA-1 hex of AFSID and
					// RESPONSE_CODE; otherwise any afsid already in the session is kept unchanged.
					signBuffer2.append(SignFields.AFSID).append(SignFields.ASSIGN).append(new_afsid);
					signBuffer2.append(SignFields.SEPARATOR).append(SignFields.RESPONSE_CODE).append(SignFields.ASSIGN).append(resCode);

					lSign = TripleDesCrypto.sha1Hex(signBuffer2.toString());

					Log.i("", "afsid:" + new_afsid + ",lSign:" + lSign + ",rSign:" + decryptedSign);
					FileLogger.logMessage(context, "afsid:" + new_afsid + ",lSign:" + lSign + ",rSign:" + decryptedSign);
					if (lSign.equals(decryptedSign))
					{
						sessionStore.setAfsid(new_afsid);
						Log.i("goDocument", "afsid:" + sessionStore.getAfsid());
						FileLogger.logMessage(context, "afsid:" + sessionStore.getAfsid());
					}
				}
			} else
			{
				
				// The flag is "Y" only after verifySignature accepted an afsid. Without it, the
				// afsid from getApplyStatus is used as it is.
				if ("Y".equals(sessionStore.getAfsidFlag()))
				{
					boolean binded = checkAfsId(sessionStore.getPaperworkType(),
											    sessionStore.getPaperworkNum(),
											    sessionStore.getMobile(),
											    sessionStore.getBirthDate());
					Log.i("", "flag:" + binded);
					if (!binded)
					{
						throw new Exception();
					}
				}
			}

			// 根据afsid调用AIP的getimagekey方法,返回imagetokenKey
			String afsiId = sessionStore.getAfsid();
			// An empty afsid means no earlier step produced one, and the call ends as -1 Fail.
			if (afsiId == null || afsiId.length() == 0)
			{
				throw new Exception();
			}

			RecordBean imageKey = requestImageKey(afsiId);
			String respTokenCode = imageKey.getCode();
			Log.i("goDocument", "ImageToken----respCode:" + respTokenCode);
			FileLogger.logMessage(context, "ImageToken----respCode:" + respTokenCode);
			if ("0000".equals(respTokenCode))
			{
				message = "Success";
				// The label is the RSA-encrypted token; a decryption failure throws
				// IllegalStateException, which the catch below reports as -1.
				String imageToken = decryptToken(imageKey.getLabel());
				Log.i("goDocument", "imageToken received");
				FileLogger.logMessage(context, "imageToken received");
				sessionStore.setImageToken(imageToken);
				code = "1";
			} else if ("01".equals(respTokenCode))
			{
				code = "-1";
				message = "Fail";
			} else if ("CONN_TIME_OUT".equals(respTokenCode))
			{
				code = "-2";
				message = "Connection Error";
			} else
			{
				code = "-3";
				message = "System Internal Error";
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			FileLogger.logError(context, e);
			code = "-1";
			message = "Fail";
		}
		result.put("code", code);
		result.put("message", message);
		back.put("result", result);
		
		Log.d("goDocument", "goDocument end");
		FileLogger.logMessage(context, "******goDocument end!******\n");
		return back;
	}
}
