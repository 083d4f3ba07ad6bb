/*
 * Shared steps for the core tests. freshStart resets each test, which then drives the app through
 * Robolectric: it launches the app, waits for the Intent each screen starts, and builds the next
 * screen from that Intent. Background work is awaited with HostSupport.idleUntil, and every click
 * or page load idles the main looper afterwards, so posted UI work has run before any assertion.
 * Because screens are built from the Intents the app starts itself, the extras the app sets reach
 * them.
 */
package com.brilalix.ploan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The core tests' base: each starts as a freshly installed app; the launch as a phone starts it,
 * and following the app from one screen to the next it starts.
 */
abstract class CoreSteps {

	/** Each test starts as a freshly installed app: signed, nothing loaded yet. */
	@Before
	public void freshStart() throws Exception {
		HostSupport.installSignature();
		HostSupport.clearLoadedLists();
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts the app from its launcher intent. */
	static LoadingActivity launch() {
		Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		return Robolectric.buildActivity(LoadingActivity.class, intent).setup().get();
	}

	/** The launch once the terms were accepted: home, with its promotions loaded. */
	static ActivityController<MainActivity> homeScreen() throws InterruptedException {
		// Marks the terms as accepted, so the launch goes to home instead of the terms screen.
		app().getSharedPreferences("app_info", 0).edit().putBoolean("isfirst", false).commit();
		launch();
		ActivityController<MainActivity> home = nextScreen(MainActivity.class);
		// Home counts as ready once the dialog it shows while loading the promotions has closed.
		HostSupport.idleUntil(() -> !home.get().transDialog.isShowing());
		return home;
	}

	static MainActivity home() throws InterruptedException {
		return homeScreen().get();
	}

	/** The phone loses its network: no active one, mobile and Wi-Fi disconnected. */
	static void offline() {
		ShadowConnectivityManager network = shadowOf(app().getSystemService(ConnectivityManager.class));
		// With no active network and both mobile and Wi-Fi disconnected, the app finds no
		// connection whichever way it checks.
		network.setActiveNetworkInfo(null);
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			network.setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
	}

	/** Waits for the next screen the app starts. */
	static Intent nextIntent() throws InterruptedException {
		// peek waits without consuming; get then takes that same Intent off the queue, so the next
		// call waits for a newer one.
		HostSupport.idleUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
		return shadowOf(app()).getNextStartedActivity();
	}

	/** Waits for the next screen, checks its class and builds it from the Intent the app started. */
	static <T extends Activity> ActivityController<T> nextScreen(Class<T> type) throws InterruptedException {
		Intent intent = nextIntent();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	static <T extends Activity> T next(Class<T> type) throws InterruptedException {
		return nextScreen(type).get();
	}

	/** The page a WebView was given loads, as the WebView would report it to its client. */
	static void pageLoads(WebView view) {
		String url = shadowOf(view).getLastLoadedUrl();
		WebViewClient client = shadowOf(view).getWebViewClient();
		// Started, then finished, in the order a real WebView reports them, for the URL the view
		// was last given.
		client.onPageStarted(view, url, null);
		client.onPageFinished(view, url);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(Activity activity, int id) {
		// Idles afterwards so whatever the click posted has run before the caller asserts.
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The dialog showing now (waiting for the app's threads to raise it). */
	static Dialog dialog() throws InterruptedException {
		// Waits until the newest dialog is showing; an older dialog that was dismissed doesn't
		// count.
		HostSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}
}
