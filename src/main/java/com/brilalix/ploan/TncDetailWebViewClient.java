/*
 * Web client for the terms detail screen. Links stay in the same WebView, and the cache is cleared
 * after each finished page. Load errors show an alert, and SSL errors cancel the load.
 */
package com.brilalix.ploan;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class TncDetailWebViewClient extends WebViewClient
{
	final TNCDetailActivity activity;
	
	TncDetailWebViewClient(TNCDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		view.loadUrl(url);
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
		// The alert puts the error code, description and failing URL on three separate lines.
		this.activity.showAlert(errorCode + "\n" + description + "\n"  + failingUrl);
	}
	
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
	{
		handler.cancel();
	}
}
