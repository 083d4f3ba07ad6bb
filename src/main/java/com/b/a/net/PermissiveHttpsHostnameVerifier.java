/*
 * Hostname check for HttpsClient connections. Every decision is handed to HttpsURLConnection's
 * default verifier, so the result matches a connection with no custom verifier.
 */
package com.b.a.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class PermissiveHttpsHostnameVerifier implements HostnameVerifier
{
	final HttpsClient client;
	PermissiveHttpsHostnameVerifier(HttpsClient client)
	{
		this.client = client;
	}
	@Override
	public boolean verify(String hostname, SSLSession session)
	{
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}
}
