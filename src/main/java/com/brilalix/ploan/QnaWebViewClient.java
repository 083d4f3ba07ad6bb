/*
 * Web client for the Q&A screen. Every link loads in the same WebView, and the cache is cleared
 * after each page. Load errors show the activity's alert with code, description and URL, and SSL
 * errors cancel the load.
 */
package com.brilalix.ploan;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class QnaWebViewClient extends WebViewClient
{
	final QNAActivity activity;
	
	QnaWebViewClient(QNAActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		view.loadUrl(url);
		// Returning true tells the WebView the URL is handled here, since loadUrl has already been
		// called.
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{  
	}

	@Override
	public void onPageFinished(WebView view, String url)
	{ 
		view.clearCache(true);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl)
	{
		this.activity.postShowDialog();
		this.activity.showAlert(errorCode + "\n" + description + "\n"  + failingUrl);
	}
	
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
	{
		handler.cancel();
	}
}
