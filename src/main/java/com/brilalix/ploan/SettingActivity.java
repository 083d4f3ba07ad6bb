/*
 * Settings screen for picking the app language from three rows and for opening eleven terms pages.
 * setupViews builds the whole screen, registers this activity as the click listener for every row
 * and link, and highlights the row that matches the current language code. Tapping a language
 * stores it through localeManager, rebuilds the screen with setupViews and calls
 * showLoadingAndLoad. Tapping a terms link opens TNCDetailActivity with a title string and a URL
 * taken from a TermsUrls map by language code. onCreate must create localeManager before
 * setupViews, because the language clicks use it.
 */
package com.brilalix.ploan;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilalix.ploan.util.LanguageManager;
import com.brilalix.ploan.util.TermsUrls;

/**
 * Silences the lint check on colour resources; setupViews passes the value returned by
 * getResources().getColor to setTextColor.
 */
@SuppressLint("ResourceAsColor")
public class SettingActivity extends BaseActivity implements OnClickListener 
{
	
	/**
	 * Language rows, matched in setupViews to the codes zh_TW, zh_CN and en_US and in onClick to
	 * the traditionalChinese, simplifiedChinese and english constants.
	 */
	LinearLayout langTcLayout,langScLayout,langEnLayout;
	/**
	 * A label and a check mark for each language row; only the pair for the current code turns red
	 * and gets bullet_on.
	 */
	TextView tncTcText,tncScText,tncEnText;
	ImageView tncTcCheck,tncScCheck,tncEnCheck;
	LanguageManager localeManager;
	/**
	 * One text link for each terms page, tnc1Text through tnc11Text, each tied to its own
	 * TermsUrls map in onClick.
	 */
	TextView tnc1Text	,tnc2Text	,tnc3Text	,tnc4Text	,tnc5Text	,  
			tnc6Text	,tnc7Text	,tnc8Text	,tnc9Text	,tnc10Text	,tnc11Text;

	
	/**
	 * Calling setContentView again inflates a fresh layout, so each call has to look up every
	 * field and register every listener anew. onClick relies on this when it calls setupViews
	 * after a language change, and the fresh views also lose any highlight from the previous
	 * language.
	 */
	public void setupViews(){
		setContentView(R.layout.activity_setting);
		// Setup header menu
		initSlidingMenu();
		headerName.setText(R.string.header_setting);
		settingButton.setVisibility(View.GONE);
		menuButton.setVisibility(View.GONE);
		// Setup view
		langTcLayout = (LinearLayout)findViewById(R.id.LinearLayout_langtc);
		langScLayout = (LinearLayout)findViewById(R.id.LinearLayout_langsc);
		langEnLayout = (LinearLayout)findViewById(R.id.LinearLayout_langen);
		
		tncTcText = (TextView)findViewById(R.id.TextView_tnctc);
		tncScText = (TextView)findViewById(R.id.TextView_tncsc);
		tncEnText = (TextView)findViewById(R.id.TextView_tncen);
		tncTcCheck = (ImageView)findViewById(R.id.ImageView_tnctc);
		tncScCheck = (ImageView)findViewById(R.id.ImageView_tncsc);
		tncEnCheck = (ImageView)findViewById(R.id.ImageView_tncen);
		
		tnc1Text = (TextView)findViewById(R.id.TextView_tnc1);
		tnc2Text = (TextView)findViewById(R.id.TextView_tnc2);
		tnc3Text = (TextView)findViewById(R.id.TextView_tnc3);
		tnc4Text = (TextView)findViewById(R.id.TextView_tnc4);
		tnc5Text = (TextView)findViewById(R.id.TextView_tnc5);
		tnc6Text = (TextView)findViewById(R.id.TextView_tnc6);
		tnc7Text = (TextView)findViewById(R.id.TextView_tnc7);
		tnc8Text = (TextView)findViewById(R.id.TextView_tnc8);
		tnc9Text = (TextView)findViewById(R.id.TextView_tnc9);
		tnc10Text = (TextView)findViewById(R.id.TextView_tnc10);
		tnc11Text = (TextView)findViewById(R.id.TextView_tnc11);
		
		// All fourteen views report to this activity's onClick, which tells them apart by id.
		langTcLayout.setOnClickListener(this);
		langScLayout.setOnClickListener(this);
		langEnLayout.setOnClickListener(this);
		
		tnc1Text.setOnClickListener(this);;
		tnc2Text.setOnClickListener(this);;
		tnc3Text.setOnClickListener(this);;
		tnc4Text.setOnClickListener(this);;
		tnc5Text.setOnClickListener(this);;
		tnc6Text.setOnClickListener(this);;
		tnc7Text.setOnClickListener(this);;
		tnc8Text.setOnClickListener(this);;
		tnc9Text.setOnClickListener(this);;
		tnc10Text.setOnClickListener(this);;
		tnc11Text.setOnClickListener(this);;
		
		// A code other than zh_TW, zh_CN or en_US highlights no row. languageCode is queried again
		// in each branch tested, up to three times.
		if (LanguageManager.languageCode(self).equals("zh_TW")){
			tncTcText.setTextColor(getResources().getColor(R.color.red));
			tncTcCheck.setImageResource(R.drawable.bullet_on);
		}
		else if (LanguageManager.languageCode(self).equals("zh_CN")){
			tncScText.setTextColor(getResources().getColor(R.color.red));
			tncScCheck.setImageResource(R.drawable.bullet_on);
		}
		else if (LanguageManager.languageCode(self).equals("en_US")){
			tncEnText.setTextColor(getResources().getColor(R.color.red));
			tncEnCheck.setImageResource(R.drawable.bullet_on);
		}
	}

