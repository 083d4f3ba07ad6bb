/*
 * Web client for WebActivity, which banners with a URL open. Links load in place, and the cache is
 * cleared after each page. Load errors raise an alert, and SSL errors cancel the load.
 */
package com.brilalix.ploan;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageWebViewClient extends WebViewClient
{
	final WebActivity activity;
	
	WebPageWebViewClient(WebActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		view.loadUrl(url);
		// True marks the URL as handled, since it has already been loaded into this same view.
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
