/*
 * Tests the settings screen reached from home. Switching language reloads the promotions and plan
 * list in that language and makes home restart. The terms rows open their pages or, when offline,
 * prompt for the network settings. Every test starts from a fresh home screen; the language test
 * keeps home's controller so it can pause and resume home afterwards.
 */
package com.brilalix.ploan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.brilalix.ploan.util.TermsUrls;

/** Settings (SettingActivity), opened from home's setting button, and the terms pages. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest extends CoreSteps {

	@Test
	public void languageSwitchReloadsTheOtherLanguage() throws Exception {
		ActivityController<MainActivity> home = homeScreen();
		click(home.get(), R.id.ImageView_setting);
		SettingActivity setting = next(SettingActivity.class);
		click(setting, R.id.LinearLayout_langtc);
		// The header switches at once, before the reload has finished.
		assertEquals("設定", setting.headerName.getText().toString());
		// The reload runs behind the loading dialog, so its results are only checked once that
		// dialog closes.
		HostSupport.idleUntil(() -> !setting.loadingDialog.isShowing());
		assertEquals("結餘轉戶貸款", TermsUrls.listPromotions.get(1).title);
		LinearLayout plans = (LinearLayout) setting.findViewById(R.id.LinearLayout_planlist);
		assertEquals("私人分期貸款", ((TextView) plans.getChildAt(0).findViewById(R.id.TextView_title)).getText().toString());
		// The chosen language is stored in user_setting.
		assertEquals("zh_TW", app().getSharedPreferences("user_setting", 0).getString("language", ""));

		// When home resumes after the switch, it finishes and starts a new home whose resources
		// are in the chosen language.
		home.pause().resume();
		assertTrue(home.get().isFinishing());
		assertEquals("遞交文件", next(MainActivity.class).getString(R.string.menu_submitdoc));
	}

	@Test
	public void termsRowOpensItsPage() throws Exception {
		click(home(), R.id.ImageView_setting);
		click(next(SettingActivity.class), R.id.TextView_tnc2);
		TNCDetailActivity page = next(TNCDetailActivity.class);
		assertEquals("Privacy Policy Statement", page.headerName.getText().toString());
		assertEquals("https://mobile.lender.example/lmm/loanios/tnc/intpriv_01_en.html", shadowOf(page.webView).getLastLoadedUrl());
	}

	@Test
	public void termsPageOfflineOffersTheNetworkSettings() throws Exception {
		click(home(), R.id.ImageView_setting);
		SettingActivity setting = next(SettingActivity.class);
		// The network goes down only after settings has opened, so only the terms page meets it.
		offline();
		click(setting, R.id.TextView_tnc3);
		TNCDetailActivity page = next(TNCDetailActivity.class);
		// Offline, the page loads nothing and shows a dialog whose OK opens the wireless settings.
		assertNull(shadowOf(page.webView).getLastLoadedUrl());
		dialog().findViewById(R.id.TextView_ok).performClick();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, nextIntent().getAction());
	}
}
