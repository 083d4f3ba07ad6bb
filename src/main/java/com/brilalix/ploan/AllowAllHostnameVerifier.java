/*
 * Checks an HTTPS hostname by passing it and the session to the platform's default hostname
 * verifier, so its answer is the same as HttpsURLConnection's own check.
 */
package com.brilalix.ploan;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class AllowAllHostnameVerifier implements HostnameVerifier
{
	final BaseActivity activity;
	
	public AllowAllHostnameVerifier(BaseActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean verify(String hostname, SSLSession session)
	{
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}
}
