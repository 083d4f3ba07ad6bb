/*
 * Tests the sliding menu on home: opening it, then following its rows to the fee page, the plan
 * list, the hotline dialer and the main app or its store page. Each test starts from a fresh home
 * screen. Each row's result is checked through the Intent it starts, the screen built from it, or
 * the dialog it shows. After the menu button is clicked, frames has to run before the pane reports
 * open.
 */
package com.brilalix.ploan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brilalix.ploan.plan.PlanListActivity;

/** The sliding menu (BaseActivity.initSlidingMenu), here on home. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest extends CoreSteps {

	@Test
	public void menuOpensAScreen() throws Exception {
		MainActivity home = home();
		assertFalse(home.slidingPaneLayout.isOpen());
		click(home, R.id.ImageView_menu);
		frames(home);
		assertTrue(home.slidingPaneLayout.isOpen());
		// The menu button is selected while the pane is open.
		assertTrue(home.menuButton.isSelected());

		click(home, R.id.LinearLayout_fee);
		FeeActivity fee = next(FeeActivity.class);
		assertEquals(app().getString(R.string.menu_fee), fee.headerName.getText().toString());
		assertEquals("https://mobile.lender.example/lmm/loanios/tnc/fee_01_en.html", shadowOf(fee.webView).getLastLoadedUrl());
	}

	@Test
	public void applyRowListsThePlans() throws Exception {
		MainActivity home = home();
		click(home, R.id.LinearLayout_apply);
		LinearLayout plans = (LinearLayout) home.findViewById(R.id.LinearLayout_planlist);
		assertEquals(View.VISIBLE, plans.getVisibility());
		// Two plans in feed order; the second is checked by its title.
		assertEquals(2, plans.getChildCount());
		View second = plans.getChildAt(1);
		assertEquals("Balance Transfer Loan", ((TextView) second.findViewById(R.id.TextView_title)).getText().toString());

		second.findViewById(R.id.LinearLayout_item).performClick();
		Intent list = nextIntent();
		assertEquals(PlanListActivity.class.getName(), list.getComponent().getClassName());
		// The row passes its index as the position, so the plan list opens at that plan.
		assertEquals(1, list.getIntExtra(AppConstants.POSITION, -1));
	}

	@Test
	public void contactUsDialsTheHotline() throws Exception {
		MainActivity home = home();
		click(home, R.id.LinearLayout_contactus);
		Dialog contact = dialog();
		contact.findViewById(R.id.TextView_ok).performClick();
		// OK closes the dialog before the dialer starts.
		assertFalse(contact.isShowing());
		Intent dial = nextIntent();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The number the dialer is given is the hotline string itself.
		assertEquals(app().getString(R.string.contactus_hotline), dial.getData().getSchemeSpecificPart());
	}

	@Test
	public void mainAppRowOpensTheMainAppElseItsStorePage() throws Exception {
		MainActivity home = home();
		click(home, R.id.LinearLayout_mainapp);
		// Without the main app installed, the row falls back to the store page.
		assertEquals("market://details?id=com.brilalix.com", nextIntent().getDataString());

		ComponentName mainApp = new ComponentName("com.brilalix.mainapp", "com.brilalix.mainapp.Launch");
		IntentFilter callback = new IntentFilter(Intent.ACTION_VIEW);
		callback.addDataScheme("brilalix");
		// Registers an activity that handles VIEW Intents on the callback scheme, so the row now
		// finds the main app and opens it with a deep link.
		shadowOf(app().getPackageManager()).addActivityIfNotPresent(mainApp);
		shadowOf(app().getPackageManager()).addIntentFilterForActivity(mainApp, callback);
		click(home, R.id.LinearLayout_mainapp);
		String link = nextIntent().getDataString();
		assertTrue(link, link.startsWith("brilalix://callback/launch?param="));
	}

	/** Half a second of frames: the pane slides as its window is drawn. */
	private static void frames(Activity activity) {
		View window = activity.getWindow().getDecorView();
		// A window-sized canvas; only the drawing matters, and the pixels are never read.
		Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 30; i++) {
			// 30 frames of 16 ms each, close to half a second of animation.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			window.draw(canvas);
		}
	}
}
