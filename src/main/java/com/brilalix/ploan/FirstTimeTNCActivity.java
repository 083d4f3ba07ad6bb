/*
 * Shows the usage terms and the privacy statement in two WebViews behind two tabs, and records
 * acceptance the first time the app is used. Both pages start loading in onCreate while the Agree
 * and Not Agree buttons are dimmed and unclickable; onBothPagesLoaded unlocks them only once both
 * load flags are true. Agree works only after the privacy tab has been opened, then clears the
 * isfirst preference and moves to MainActivity; Not Agree just closes the screen.
 */
package com.brilalix.ploan;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilalix.ploan.util.LanguageManager;
import com.brilalix.ploan.util.TermsUrls;
import com.evnevo.AndroidApp.Widget.FadingLayout;

/**
 * Title: First Time TNC
 * Description: The terms and conditions shown on first use, which must be accepted
 */
public class FirstTimeTNCActivity extends BaseActivity implements View.OnClickListener {

	RelativeLayout tnc1Layout;
	TextView tnc1Text;
	TextView tnc1Line;

	RelativeLayout tnc2Layout;
	TextView tnc2Text;
	TextView tnc2Line;

	FadingLayout acceptFader;
	LinearLayout tncLayout;
	Button agreeButton;
	Button notAgreeButton;
	WebView webView1;
	WebView webView2;
	View progressBar;

	/**
	 * Both must be true before onBothPagesLoaded unlocks the buttons; nothing in this class sets
	 * them, so whatever reports page completion has to.
	 */
	boolean webPage1Loaded = false;
	boolean webPage2Loaded = false;

	/**
	 * Becomes true the first time the privacy tab is opened and is never reset, so going back to
	 * the usage tab afterwards still allows Agree.
	 */
	boolean tnc2Selected = false;

	final void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * After the WebView1 and WebView2 are loaded.
	 * Once progress bar is invisible and set the UI enable. 
	 */
	final void onBothPagesLoaded() {
		// A call with only one page done changes nothing; opacity 255 is fully opaque, undoing the
		// dimmed 127 set in onCreate.
		if (webPage1Loaded && webPage2Loaded) {
			progressBar.setVisibility(View.GONE);
			acceptFader.setOpacity(255);
			notAgreeButton.setClickable(true);
			agreeButton.setClickable(true);
		}
	}

	/**
	 * Set WebView1 (Usage Of Terms URL)
	 */
	void setupWebView1() {
		webView1.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView1.setWebViewClient(new FirstTimeTncWebClient(this));

		webView1.getSettings().setJavaScriptEnabled(true);

		webView1.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
		webView1.getSettings().setBuiltInZoomControls(true);
		webView1.getSettings().setAppCacheEnabled(false);
		
		progressBar.setVisibility(View.GONE);

		// Both WebView URLs come from TermsUrls maps keyed by the current language code.
		webView1.loadUrl(TermsUrls.usageTermsUrls.get(LanguageManager.languageCode(this)));
	}

