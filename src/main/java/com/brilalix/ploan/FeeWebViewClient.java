/*
 * WebView client for FeeActivity: it loads every followed link in the same WebView, clears the
 * cache after each page finishes, reports load failures through the activity's dialog and alert,
 * and cancels loading on any SSL error.
 */
package com.brilalix.ploan;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class FeeWebViewClient extends WebViewClient
{

	final FeeActivity feeActivity;

	FeeWebViewClient(FeeActivity feeActivity)
	{
		super();
		this.feeActivity = feeActivity;
	}

	@Override
    public void onPageStarted(WebView webview, String url, Bitmap bitmap) 
    {
	}

	@Override
	public void onPageFinished(WebView webview, String url)
    {
		// Passing true clears the disk cache files as well as the in-memory cache.
		webview.clearCache(true);
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		feeActivity.postShowDialog();
		// The alert shows the error code, the description and the failing URL, each on its own
		// line.
		feeActivity.showAlert(String.valueOf(errorCode) + "\n" + description + "\n" + failingUrl);
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		view.loadUrl(url);
        return true;
    }
	
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) 
	{
		handler.cancel();
	}

}
