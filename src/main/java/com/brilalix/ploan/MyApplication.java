/*
 * Keeps one LanguageManager for the whole app and re-applies its language when the app is created
 * and after every configuration change.
 */
package com.brilalix.ploan;

import android.app.Application;
import android.content.res.Configuration;

import com.brilalix.ploan.util.LanguageManager;

public class MyApplication extends Application {
	LanguageManager localeManager;
	
	public void refreshLocale(){
		localeManager.initLanguage();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		refreshLocale();
	}
    
	@Override
	public void onCreate(){
		localeManager = new LanguageManager(this);
		refreshLocale();
		super.onCreate();
	}
 }
