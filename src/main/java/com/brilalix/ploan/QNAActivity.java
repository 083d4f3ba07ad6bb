/*
 * Shows a web page in a WebView under the sliding-menu header, titled with menu_qna. When the
 * network is available, it sets up the WebView with QnaWebViewClient, JavaScript and zoom, then
 * loads the TermsUrls.qnaUrls entry for the current language code. Otherwise it calls
 * postShowDialog and loads nothing.
 */
package com.brilalix.ploan;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;

import com.brilalix.ploan.util.LanguageManager;
import com.brilalix.ploan.util.TermsUrls;

public class QNAActivity extends BaseActivity implements OnClickListener 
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
		setContentView(R.layout.activity_web_withmenu);
		// Setup header menu
		initSlidingMenu();
		headerName.setText(R.string.menu_qna);
		// Setup view
		webView = (WebView)findViewById(R.id.WebView_main);	
		if (isNetworkAvailable()){
			webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			webView.setWebViewClient(new QnaWebViewClient(this));
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
			webView.getSettings().setBuiltInZoomControls(true);
			webView.getSettings().setUseWideViewPort(true);
			webView.getSettings().setAppCacheEnabled(false);
			// For language code en_US, the page is the qnaUrls entry stored under en_US; a code
			// with no entry passes null to loadUrl.
			webView.loadUrl(TermsUrls.qnaUrls.get(LanguageManager.languageCode(this)));
		}else{
			postShowDialog();
		}
	}

}
