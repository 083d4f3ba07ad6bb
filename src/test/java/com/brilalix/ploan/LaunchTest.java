/*
 * Tests the launch from the launcher Intent through to the terms or home screen. The version
 * check, the network check and the signature check each end in their own dialog. Every test starts
 * from the fresh, signed install that CoreSteps sets up and changes one input before launching:
 * the installed versionName, the network, or the signature. Dialogs are found as the newest one
 * showing and told apart by their message text.
 */
package com.brilalix.ploan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Process;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

/** The launch (LoadingActivity) and the first-run terms (FirstTimeTNCActivity). */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends CoreSteps {

	@Test
	public void launchLandsOnTermsThenOnHomeOnceAccepted() throws Exception {
		launch();
		FirstTimeTNCActivity terms = next(FirstTimeTNCActivity.class);
		// Agree stays unclickable until both terms pages have reported that they finished.
		assertFalse(terms.agreeButton.isClickable());
		pageLoads(terms.webView1);
		pageLoads(terms.webView2);
		assertTrue(terms.agreeButton.isClickable());
		assertEquals(View.GONE, terms.progressBar.getVisibility());

		// Opening the second tab shows its page, which agreeing requires.
		click(terms, R.id.RelativeLayout_tnc2);
		assertEquals(View.VISIBLE, terms.webView2.getVisibility());
		click(terms, R.id.btn_Agree);
		next(MainActivity.class);
		assertTrue(terms.isFinishing());

		// The acceptance is stored, so a second launch skips the terms.
		launch();
		next(MainActivity.class);
	}

	@Test
	public void newerVersionAsksForTheUpdate() throws Exception {
		// With this versionName the update dialog offers cancel, and cancelling carries on with
		// the launch.
		setVersion("0.9.5");
		launch();
		Dialog minor = dialog();
		assertEquals(app().getString(R.string.version_update), text(minor, R.id.TextView_msg));
		minor.findViewById(R.id.TextView_cancel).performClick();
		next(FirstTimeTNCActivity.class);

		// With this one, cancel is hidden: OK is the only way out, and it opens the store page and
		// kills the process.
		setVersion("0.8");
		launch();
		Dialog major = dialog();
		assertEquals(app().getString(R.string.version_update), text(major, R.id.TextView_msg));
		assertEquals(View.GONE, major.findViewById(R.id.TextView_cancel).getVisibility());
		major.findViewById(R.id.TextView_ok).performClick();
		assertEquals("market://details?id=com.brilalix.ploan", nextIntent().getDataString());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void offlineLaunchSaysSoAndEnds() throws Exception {
		offline();
		launch();
		Dialog offline = dialog();
		assertEquals(app().getString(R.string.alert_nonetworkpleasetry), text(offline, R.id.TextView_msg));
		offline.findViewById(R.id.TextView_ok).performClick();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		// The process ends without any screen being started.
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	@Test
	public void appSignedByAnotherKeyIsRefused() throws Exception {
		HostSupport.installUnknownSignature();
		launch();
		Dialog refused = dialog();
		assertEquals(app().getString(R.string.error_unknown), text(refused, R.id.TextView_msg));
		refused.findViewById(R.id.TextView_ok).performClick();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void agreeBeforeReadingThePrivacyTabOnlyAlerts() throws Exception {
		launch();
		FirstTimeTNCActivity terms = next(FirstTimeTNCActivity.class);
		pageLoads(terms.webView1);
		pageLoads(terms.webView2);
		// Agree is clicked without the second tab ever being opened.
		click(terms, R.id.btn_Agree);
		assertEquals(app().getString(R.string.alert_tnc_alert1), shadowOf((AlertDialog) dialog()).getMessage());
		assertNull(shadowOf(app()).getNextStartedActivity());
		// The default is true, so this passes only if isfirst was never set to false.
		assertTrue(app().getSharedPreferences("app_info", 0).getBoolean("isfirst", true));

		click(terms, R.id.btn_NotAgree);
		assertTrue(terms.isFinishing());
	}

	@Test
	public void rootedDeviceLockCloses() throws Exception {
		// Built directly from its own Intent, since none of the launches above lead to it.
		LockActivity lock = Robolectric.buildActivity(LockActivity.class, new Intent(app(), LockActivity.class)).setup().get();
		Dialog locked = dialog();
		assertEquals(app().getString(R.string.alert_rooted), text(locked, R.id.TextView_msg));
		locked.findViewById(R.id.TextView_ok).performClick();
		assertTrue(lock.isFinishing());
	}

	private static void setVersion(String name) {
		shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionName = name;
	}
}
