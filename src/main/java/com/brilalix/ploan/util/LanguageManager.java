/*
 * Picks the app's display language and maps it to the codes used elsewhere. A constructor call
 * stores the resources configuration in a static field, then applies either the saved choice from
 * the "user_setting" preferences or a choice derived from the system locale. The static helpers
 * read that shared configuration and build a throwaway manager first when it is still null. A
 * saved value is one of "zh_CN", "en_US" or "zh_TW". setLanguage and restoreLanguage save the
 * choice, while a choice taken from the system locale is not saved.
 */
package com.brilalix.ploan.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LanguageManager {

	public static final Locale traditionalChinese = Locale.TRADITIONAL_CHINESE;
	
	public static final Locale simplifiedChinese = Locale.SIMPLIFIED_CHINESE;
	
	public static final Locale english = Locale.ENGLISH;
	
	private SharedPreferences.Editor prefsEditor;
	private SharedPreferences settingsPrefs;
	
	private Context context;
	
	private Resources resources;
	/**
	 * Static and shared by all instances; each constructor call replaces it with the current
	 * context's configuration.
	 */
	private static Configuration appConfiguration;
	
	public LanguageManager(Context context) {
		this.context = context;
		this.resources = this.context.getResources();
		appConfiguration = this.resources.getConfiguration();
		
		settingsPrefs = context.getSharedPreferences("user_setting", Context.MODE_PRIVATE);
		prefsEditor = settingsPrefs.edit();
		
		// Runs last because it needs settingsPrefs, prefsEditor and appConfiguration to be set
		// first.
		initLanguage();
	}
	
	public static String languageCode(Context context){
	    if(appConfiguration == null){
	        // The instance is discarded, since the call exists only to set appConfiguration and
	        // apply a language.
	        new LanguageManager(context);
	    }
	    String currentLang = "";
	    // equals compares language and country. Locale.ENGLISH has no country, so an en_GB locale
	    // matches neither branch and yields "zh_TW", the same as any other locale.
	    if(appConfiguration.locale.equals(simplifiedChinese)){
	        currentLang = "zh_CN";
	    }else if(appConfiguration.locale.equals(english)){
	        currentLang = "en_US";
	    }else{
	        currentLang = "zh_TW";
	    }
	    return currentLang;
	}

	public static String languageSuffix(Context context){
        if(appConfiguration == null){
            new LanguageManager(context);
        }
        String currentLang = "";
        if(appConfiguration.locale.equals(simplifiedChinese)){
            currentLang = "sc";
        }else if(appConfiguration.locale.equals(english)){
            currentLang = "en";
        }else{
            currentLang = "tc";
        }
        return currentLang;
    }
	
	/**
	 * Unlike the helpers above, this does not build a manager, so a constructor must have run
	 * first.
	 */
	public static Locale getCurrentLocale(){
	    return appConfiguration.locale;
	}
	
	public void initLanguage() {
		String preferredLang = settingsPrefs.getString("language", "");
		
		// An empty string means no choice has been saved, and only then is the system locale
		// consulted.
		if (preferredLang.equals("")) {
			String systemLanguage = Locale.getDefault().toString();
			
			// Locale.toString gives forms such as "zh_SG" or "en_AU", which pick simplified
			// Chinese and English. "zh_HK" picks traditional Chinese, and "fr_FR" falls to
			// English.
			if (systemLanguage.contains("zh_CN") || systemLanguage.contains("zh_SG")) {
				applyLocale(simplifiedChinese, false);
			} else if (systemLanguage.startsWith("en")) {
				applyLocale(english, false);
			} else if (systemLanguage.contains("zh_HK") || systemLanguage.contains("zh_TW")) {
				applyLocale(traditionalChinese, false);
			} else {
				applyLocale(english, false);
			}
				
		} else {
			restoreLanguage();
		}
	}
	
	public void setLanguage(Locale locale) {
		// Passing true saves the choice so that later launches reuse it.
		applyLocale(locale, true);
	}
	
	protected void applyLocale(Locale localeToUse, boolean overwrite) {
		
		String localeCode = "";
		// Any locale other than these two is saved as "zh_TW", for example Locale.GERMAN. The
		// configuration below is still set to the given locale itself.
		if (localeToUse.equals(simplifiedChinese)) {
			localeCode = "zh_CN";
		} else if (localeToUse.equals(english)) {
			localeCode = "en_US";
		} else {
			localeCode = "zh_TW";
		}
		
		if (overwrite) {
			prefsEditor.putString("language", localeCode);
			prefsEditor.commit();
		}
		
		// updateConfiguration is skipped when the locale already matches, so repeated calls cost
		// nothing.
		if (!appConfiguration.locale.equals(localeToUse)) {
			appConfiguration.locale = localeToUse;
			resources.updateConfiguration(appConfiguration, context.getApplicationContext().getResources().getDisplayMetrics());
		}
	}
	
	public void restoreLanguage() {
		// "en_US" is only a fallback for a missing key, because initLanguage calls this only after
		// finding a non-empty value.
		String localeCode = settingsPrefs.getString("language", "en_US");
		if (localeCode.equals("zh_CN")) {
			applyLocale(simplifiedChinese, true);
		} else if (localeCode.equals("en_US")) {
			applyLocale(english, true);
		} else {
			// An unrecognised stored code falls here and is written back as "zh_TW", since
			// overwrite is true.
			applyLocale(traditionalChinese, true);
		}
	}
	
}
