/*
 * Wraps each file-service and app-credential endpoint as one method that URL-encodes its arguments
 * into a form body, posts it through the HttpsClient singleton and returns the reply as a bean.
 * The upload-side methods and checkVersion pass a non-null type, so HttpsClient targets the file
 * server settings, while getAppKey, getAfsidFromDoc, getAppToken and getAppUid pass null and
 * target the main server at a caller-given path. getImageKey returns ENCRYTED_TIME and
 * ENCRYTED_TIME_KEY, which openFile, uploadFile and closeFile take as arguments. openFile returns
 * a FILE_ID, and uploadFile and closeFile take a FILE_ID. Failures never throw: each method
 * reports them through a code field of its bean.
 */
package com.b.a.net;

import android.content.Context;
import android.util.Log;

import com.app.model.AccountBean;
import com.app.model.ContactBean;
import com.app.model.ItemListBean;
import com.app.model.NameValueBean;
import com.app.model.RecordBean;
import com.app.security.FileLogger;

import java.net.URLEncoder;

/**
 * 调用android的网络接口类
 * 
 */
public class FileServiceClient
{
	/**
	 * Created lazily by getInstance; the class has no other state, so every call depends only on
	 * its arguments.
	 */
	private static FileServiceClient instance = null;
	
	private FileServiceClient(){	
	}
	
	public static FileServiceClient getInstance(){
		if(instance == null){
			instance = new FileServiceClient();
		}
		return instance;
	}
	
	/**
	 * 获取秘钥接口
	 * 参数：AFS_ID，CHANNEL，SIGN
	 * 返回参数：RESPONSE_CODE，TOKEN，ENCRYTED_TIME，ENCRYTED_TIME_KEY，SIGN
	 * @param context
	 * @param aFSId
	 * @param channel
	 * @param sign
	 * @return
	 */
	public RecordBean getImageKey(Context context,String aFSId,String channel,String sign)
	{
		// Created before the try so that an exception still yields a record, with code "-1",
		// instead of propagating.
		RecordBean record = new RecordBean();
		try
		{
			//调用httpsurl连接网络获取结果集
			String requestURL = "/PLALMMWEB/GetImageKeyServlet.do";
		    Log.i("url", requestURL);
			// Each value is URL-encoded as UTF-8 so an '&' or '=' inside a value cannot split the
			// body. URLEncoder.encode throws NullPointerException on a null argument, which
			// reaches the catch and yields "-1".
			String requestArgs = "AFS_ID"+"="+URLEncoder.encode(aFSId,"utf-8")
					+ "&" + "CHANNEL"+"="+URLEncoder.encode(channel,
							"utf-8")
							+ "&" + "SIGN"
							+ "=" + URLEncoder.encode(sign, "utf-8");

	        // A non-null type makes HttpsClient use FILE_IP and FILE_PORT and take the title from
	        // the uppercase RESPONSE_CODE key. The relative path is joined to that host.
	        ItemListBean itemList = HttpsClient.getInstance().postWithParam(
					context, requestURL, requestArgs,
					"FILE");
            
	        //获取并解析结果集
	        String resCode = itemList.getItems().get("RESPONSE_CODE");
	        // The raw code is stored first, whatever its value, so the caller can tell a
	        // server-side code apart from the "-1" set on a local exception.
	        record.setCode(resCode);
	        // Only "0000" copies the other fields. For the reply
	        // "RESPONSE_CODE:0000;TOKEN:t1;ENCRYTED_TIME:e1;ENCRYTED_TIME_KEY:k1;SIGN:s1" the
	        // record gets code 0000, label t1, detail e1, remark k1 and status s1. Any other code
	        // leaves those four untouched here.
	        if("0000".equals(resCode))
	        {
	        	record.setLabel(itemList.getItems().get("TOKEN"));
	        	record.setDetail(itemList.getItems().get("ENCRYTED_TIME"));
	        	record.setRemark(itemList.getItems().get("ENCRYTED_TIME_KEY"));
	        	record.setStatus(itemList.getItems().get("SIGN"));
	        }
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// "-1" covers any exception thrown while building the body, posting it or reading the
			// returned map.
			record.setCode("-1");
			FileLogger.logError(context, e);
		}
		
		return record;
	}
	