	/** Menu event handler. */
	@Override
	public void onClick(View v)
	{
		
		// Only the terms cases fill these three; the language cases leave them as they are set
		// here.
		Intent intent = null;
    	String headerNameString = "";
    	String urlLink = "";
    	
		switch (v.getId())
		{
		// Each language case runs in the same order: setLanguage stores the language before
		// setupViews reads languageCode to mark a row, and showLoadingAndLoad comes last.
		case R.id.LinearLayout_langtc:
			localeManager.setLanguage(LanguageManager.traditionalChinese);
			setupViews();
			showLoadingAndLoad();
			break;
		case R.id.LinearLayout_langsc:
			localeManager.setLanguage(LanguageManager.simplifiedChinese);
			setupViews();
			showLoadingAndLoad();
			break;
		case R.id.LinearLayout_langen:
			localeManager.setLanguage(LanguageManager.english);
			setupViews();
			showLoadingAndLoad();
			break;
		// Every terms case has the same shape: a setting_tncN title and the URL stored under the
		// current language code in one TermsUrls map, passed as the headername and url_link
		// extras. With code en_US, tnc1 sends usageTermsUrls.get("en_US").
		case R.id.TextView_tnc1:
            intent = new Intent(self, TNCDetailActivity.class);
        	headerNameString = getString(R.string.setting_tnc1);
        	// A map with no entry for the code yields null here, and TNCDetailActivity then
        	// receives a null url_link.
        	urlLink = TermsUrls.usageTermsUrls.get(LanguageManager.languageCode(this));
        	// These key names must match the getStringExtra calls in TNCDetailActivity, which
        	// reads headername and url_link.
        	intent.putExtra("headername", headerNameString);
        	intent.putExtra("url_link", urlLink);
        	startActivity(intent);
			break;
		case R.id.TextView_tnc2:
            intent = new Intent(self, TNCDetailActivity.class);
        	headerNameString = getString(R.string.setting_tnc2);
        	urlLink = TermsUrls.privacyUrls.get(LanguageManager.languageCode(this));;
        	intent.putExtra("headername", headerNameString);
        	intent.putExtra("url_link", urlLink);
        	startActivity(intent);
			break;
		case R.id.TextView_tnc3:
            intent = new Intent(self, TNCDetailActivity.class);
        	headerNameString = getString(R.string.setting_tnc3);
        	urlLink = TermsUrls.infoNoticeUrls.get(LanguageManager.languageCode(this));;
        	intent.putExtra("headername", headerNameString);
        	intent.putExtra("url_link", urlLink);
        	startActivity(intent);
			break;
		case R.id.TextView_tnc4:
            intent = new Intent(self, TNCDetailActivity.class);
        	headerNameString = getString(R.string.setting_tnc4);
        	urlLink = TermsUrls.cashTermsUrls.get(LanguageManager.languageCode(this));;
        	intent.putExtra("headername", headerNameString);
        	intent.putExtra("url_link", urlLink);
        	startActivity(intent);
			break;
		case R.id.TextView_tnc5:
            intent = new Intent(self, TNCDetailActivity.class);
        	headerNameString = getString(R.string.setting_tnc5);
        	urlLink = TermsUrls.remarkTermsUrls.get(LanguageManager.languageCode(this));
        	intent.putExtra("headername", headerNameString);
        	intent.putExtra("url_link", urlLink);
        	startActivity(intent);
			break;
		case R.id.TextView_tnc6:
            intent = new Intent(self, TNCDetailActivity.class);
        	headerNameString = getString(R.string.setting_tnc6);
        	urlLink = TermsUrls.loanTermsUrls.get(LanguageManager.languageCode(this));	
        	intent.putExtra("headername", headerNameString);
        	intent.putExtra("url_link", urlLink);
        	startActivity(intent);
			break;
		case R.id.TextView_tnc7:
            intent = new Intent(self, TNCDetailActivity.class);
        	headerNameString = getString(R.string.setting_tnc7);
        	urlLink = TermsUrls.cashInstallmentUrls.get(LanguageManager.languageCode(this));	
        	intent.putExtra("headername", headerNameString);
        	intent.putExtra("url_link", urlLink);
        	startActivity(intent);
			break;
		case R.id.TextView_tnc8:
            intent = new Intent(self, TNCDetailActivity.class);
        	headerNameString = getString(R.string.setting_tnc8);
        	urlLink = TermsUrls.cardholderAgreementUrls.get(LanguageManager.languageCode(this));
        	intent.putExtra("headername", headerNameString);
        	intent.putExtra("url_link", urlLink);
        	startActivity(intent);
			break;
		case R.id.TextView_tnc9:
            intent = new Intent(self, TNCDetailActivity.class);
        	headerNameString = getString(R.string.setting_tnc9);
        	urlLink = TermsUrls.cardUseUrls.get(LanguageManager.languageCode(this));	
        	intent.putExtra("headername", headerNameString);
        	intent.putExtra("url_link", urlLink);
        	startActivity(intent);
			break;
		case R.id.TextView_tnc10:
            intent = new Intent(self, TNCDetailActivity.class);
        	headerNameString = getString(R.string.setting_tnc10);
        	urlLink = TermsUrls.phoneServiceUrls.get(LanguageManager.languageCode(this));	
        	intent.putExtra("headername", headerNameString);
        	intent.putExtra("url_link", urlLink);
        	startActivity(intent);
			break;
		case R.id.TextView_tnc11:
            intent = new Intent(self, TNCDetailActivity.class);
        	headerNameString = getString(R.string.setting_tnc11);
        	urlLink = TermsUrls.stagingRemarkUrls.get(LanguageManager.languageCode(this));	
        	intent.putExtra("headername", headerNameString);
        	intent.putExtra("url_link", urlLink);
        	startActivity(intent);
			break;
		}
	}

	
	/** UI layout. */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Created before setupViews registers the listeners, so localeManager is already set by
		// the time any language row can be tapped.
		localeManager = new LanguageManager(self);
		setupViews();
	}

}
