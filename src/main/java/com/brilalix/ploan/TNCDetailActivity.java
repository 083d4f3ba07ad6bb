/*
 * Web page screen with a back header that shows the title and URL passed in the headername and
 * url_link extras. A missing title leaves the header text as the layout set it. When the network
 * is available, the WebView is configured and loads url_link through TncDetailWebViewClient;
 * otherwise postShowDialog is called and nothing loads.
 */
package com.brilalix.ploan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;

public class TNCDetailActivity extends BaseActivity implements OnClickListener 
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
    	String headerNameString = intent.getStringExtra("headername");
    	String urlLink = intent.getStringExtra("url_link");
    	if (headerNameString != null){
    		headerName.setText(headerNameString);
    	}
		webView = (WebView)findViewById(R.id.WebView_main);
		if (isNetworkAvailable()){
			webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			webView.setWebViewClient(new TncDetailWebViewClient(this));
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
			webView.getSettings().setBuiltInZoomControls(true);
			webView.getSettings().setUseWideViewPort(true);
			webView.getSettings().setAppCacheEnabled(false);
			// A missing url_link extra reaches loadUrl as null.
			webView.loadUrl(urlLink);
		}else{
			postShowDialog();
		}
	}

}
