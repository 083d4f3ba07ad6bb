/*
 * Drives the nearby-loan screen under Robolectric with the MenuScreens helpers: each test opens it
 * from the menu, feeds it either a GPS position or a district choice, reads the list rows, then
 * taps a row's map link and checks the detail screen. The detail screens use the recording
 * GoogleMap class, so the test can count the markers and tap them, and the salesperson row is
 * checked as the tapped marker changes.
 */
package com.brilalix.ploan.ploanbranch;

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

import com.brilalix.ploan.R;
import com.google.android.gms.maps.GoogleMap;

/** "Nearby loan" from the menu: the loan salesperson points near a fix or in a district. */
@RunWith(RobolectricTestRunner.class)
public class PloanBranchNearbyActivityTest {

	@Test
	public void aFixListsTheNearbyLoanPointWithItsSalespersonAndMap() throws Exception {
		PloanBranchNearbyActivity screen = openFromMenu(R.id.LinearLayout_nearby_loan, PloanBranchNearbyActivity.class, true);
		// A point in central Hong Kong; the number of rows and the 186m on row 0 are computed by
		// the screen from this point and its branch data.
		fix(LocationManager.GPS_PROVIDER, 22.2820, 114.1588);
		ListView list = (ListView) screen.findViewById(R.id.ListView_list);
		View central = row(list, 0);
		assertTrue(shadowOf(screen.locationManager).getLocationUpdateListeners().isEmpty()); // the fix ends the updates
		// Row 0 is the centre that has a salesperson, so the people, phone and distance fields are
		// all filled in for it.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Central Loan Centre", text(central, R.id.TextView_title));
		assertEquals("Chan Tai Man", text(central, R.id.TextView_poeple));
		assertEquals("(852) 61230001", text(central, R.id.TextView_tel));
		assertEquals("186m", text(central, R.id.TextView_distance));

		central.findViewById(R.id.TextView_map).performClick();
		// The map link starts the detail screen, and its googleMap records every marker the screen
		// adds.
		PloanBranchNearbyDetailActivity detail = next(screen, PloanBranchNearbyDetailActivity.class);
		GoogleMap map = detail.googleMap;
		// Both listed points are placed on the map, not only the tapped one, while the title and
		// people fields start on the tapped point.
		assertEquals(2, map.getMarkers().size());
		assertEquals("Central Loan Centre", detail.titleText.getText().toString());
		assertEquals("Chan Tai Man", detail.peopleText.getText().toString());
		// the loan point without a salesperson hides that row; the centre's tap shows it again
		map.clickMarker(map.getMarkers().get(1));
		// In the recording map a tap runs the screen's marker-click listener and, unless that
		// listener consumes the tap, its info window adapter, so whichever of them the screen uses
		// must refill the people row.
		assertEquals(View.GONE, detail.findViewById(R.id.LinearLayout_poeple).getVisibility());
		map.clickMarker(map.getMarkers().get(0));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.LinearLayout_poeple).getVisibility());
	}

	@Test
	public void aDistrictListsItsLoanPointsAndMapsThem() throws Exception {
		PloanBranchNearbyActivity screen = openFromMenu(R.id.LinearLayout_nearby_loan, PloanBranchNearbyActivity.class, false);
		// The other tab switches to district search, and select_location opens the area dialog
		// that pick answers.
		screen.findViewById(R.id.RelativeLayout_other).performClick();
		screen.findViewById(R.id.TextView_select_location).performClick();
		pick(3); // Islands: its one district, without a second dialog
		// District results fill a separate list from the nearby results.
		ListView list = (ListView) screen.findViewById(R.id.ListView_otherlist);
		View point = row(list, 0);
		// The district has two points, and row 0 has no salesperson, so its people row is hidden
		// in the list as well as on the map.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Tung Chung Loan Point", text(point, R.id.TextView_title));
		assertEquals(View.GONE, point.findViewById(R.id.LinearLayout_poeple).getVisibility());

		point.findViewById(R.id.TextView_map).performClick();
		PloanBranchOtherDetailActivity detail = next(screen, PloanBranchOtherDetailActivity.class);
		// This detail screen also maps every listed point and opens on the tapped one, which still
		// has no salesperson.
		assertEquals(2, detail.googleMap.getMarkers().size());
		assertEquals("Tung Chung Loan Point", detail.titleText.getText().toString());
		assertEquals(View.GONE, detail.findViewById(R.id.LinearLayout_poeple).getVisibility());
		detail.googleMap.clickMarker(detail.googleMap.getMarkers().get(1)); // the centre has a salesperson
		assertEquals("Ho Wing Sze", detail.peopleText.getText().toString());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.LinearLayout_poeple).getVisibility());
	}
}
