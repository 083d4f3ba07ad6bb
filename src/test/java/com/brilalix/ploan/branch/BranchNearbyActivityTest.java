/*
 * Covers the nearby-branch screen opened from the menu. With location on, a GPS fix fills the
 * nearby list. With it off, the "other" tab lists branches by a district and service chosen in
 * dialogs. The screen field holds the activity under test so helpers and tests share it, and
 * MenuScreens does the opening, the fix, dialog picks and row building. Detail screens are built
 * from the Intent a row's map button starts. Their map markers are clicked to switch the branch
 * shown, while assertServices reads the three service icons' visibility.
 */
package com.brilalix.ploan.branch;

import static com.brilalix.ploan.branch.MenuScreens.fix;
import static com.brilalix.ploan.branch.MenuScreens.next;
import static com.brilalix.ploan.branch.MenuScreens.openFromMenu;
import static com.brilalix.ploan.branch.MenuScreens.pick;
import static com.brilalix.ploan.branch.MenuScreens.row;
import static com.brilalix.ploan.branch.MenuScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.brilalix.ploan.R;
import com.google.android.gms.maps.GoogleMap;

/** "Nearby bank" from the menu: the nearby list, the district and service filter, the map. */
@RunWith(RobolectricTestRunner.class)
public class BranchNearbyActivityTest {

	/**
	 * Set by each test's openFromMenu call; nearbyAfterFix reads lm from it after the fix.
	 */
	private BranchNearbyActivity screen;

	private ListView nearbyAfterFix() throws Exception {
		screen = openFromMenu(R.id.LinearLayout_nearby_bank, BranchNearbyActivity.class, true);
		// The fix is delivered only after the screen exists, so the screen's own listener receives
		// it.
		fix(LocationManager.GPS_PROVIDER, 22.2820, 114.1588);
		return (ListView) screen.findViewById(R.id.ListView_list);
	}

	@Test
	public void aFixListsTheBranchesWithin1kmNearestFirst() throws Exception {
		ListView list = nearbyAfterFix();
		View first = row(list, 0);
		// No listeners left means the screen stopped asking for updates once it had one fix.
		assertTrue(shadowOf(screen.lm).getLocationUpdateListeners().isEmpty()); // the fix ends the updates
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Central Branch", text(first, R.id.TextView_title));
		assertEquals("73m", text(first, R.id.TextView_distance));
		assertEquals("(852) 28411001", text(first, R.id.TextView_tel));
		assertEquals("Sheung Wan Branch", text(row(list, 1), R.id.TextView_title));
	}

	@Test
	public void aDistrictAndAServiceListTheBranchesThere() throws Exception {
		// Location off, since this path lists by district instead of by distance.
		screen = openFromMenu(R.id.LinearLayout_nearby_bank, BranchNearbyActivity.class, false);
		screen.findViewById(R.id.RelativeLayout_other).performClick();
		screen.findViewById(R.id.TextView_select_location).performClick();
		// The location picker takes two dialogs in turn: region first, then district.
		pick(1); // Kowloon
		pick(0); // Yau Tsim Mong
		screen.findViewById(R.id.TextView_select_service).performClick();
		pick(3); // VIP banking
		ListView list = (ListView) screen.findViewById(R.id.ListView_otherlist);
		View tst = row(list, 0);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Tsim Sha Tsui Branch", text(tst, R.id.TextView_title));
		assertEquals("Yau Tsim Mong", text(screen.getWindow().getDecorView(), R.id.TextView_select_location));
		// it offers business account opening, not the commercial centre or corporate privilege
		assertServices(tst, View.VISIBLE, View.GONE, View.GONE);

		tst.findViewById(R.id.TextView_map).performClick();
		BranchOtherDetailActivity detail = next(screen, BranchOtherDetailActivity.class);
		// The map holds every branch of the filtered list, not just the one tapped.
		assertEquals(2, detail.googleMap.getMarkers().size());
		assertEquals("Tsim Sha Tsui Branch", detail.titleText.getText().toString());
		assertServices(detail.getWindow().getDecorView(), View.VISIBLE, View.GONE, View.GONE);
		detail.googleMap.clickMarker(detail.googleMap.getMarkers().get(1)); // Jordan: no business accounts
		assertEquals("Jordan Branch", detail.titleText.getText().toString());
		assertServices(detail.getWindow().getDecorView(), View.GONE, View.GONE, View.GONE);
	}

	/**
	 * Arguments follow the icon order BAOB, CBC, CP; pass View.VISIBLE or View.GONE for each.
	 */
	private static void assertServices(View view, int baob, int cbc, int cp) {
		assertEquals(baob, view.findViewById(R.id.ImgIconBAOB).getVisibility());
		assertEquals(cbc, view.findViewById(R.id.ImgIconCBC).getVisibility());
		assertEquals(cp, view.findViewById(R.id.ImgIconCP).getVisibility());
	}

	@Test
	public void theMapMarksEachBranchAndATapShowsIt() throws Exception {
		ListView list = nearbyAfterFix();
		row(list, 1).findViewById(R.id.TextView_map).performClick();
		BranchNearbyDetailActivity detail = next(screen, BranchNearbyDetailActivity.class);
		GoogleMap map = detail.googleMap;
		assertEquals(2, map.getMarkers().size());
		assertEquals("Sheung Wan Branch", detail.titleText.getText().toString());
		// The camera starts on the row that was tapped, here the second branch.
		assertEquals(22.2866, map.getCameraPosition().target.latitude, 1e-6);

		map.clickMarker(map.getMarkers().get(0));
		assertEquals("Central Branch", detail.titleText.getText().toString());
		assertEquals("73m", detail.distanceText.getText().toString());
		assertServices(detail.getWindow().getDecorView(), View.VISIBLE, View.VISIBLE, View.VISIBLE);
		map.clickMarker(map.getMarkers().get(1));
		assertServices(detail.getWindow().getDecorView(), View.GONE, View.GONE, View.GONE);

		// A network-provider fix alone is enough for the my-location button to recenter the camera
		// on it.
		fix(LocationManager.NETWORK_PROVIDER, 22.3, 114.17);
		detail.myLocationButton.performClick();
		assertEquals(22.3, map.getCameraPosition().target.latitude, 1e-6);
	}

	@Test
	public void noLocationProviderSaysSo() throws Exception {
		// Both providers disabled: the screen reports no GPS with a toast and lists nothing.
		openFromMenu(R.id.LinearLayout_nearby_bank, BranchNearbyActivity.class, false);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_no_gps), ShadowToast.getTextOfLatestToast());
	}
}
