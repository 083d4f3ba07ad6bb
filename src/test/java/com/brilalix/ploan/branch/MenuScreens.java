/*
 * Helpers shared by the branch screen tests, all working on Robolectric's shadows and the main
 * looper. openFromMenu does the per-test setup, sets both location providers, then opens the
 * target screen from FeeActivity's menu. next builds whatever screen an activity started, fix
 * injects a location and runs the looper, and pick and row drive the dialogs and lists the screens
 * fill in.
 */
package com.brilalix.ploan.branch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;

import com.brilalix.ploan.FeeActivity;
import com.brilalix.ploan.HostSupport;

/** What the branch screens' tests share: the menu that opens them, the fix, their lists. */
public final class MenuScreens {

	private MenuScreens() {
	}

	/** Location on or off, then the screen the menu row opens from the fee screen's menu. */
	public static <T extends Activity> T openFromMenu(int row, Class<T> type, boolean locationOn) throws Exception {
		// Reset here, because the branch tests have no @Before of their own and rely on this call
		// as their setup.
		HostSupport.installSignature();
		HostSupport.clearLoadedLists();
		ShadowLocationManager location = shadowOf((LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE));
		// GPS and network are switched together, so "off" leaves no provider at all.
		location.setProviderEnabled(LocationManager.GPS_PROVIDER, locationOn);
		location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, locationOn);
		Activity menu = Robolectric.buildActivity(FeeActivity.class).setup().get();
		menu.findViewById(row).performClick();
		return next(menu, type);
	}

	/** Builds the screen that the given one started last, from its Intent. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		// Consumes the started Intent and fails unless it targets the expected class.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** A fix from the given provider, as the device's location service gives it. */
	public static void fix(String provider, double latitude, double longitude) {
		Location fix = new Location(provider);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		// Stamped with the current time so the fix is fresh when delivered.
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.simulateLocation(provider, fix);
		// Running the main looper delivers the fix to registered listeners before the test reads
		// the screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps item which of the list dialog shown last. */
	public static void pick(int which) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
	}

	/** The row the list's adapter gives at the position, once a list is there. */
	public static View row(ListView list, int position) throws InterruptedException {
		// The adapter is set asynchronously, so a list read too early would have none. A null
		// convertView makes the adapter build a new row.
		HostSupport.idleUntil(() -> list.getAdapter() != null);
		return list.getAdapter().getView(position, null, list);
	}

	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
