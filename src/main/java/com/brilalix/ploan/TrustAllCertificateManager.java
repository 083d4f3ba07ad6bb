/*
 * Checks a server's certificate chain by passing it to the first X509 trust manager from the
 * platform's default factory. Setup failures are turned into CertificateException.
 */
package com.brilalix.ploan;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustAllCertificateManager implements X509TrustManager
{
	final BaseActivity activity;
	
	public TrustAllCertificateManager(BaseActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) {}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
	{
		// validate the server chain against the platform's default trust store
		try
		{
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			for (TrustManager trustManager : factory.getTrustManagers())
			{
				if (trustManager instanceof X509TrustManager)
				{
					((X509TrustManager) trustManager).checkServerTrusted(chain, authType);
					// Only the first X509 trust manager is asked; if it rejects the chain, its
					// CertificateException goes straight to the caller.
					return;
				}
			}
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new CertificateException(e);
		}
		catch (KeyStoreException e)
		{
			throw new CertificateException(e);
		}
		// Reached only when the factory offers no X509 trust manager, so a chain is never accepted
		// without a check.
		throw new CertificateException("No default trust manager available");
	}

	@Override
	public X509Certificate[] getAcceptedIssuers()
	{
		return null;
	}
}
