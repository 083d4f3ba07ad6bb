/*
 * Web client for the second terms page. Every link loads inside the same WebView, and progress
 * shows when a page starts. When a page finishes, webPage2Loaded is set and the activity is
 * notified. Load errors raise an alert.
 */
package com.brilalix.ploan;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class FirstTimeTncReloadWebClient extends WebViewClient
{
	final FirstTimeTNCActivity activity;
	
	FirstTimeTncReloadWebClient(FirstTimeTNCActivity activity)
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
		// The flag is set before the runnable is posted, so the activity sees this page as loaded
		// when the runnable runs.
		this.activity.webPage2Loaded = true;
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
		// Any SSL error cancels the load instead of going on.
		handler.cancel();
	}
}
