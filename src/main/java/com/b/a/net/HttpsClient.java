/*
 * Sends a form-encoded POST over HTTPS to a host and port read from XmlConfig and parses the reply
 * into an ItemListBean. postWithParam first checks connectivity, then picks the file-service or
 * main-service address by whether type is null. It applies timeouts from config, installs a trust
 * manager and hostname verifier that defer to the platform defaults, and writes the body. On HTTP
 * 200 it splits the reply into a map and sets the title from the response-code key. Failures come
 * back as the title "CONN_TIME_OUT" rather than as exceptions.
 */
package com.b.a.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.app.model.ItemListBean;
import com.app.security.FileLogger;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.X509TrustManager;

public class HttpsClient
{
	/**
	 * The class has no fields, so the shared instance carries no state from one request to the
	 * next.
	 */
	private static HttpsClient instance = null;
	
	private HttpsClient(){}
	
	public static HttpsClient getInstance()
	{
		if(instance == null)
		{
			instance = new HttpsClient();
		}
		
		return instance;
	}

	//检测该手机是否启动了移动数据通信或连接了WIFI网络，即当前是否存在可用的网络
	private boolean isNetworkAvailable(Context context)
	{
		// Looks only at the active network. When there is none, the caller gets "CONN_TIME_OUT"
		// without any connection attempt.
		ConnectivityManager conMgr = (ConnectivityManager)context.
				getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = conMgr.getActiveNetworkInfo();
		if(net != null && net.isConnected()
				&& net.getState() == NetworkInfo.State.CONNECTED)
			return true;
		else
			return false;
	}
	
