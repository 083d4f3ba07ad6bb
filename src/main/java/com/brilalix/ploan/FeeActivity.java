/*
 * Shows the fee page for the user's language in a WebView, inside the sliding-menu layout provided
 * by BaseActivity. Without a network it shows the base class's dialog instead of loading anything.
 */
package com.brilalix.ploan;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.brilalix.ploan.util.LanguageManager;
import com.brilalix.ploan.util.TermsUrls;

/**
 * Title: Fee Display
 * Description: Shows the fee page in a WebView
 */
public class FeeActivity extends BaseActivity implements View.OnClickListener {

	WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_web_withmenu);
		
		
		initSlidingMenu();
		headerName.setText(R.string.menu_fee);
		
		webView = (WebView) findViewById(R.id.WebView_main);
		
		if (isNetworkAvailable()) {
			webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
			webView.setWebViewClient(new FeeWebViewClient(this));

			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
			webView.getSettings().setBuiltInZoomControls(true);
			webView.getSettings().setAppCacheEnabled(false);
			
            // The URL is looked up in TermsUrls.feeUrls by the current language code, so each
            // supported language needs an entry there.
            webView
					.loadUrl(TermsUrls.feeUrls.get(LanguageManager
							.languageCode(this)));
		} else {

			postShowDialog();
		}
		
	}
	
	/**
	 * Required by View.OnClickListener; clicks routed here have no effect.
	 */
	@Override
	public void onClick(View arg0) {
	}
}