	/**
	 * 新增客户文档（获取FILE_ID） 
	 * 参数:AFS_ID，FILE_NAME，FILE_TYPE，FILE_SIZE，ENCRYTED_TIME，ENCRYTED_TIME_KEY，UID，CHANNEL，SIGN
	 * 返回参数：FILE_ID，RESPONSE_CODE，SIGN
	 * @param context
	 * @param uid
	 * @param aFSId
	 * @param fileName
	 * @param fileType
	 * @param fileSize
	 * @param encryptedTime
	 * @param encryptedTimeKey
	 * @param channel
	 * @param sign
	 * @return
	 */
	public AccountBean openFile(Context context,String uid,String aFSId,String fileName,String fileType,long fileSize,String encryptedTime,String encryptedTimeKey,String channel,String sign)
	{
		// The reply is kept in unrelated fields: the response code goes in password and, on
		// "0000", FILE_ID goes in username and SIGN in email. Callers must read it back with that
		// mapping.
		AccountBean account = new AccountBean();
		try
		{
			//调用httpsurl连接网络获取结果集
			String requestURL = "/PLALMMWEB/OpenFileServlet.do";
			// FILE_SIZE is turned into its decimal string before encoding; for example, 20480
			// becomes "20480".
			String requestArgs = "AFS_ID"+"="+aFSId
					 + "&" + "FILE_NAME"+"="+URLEncoder.encode(fileName
								, "utf-8") 
					 + "&" + "FILE_TYPE"+"="+URLEncoder.encode(fileType
								, "utf-8") 
					 + "&" + "FILE_SIZE"+"="+URLEncoder.encode(String.valueOf(fileSize)
								, "utf-8") 
					 + "&" + "ENCRYTED_TIME"+"="+URLEncoder.encode(encryptedTime
								, "utf-8") 
					 + "&" + "ENCRYTED_TIME_KEY"+"="+URLEncoder.encode(encryptedTimeKey
					 			, "utf-8") 
					 + "&" + "UID"+"="+URLEncoder.encode(uid
					 			, "utf-8")
					 + "&" + "CHANNEL"+"="+URLEncoder.encode(channel
					 			, "utf-8")
					 + "&" + "SIGN" 
					 	   + "=" +URLEncoder.encode(sign
					 			, "utf-8") ;

	        ItemListBean itemList = HttpsClient.getInstance().postWithParam(
					context, requestURL, requestArgs,
					"FILE");
            
	        //获取并解析结果集
	        String resCode = itemList.getItems().get("RESPONSE_CODE");
	        account.setPassword(resCode);
	        // For example, RESPONSE_CODE 0000 with "FILE_ID:f9;SIGN:s2" leaves username f9 and
	        // email s2.
	        if("0000".equals(resCode))
	        {
	        	account.setUsername(itemList.getItems().get("FILE_ID"));
		        account.setEmail(itemList.getItems().get("SIGN"));
	        }
		}
		catch(Exception e)
		{
			// Marks a local failure in the same password field that otherwise holds the server
			// code.
			account.setPassword("-1");
			e.printStackTrace();
			FileLogger.logError(context, e);
		}
		
		return account;
	}
	