	/**
	 * Set WebView2 (Privacy Statement URL)
	 */
	void setupWebView2() {
		webView2.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView2.setWebViewClient(new FirstTimeTncReloadWebClient(this));

		webView2.getSettings().setJavaScriptEnabled(true);

		webView2.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
		webView2.getSettings().setBuiltInZoomControls(true);
		webView2.getSettings().setAppCacheEnabled(false);
		
		progressBar.setVisibility(View.GONE);

		webView2.loadUrl(TermsUrls.privacyUrls.get(LanguageManager.languageCode(this)));
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_Agree:

			// Agree is refused with an alert until the privacy tab has been viewed at least once.
			if (tnc2Selected == true) {

				// Clear the first time Use Flag
				prefsEditor.putBoolean("isfirst", false);
				// commit writes synchronously, so the flag is stored before MainActivity starts;
				// finish removes this screen so Back does not return to it.
				prefsEditor.commit();
				
				startActivity(new Intent(self, MainActivity.class));
				finish();
			} else {
				
				showAlert(getString(R.string.alert_tnc_alert1));
			}
			
			break;

		case R.id.btn_NotAgree:
			// Declining only closes the screen and leaves isfirst unchanged.
			finish();
			break;

		case R.id.RelativeLayout_tnc1:
			tnc1Layout.setBackgroundColor(getResources().getColor(R.color.white));
			// Disabling the tab already on show stops repeat clicks on it, while the other tab is
			// greyed and enabled so it can be chosen.
			tnc1Layout.setEnabled(false);
			tnc1Text.setTextColor(getResources().getColor(R.color.black));
			tnc1Line.setBackgroundColor(getResources().getColor(R.color.red));

			tnc2Layout.setBackgroundColor(getResources().getColor(R.color.white_d2));
			tnc2Layout.setEnabled(true);
			tnc2Text.setTextColor(getResources().getColor(R.color.white_d));
			tnc2Line.setBackgroundColor(getResources().getColor(R.color.white_d2));

			webView1.setVisibility(View.VISIBLE);
			webView2.setVisibility(View.GONE);

			break;

		case R.id.RelativeLayout_tnc2:
			tnc1Layout.setBackgroundColor(getResources().getColor(R.color.white_d2));
			tnc1Layout.setEnabled(true);
			tnc1Text.setTextColor(getResources().getColor(R.color.white_d));
			tnc1Line.setBackgroundColor(getResources().getColor(R.color.white_d2));

			tnc2Layout.setBackgroundColor(getResources().getColor(R.color.white));
			tnc2Layout.setEnabled(false);
			tnc2Text.setTextColor(getResources().getColor(R.color.black));
			tnc2Line.setBackgroundColor(getResources().getColor(R.color.red));

			webView1.setVisibility(View.GONE);
			webView2.setVisibility(View.VISIBLE);

			tnc2Selected = true;
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_firsttimetnc);

		initHeaderNoBack();
		settingButton.setVisibility(View.VISIBLE);
		settingButton.setOnClickListener(new FirstTimeTncSettingClickListener(this));
		
		tnc1Layout = (RelativeLayout) findViewById(R.id.RelativeLayout_tnc1);
		tnc1Text = (TextView) findViewById(R.id.TextView_tnc1);
		tnc1Line = (TextView) findViewById(R.id.TextView_tnc1_line);

		tnc2Layout = (RelativeLayout) findViewById(R.id.RelativeLayout_tnc2);
		tnc2Text = (TextView) findViewById(R.id.TextView_tnc2);
		tnc2Line = (TextView) findViewById(R.id.TextView_tnc2_line);

		acceptFader = (FadingLayout) findViewById(R.id.fadingLayout_Accecpt);
		agreeButton = (Button) findViewById(R.id.btn_Agree);
		notAgreeButton = (Button) findViewById(R.id.btn_NotAgree);
		webView1 = (WebView) findViewById(R.id.WebMain);
		webView2 = (WebView) findViewById(R.id.WebMain2);
		progressBar = findViewById(R.id.ProcessBar);
		tncLayout = (LinearLayout) findViewById(R.id.tncLayout);
		
		tnc1Layout.setOnClickListener(this);
		tnc2Layout.setOnClickListener(this);
		
		// 127 is about half of the full 255 opacity, dimming the buttons that are also made
		// unclickable just below.
		acceptFader.setOpacity(127);
		notAgreeButton.setOnClickListener(this);
		agreeButton.setOnClickListener(this);
		notAgreeButton.setClickable(false);
		agreeButton.setClickable(false);
		
		// Offline, neither page is requested, so the buttons stay dimmed and unclickable.
		if (isNetworkAvailable()) {
			setupWebView1();
			setupWebView2();
		} else {
			postShowDialog();

		}
	}
	
	/**
	 * Click event for menu item
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();
		// The home button opens the sliding menu when it is closed; if the menu is already open,
		// the event falls through to the base class.
		if (id == android.R.id.home) {
			if (!slidingPaneLayout.isOpen()) {
				slidingPaneLayout.smoothSlideOpen();
				return true;
			}
		}
		
		return super.onOptionsItemSelected(item);
	}
}
