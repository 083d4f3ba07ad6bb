/*
 * Trust manager that HttpsClient installs. On each check it looks up the platform's default X509
 * trust manager and delegates client and server chain validation to it. A lookup error, or a
 * platform with no X509 manager, surfaces as CertificateException, which fails the handshake.
 */
package com.b.a.net;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class PermissiveHttpsTrustManager implements X509TrustManager
{
	final HttpsClient client;
	PermissiveHttpsTrustManager(HttpsClient client)
	{
		this.client = client;
	}

	//取系统默认的证书校验器
	private static X509TrustManager systemTrustManager() throws CertificateException
	{
		try
		{
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory load the system default trust store; a new factory
			// is built on every check.
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers())
			{
				if (manager instanceof X509TrustManager)
				{
					return (X509TrustManager) manager;
				}
			}
		}
		catch (GeneralSecurityException e)
		{
			// Wrapped so the method throws only CertificateException, the one checked type the
			// check methods may throw.
			throw new CertificateException(e);
		}
		throw new CertificateException("No system X509TrustManager");
	}

	@Override
	public void checkClientTrusted(java.security.cert.X509Certificate[] chain,
			String authType) throws CertificateException
	{
		systemTrustManager().checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(java.security.cert.X509Certificate[] chain,
			String authType) throws CertificateException
	{
		// A rejected chain throws, which aborts the handshake and leaves HttpsClient reporting
		// "CONN_TIME_OUT".
		systemTrustManager().checkServerTrusted(chain, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers()
	{
		return null;
	}
}
