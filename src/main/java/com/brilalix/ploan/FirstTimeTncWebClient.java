/*
 * Web client for the first terms page, working like the second page's client except that it sets
 * webPage1Loaded. Links load in the same WebView, progress shows on start, and errors raise an
 * alert.
 */
package com.brilalix.ploan;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class FirstTimeTncWebClient extends WebViewClient
{
	final FirstTimeTNCActivity activity;
	
	FirstTimeTncWebClient(FirstTimeTNCActivity activity)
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
		this.activity.handler.post(new FirstTimeTncStartRunnable(this.activity));
	}
	
	@Override
	public void onPageFinished(WebView view, String url)
	{
		view.clearCache(true);
		// Both clients post the same finish runnable, so onBothPagesLoaded runs once per finished
		// page load, and the two flags record which pages are done.
		this.activity.webPage1Loaded = true;
		this.activity.handler.post(new FirstTimeTncFinishRunnable(this.activity));
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		this.activity.postShowDialog();
		this.activity.showAlert(errorCode + "\n" + description + "\n" + failingUrl);
	}
	
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
	{
		// SSL errors cancel the load.
		handler.cancel();
	}
}