	/**
	 * 版本提示接口
	 * 参数：VERSION,CHANNEL,SIGN
	 * @param context
	 * @param version
	 * @param channel
	 * @param sign
	 * @return
	 */
	public ItemListBean checkVersion(Context context,String version,String channel,String sign
			,String url)
	{
		// The bean from HttpsClient is returned as is. Its title holds the parsed RESPONSE_CODE,
		// "CONN_TIME_OUT" on network or connection failure, "9999" when no url was given, or "-1"
		// on a local exception.
		ItemListBean itemList = new ItemListBean();
		try
		{
			//调用httpsurl连接网络获取结果集
			HttpsClient https = HttpsClient.getInstance();
			String requestArgs = "VERSION"+"="+URLEncoder.encode(version, "utf-8")
								+ "&" + "CHANNEL"+"="+URLEncoder.encode(channel, "utf-8")
								+ "&" + "SIGN"+"="+URLEncoder.encode(sign, "utf-8")
								;
			// The url is a path on the configured host. "VERSION" is non-null, so the request uses
			// the file server settings and the uppercase RESPONSE_CODE key.
			if(url!=null){
				Log.e("checkVersionName", "url:"+url+",versionName:"+version+",sign:"+sign);
				itemList = https.postWithParam(context, url, requestArgs, "VERSION");
			}else{
				// Signals a missing url without making any network call.
				itemList.setTitle("9999");
			}
		}
		catch(Exception e)
		{
			itemList.setTitle("-1");
			e.printStackTrace();
			FileLogger.logError(context, e);
		}
		
		return itemList;
	}
	
	/**
	 * 获取AppKey
	 * 参数：product_code，channel，uid，sign
	 * @param context
	 * @param product_code
	 * @param channel
	 * @param uid
	 * @param sign
	 * @return
	 */
	public ItemListBean getAppKey(Context context,String product_code,String channel,String uid
			,String url,String sign)
	{
		// The lowercase parameter names and the null type route this call to the IP and PORT
		// settings. HttpsClient then takes the title from the lowercase response_code key.
		ItemListBean itemList = new ItemListBean();
		try
		{
			//调用httpsurl连接网络获取结果集
			HttpsClient https = HttpsClient.getInstance();
			String requestArgs = "product_code"+"="+URLEncoder.encode(product_code, "utf-8")
								+ "&" + "channel"+"="+URLEncoder.encode(channel, "utf-8")
								+ "&" + "uid"+"="+URLEncoder.encode(uid, "utf-8")
								+ "&" + "sign"+"="+URLEncoder.encode(sign, "utf-8");
			if(url!=null){
				Log.i("getAppKey", "url:"+url+"--productCode:"+product_code+"--channel:"+channel+"--uid:"+uid);
				// Only the url, product code, channel and uid reach the file log; sign does not.
				FileLogger.logMessage(context, "url:"+url+"--productCode:"+product_code+"--channel:"+channel+"--uid:"+uid);
				itemList = https.postWithParam(context, url, requestArgs,null);
			}else{
				itemList.setTitle("9999");
			}
			
		}
		catch(Exception e)
		{
			itemList.setTitle("-1");
			e.printStackTrace();
			FileLogger.logError(context, e);
		}
		
		return itemList;
	}
	
	/**
	 * 凭证信息获取AFSID
	 * 参数：nidType，nid，phone，birthDate，sign
	 * @param context
	 * @param nIdType
	 * @param nId
	 * @param phone
	 * @param birthDate
	 * @param sign
	 * @param url
	 * @return
	 */
	public ItemListBean getAfsidFromDoc(Context context,String nIdType,String nId,String phone,String birthDate,String sign
			,String url)
	{
		// Follows the getAppKey pattern: null type, lowercase keys, title taken from
		// response_code, "9999" without a url and "-1" on an exception.
		ItemListBean itemList = new ItemListBean();
		Log.i("getAfsidFromDoc", "nIdType:"+nIdType);
		Log.i("getAfsidFromDoc", "url:"+url);
		try
		{
			//调用httpsurl连接网络获取结果集
			HttpsClient https = HttpsClient.getInstance();
			String requestArgs = "nidType"+"="+URLEncoder.encode(nIdType, "utf-8")
								+ "&" + "nid"+"="+URLEncoder.encode(nId, "utf-8")
								+ "&" + "phone"+"="+URLEncoder.encode(phone, "utf-8")
								+ "&" + "birthDate"+"="+URLEncoder.encode(birthDate, "utf-8")
								+ "&" + "sign"+"="+URLEncoder.encode(sign, "utf-8");
			if(url!=null){
				Log.i("getAfsidFromDoc", "url:"+url+"--nIdType:"+nIdType);
				FileLogger.logMessage(context, "url:"+url+"--nIdType:"+nIdType);
				itemList = https.postWithParam(context, url, requestArgs,null);
			}else{
				itemList.setTitle("9999");
			}
			
		}
		catch(Exception e)
		{
			itemList.setTitle("-1");
			e.printStackTrace();
			FileLogger.logError(context, e);
		}
		
		return itemList;
	}
	