	//向服务器后台发送请求，type不为空时使用文件服务的IP和端口
	public ItemListBean postWithParam(Context context, String requestURL
										, String requestArgs, String type)
	{
		ItemListBean retItemList = new ItemListBean();
		HashMap<String, String> itemList = new HashMap<String, String>();
		if(!isNetworkAvailable(context))
		{
			// Reuses the timeout code, so by title alone a missing network looks the same as a
			// timed-out request.
			retItemList.setTitle("CONN_TIME_OUT");
			FileLogger.logMessage(context,"NETWORK_INVALID");
			return retItemList;
		}

		try
		{
			// Each getParam call below rescans the XML resource, so this block reads it four times
			// per request.
			XmlConfig config = XmlConfig.getInstance(context);
			String socketTimeOut = config.getParam("SOCKET_TIME_OUT");	
			String connTimeOut = config.getParam("CONN_TIME_OUT");
			//取物理文件中的配置ip地址
			String portStr;
			String ip;
			// Any non-null type, such as "FILE" or "VERSION", selects FILE_IP and FILE_PORT.
			if(type != null)
			{
				portStr = config.getParam("FILE_PORT");
				ip = config.getParam("FILE_IP");	
			}
			else
			{
				portStr = config.getParam("PORT");
				ip = config.getParam("IP");	
			}

			// A missing or non-numeric port throws NumberFormatException, which the catch turns
			// into "CONN_TIME_OUT".
			int port = Integer.valueOf(portStr);
			// requestURL becomes the path after host and port, so it is expected to start with
			// '/'.
			URL url = new URL("https", ip, port, requestURL);
			Log.i("processHttpPostWithParam", url.toString());			
			// 获取连接并设置属性
			HttpsURLConnection httpURLConnection = (HttpsURLConnection) url
					.openConnection();
			
			// A new SSLContext is built for each request. Its trust manager validates chains
			// against the system trust store.
			PermissiveHttpsTrustManager trustMgr = new PermissiveHttpsTrustManager(this);
			SSLContext sslContext = SSLContext.getInstance("SSL");
			sslContext.init(null, new X509TrustManager[] { trustMgr },
					new SecureRandom());
			// These settings apply to this connection only, not to the process-wide defaults.
			httpURLConnection
					.setHostnameVerifier(new PermissiveHttpsHostnameVerifier(this));
			httpURLConnection.setSSLSocketFactory(sslContext
					.getSocketFactory());

			httpURLConnection.setDoInput(true);
			httpURLConnection.setDoOutput(true);
			httpURLConnection.setRequestMethod("POST");
			httpURLConnection.setUseCaches(false);
			httpURLConnection.setInstanceFollowRedirects(true);
			// Both values are milliseconds taken from config; a missing one throws and ends in
			// "CONN_TIME_OUT".
			httpURLConnection.setReadTimeout(Integer.valueOf(socketTimeOut));
			httpURLConnection.setConnectTimeout(Integer.valueOf(connTimeOut));
	          Log.e("UPLOAD_FILE_URL","*************upload file set property begin!***************");
				// The extra headers are added only for the upload path; the body is the same
				// caller-built string in every case.
				if(requestURL.equals("/PLALMMWEB/FileUploadServlet.action")){
					Log.e("UPLOAD_FILE_URL","*************upload file set property!***************");
					//RequestProperty
					httpURLConnection.setRequestProperty("Connection","Keep-Alive");
					httpURLConnection.setRequestProperty("Content-Type","multipart/form-data; boundary=---------------------------143272139215");
					httpURLConnection.setRequestProperty("User-Agent","Android Multipart HTTP Client 1.0");
				}
			// connect
			httpURLConnection.connect();

			// 发送请求
			DataOutputStream dos = new DataOutputStream(httpURLConnection
					.getOutputStream());
			Log.i("param", "param length:" + requestArgs.length());
			FileLogger.logMessage(context, "param length:" + requestArgs.length());
			// The body is written after connect(), as the string the caller built.
			dos.write(requestArgs.getBytes());
			dos.flush();
			dos.close();

			StringBuffer strBuffer = new StringBuffer();
			// On any status other than 200 no items are attached and no title is set here.
			if (HttpURLConnection.HTTP_OK == httpURLConnection
					.getResponseCode()) {		
				BufferedReader rd = new BufferedReader(new InputStreamReader(
						httpURLConnection.getInputStream()));
				String readLine = null;
				// readLine drops line breaks, so a reply spread over several lines is joined and
				// still relies on ';' between pairs.
				while ((readLine = rd.readLine()) != null) {
					strBuffer.append(readLine);
				}
				rd.close();
				// 响应格式为以分号分隔的 键:值 对
				String respString = strBuffer.toString();

				Log.e("processHttpPostWithParam","*******************************respString:"+respString);
				String[] resStr = respString.split(";");
				String[] tempStr = null;
				for (int strCount = 0; strCount < resStr.length; strCount++) {
					// Only the text up to the first ':' and up to the second ':' is kept, and an
					// entry without ':' is skipped. For "RESPONSE_CODE:0000;TOKEN:a:b;X" the map
					// holds RESPONSE_CODE→0000 and TOKEN→a. A repeated key keeps its last value.
					tempStr = resStr[strCount].split(":");
					if(tempStr.length>1){
						itemList.put(tempStr[0], tempStr[1]);
					}
				}
				// 设置头部信息
				if(type != null)
				{
					// The file service is read through RESPONSE_CODE and the main service through
					// response_code, chosen by the same type test as the address.
					retItemList.setTitle(itemList.get("RESPONSE_CODE"));	
				}
				else
				{
					retItemList
							.setTitle(itemList.get("response_code"));
				}
				retItemList.setItems(itemList);
			} 
			
			// Skipped when an exception is thrown above.
			httpURLConnection.disconnect();	
		}
		catch (Exception e)
		{
			// Every exception ends up here as "CONN_TIME_OUT", including a certificate rejection
			// from the trust manager.
			retItemList.setTitle("CONN_TIME_OUT");
			FileLogger.logMessage(context, "CONN_TIME_OUT");
			e.printStackTrace();
			FileLogger.logError(context, e);
		}

		return retItemList;
	}
}
