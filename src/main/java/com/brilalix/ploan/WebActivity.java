/*
 * Web page screen with a back header that loads the URL from the url_link extra through
 * WebPageWebViewClient and sets no title from the intent. Without a network it calls
 * postShowDialog and loads nothing.
 */
package com.brilalix.ploan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;

public class WebActivity extends BaseActivity implements OnClickListener 
{
	
	WebView webView;
	
    @Override
    public void onClick(View v) 
    {

    }

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		initBackHeader();
		headerLine.setBackgroundResource(R.drawable.topbar_line_2);
		// Setup header
    	Intent intent = getIntent();
    	String urlLink = intent.getStringExtra("url_link");
		webView = (WebView)findViewById(R.id.WebView_main);
		if (isNetworkAvailable()){
			webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			webView.setWebViewClient(new WebPageWebViewClient(this));
			// JavaScript runs but may not open windows automatically through window.open; the wide
			// viewport honours the page's viewport tag, and built-in zoom allows pinch scaling.
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
			webView.getSettings().setBuiltInZoomControls(true);
			webView.getSettings().setUseWideViewPort(true);
			webView.getSettings().setAppCacheEnabled(false);
			webView.loadUrl(urlLink);
		}else{
			postShowDialog();
		}
	}

}