	/**
	 * 文件上传
	 * 参数：AFS_ID，FILE_ID，ENCRYTED_TIME，ENCRYTED_TIME_KEY，CHANNEL，SIGN，FILE_BASE64_STRING
	 * 返回参数：RESPONSE_CODE，FILE_ID，SIGN
	 * @param context
	 * @param aFSId
	 * @param fileBase64String
	 * @param fileId
	 * @param encryptedTime
	 * @param encryptedTimeKey
	 * @param channel
	 * @param sign
	 * @return
	 */
	public ContactBean uploadFile(Context context,String aFSId,String fileBase64String,String fileId,String encryptedTime
				,String encryptedTimeKey,String channel,String sign)
	{
		// The response code goes in mobile and, on "0000", FILE_ID goes in phone and SIGN in fax.
		ContactBean contact = new ContactBean();
		try
		{
			//调用httpsurl连接网络获取结果集
			String requestURL = "/PLALMMWEB/FileUploadServlet.action";
			// The Base64 file content is URL-encoded like the other values and appended last, so
			// it makes up most of the body length that HttpsClient logs.
			String requestArgs = "AFS_ID"+"="+URLEncoder.encode(aFSId, "utf-8")
					 + "&" + "FILE_ID"+"="+URLEncoder.encode(fileId, "utf-8")
					 + "&" + "ENCRYTED_TIME"+"="+URLEncoder.encode(encryptedTime
							 	, "utf-8")
					 + "&" + "ENCRYTED_TIME_KEY"+"="+URLEncoder.encode(encryptedTimeKey
					 			, "utf-8")
					 + "&" + "CHANNEL"+"="+URLEncoder.encode(channel
					 			, "utf-8")
					 + "&" + "SIGN"+"="+URLEncoder.encode(sign
							 	, "utf-8")
					 + "&" + "FILE_BASE64_STRING"+"="+URLEncoder.encode(fileBase64String
							 	, "utf-8")
					 ;

	       // HttpsClient matches this exact path to add the Keep-Alive, multipart content-type and
	       // user-agent headers, so changing the path here also drops those headers.
	       ItemListBean itemList = HttpsClient.getInstance().postWithParam(
					context, requestURL, requestArgs,
					"FILE");
            
	        //获取并解析结果集
	        String resCode = itemList.getItems().get("RESPONSE_CODE");
	        contact.setMobile(resCode);
	        if("0000".equals(resCode))
	        {
	        	contact.setPhone(itemList.getItems().get("FILE_ID"));
		        contact.setFax(itemList.getItems().get("SIGN"));
	        }
		}
		catch(Exception e)
		{
			contact.setMobile("-1");
			e.printStackTrace();
			FileLogger.logError(context, e);
		}
		
		return contact;
	}
	
	/**
	 * 关闭文档
	 * 参数：AFS_ID，FILE_ID，ENCRYTED_TIME，ENCRYTED_TIME_KEY，LAST_FILE_FLAG，CHANNEL，SIGN
	 * 返回参数：RESPONSE_CODE，SIGN
	 * @param context
	 * @param aFSId
	 * @param fileId
	 * @param encryptedTime
	 * @param encryptedTimeKey
	 * @param lastFileFlag
	 * @param channel
	 * @param sign
	 * @return
	 */
	public NameValueBean closeFile(Context context,String aFSId,String fileId,String encryptedTime,String encryptedTimeKey,String lastFileFlag
				,String channel,String sign)
	{		
		// The response code is kept in name and, on "0000", SIGN in value; this reply carries no
		// FILE_ID.
		NameValueBean nv = new NameValueBean();
		try
		{
			//调用httpsurl连接网络获取结果集
			String requestURL = "/PLALMMWEB/CloseFileServlet.do";
			String requestArgs = "AFS_ID"+"="+aFSId
					 + "&" + "FILE_ID"+"="+fileId
					 + "&" + "ENCRYTED_TIME"+"="+URLEncoder.encode(encryptedTime
							 	, "utf-8")
					 + "&" + "ENCRYTED_TIME_KEY"+"="+URLEncoder.encode(encryptedTimeKey
					 			, "utf-8") 
					 + "&" + "LAST_FILE_FLAG"+"="+URLEncoder.encode(lastFileFlag
								, "utf-8") 
					 + "&" + "CHANNEL"+"="+URLEncoder.encode(channel
					 			, "utf-8")
					 + "&" + "SIGN"+"="+URLEncoder.encode(sign
							 	, "utf-8")
					 ;

	        ItemListBean itemList = HttpsClient.getInstance().postWithParam(
					context, requestURL, requestArgs,
					"FILE");
            
	        //获取并解析结果集
	        String resCode = itemList.getItems().get("RESPONSE_CODE");
	        nv.setName(resCode);
	        if("0000".equals(resCode))
	        {
	        	nv.setValue(itemList.getItems().get("SIGN"));
	        }
		}
		catch(Exception e)
		{
			nv.setName("-1");
			e.printStackTrace();
			FileLogger.logError(context, e);
		}
		
		return nv;
	}
	
	/**
	 * 获取AppToken
	 * 参数：appkey，token，uid，sign
	 * @param context
	 * @param appKey
	 * @param token
	 * @param uid
	 * @param sign
	 * @return
	 */
	public ItemListBean getAppToken(Context context,String appKey,String token,String uid
			,String sign,String url)
	{
		// Sends appkey, token, uid and sign to the main server; only the url and uid are written
		// to the file log.
		ItemListBean itemList = new ItemListBean();
		try
		{
			//调用httpsurl连接网络获取结果集
			HttpsClient https = HttpsClient.getInstance();
			String requestArgs = "appkey"+"="+URLEncoder.encode(appKey, "utf-8")
								+ "&" + "token"+"="+URLEncoder.encode(token, "utf-8")
								+ "&" + "uid"+"="+URLEncoder.encode(uid, "utf-8")
								+ "&" + "sign"+"="+URLEncoder.encode(sign, "utf-8")
								;
			if(url!=null){
				FileLogger.logMessage(context, "url:"+url+"--uid:"+uid);
				itemList = https.postWithParam(context, url, requestArgs,null);
			}else{
				itemList.setTitle("9999");
			}
			
		}
		catch(Exception e)
		{
			itemList.setTitle("-1");
			e.printStackTrace();
			FileLogger.logError(context, e);
		}
		
		return itemList;
	}
	
	/**
	 * 获取APPUid
	 * 参数：appkey，uid，token，sign
	 * @param context
	 * @param appKey
	 * @param uid
	 * @param token
	 * @param sign
	 * @return
	 */
	public ItemListBean getAppUid(Context context,String appKey,String uid,String token
			,String sign,String url)
	{
		// Same flow as getAppToken, with uid placed before token in the body.
		ItemListBean itemList = new ItemListBean();
		try
		{
			//调用httpsurl连接网络获取结果集
			HttpsClient https = HttpsClient.getInstance();
			String requestArgs = "appkey"+"="+URLEncoder.encode(appKey, "utf-8")
								+ "&" + "uid"+"="+URLEncoder.encode(uid, "utf-8")
								+ "&" + "token"+"="+URLEncoder.encode(token, "utf-8")
								+ "&" + "sign"+"="+URLEncoder.encode(sign, "utf-8")
								;
			if(url!=null){
				FileLogger.logMessage(context, "url:"+url+"--uid:"+uid);
				itemList = https.postWithParam(context, url, requestArgs,null);
			}else{
				itemList.setTitle("9999");
			}
			
		}
		catch(Exception e)
		{
			itemList.setTitle("-1");
			e.printStackTrace();
			FileLogger.logError(context, e);
		}
		
		return itemList;
	}
	
}
