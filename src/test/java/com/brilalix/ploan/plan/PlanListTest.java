/*
 * Covers the plan list that the home screen's plan menu opens. openPlanList waits for the menu's
 * background load, taps a row and builds the list screen. child and tap then build an adapter
 * child view and click its buttons, returning the Intent started. An apply on a plan is remembered
 * for later opens: the plan's row then offers Resume and Restart. Resume reuses the saved appkey
 * and token, while Restart begins a new application with a new appkey. The offline test clears
 * both network types to reach the adapter's error dialog. Lists are reset before each test, so no
 * earlier application leaks in.
 */
package com.brilalix.ploan.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.brilalix.ploan.HostSupport;
import com.brilalix.ploan.MainActivity;
import com.brilalix.ploan.R;
import com.brilalix.ploan.applicationform.WebFormActivity;
import com.brilalix.ploan.util.TermsUrls;

@RunWith(RobolectricTestRunner.class)
public class PlanListTest {

	@Before
	public void setUp() throws Exception {
		HostSupport.installSignature();
		HostSupport.clearLoadedLists();
	}

	/** Opens the home screen, waits for its plan menu, and taps the plan at the given row. */
	public static PlanListActivity openPlanList(int row) throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		LinearLayout menu = (LinearLayout) main.findViewById(R.id.LinearLayout_planlist);
		// More than one child means the menu has loaded its rows, not just what it starts with.
		HostSupport.idleUntil(() -> menu.getChildCount() > 1);
		menu.getChildAt(row).findViewById(R.id.LinearLayout_item).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		PlanListActivity list = Robolectric.buildActivity(PlanListActivity.class, intent).setup().get();
		// Both conditions are needed: the adapter exists and the loading dialog has closed.
		HostSupport.idleUntil(() -> list.adapter != null && !list.transDialog.isShowing());
		return list;
	}

	/** Taps the apply (or restore) button of the plan's row and returns the Intent it starts. */
	public static Intent tapApply(PlanListActivity list, int group) throws Exception {
		return tap(list, group, R.id.RelativeLayout_apply);
	}

	static Intent tap(PlanListActivity list, int group, int button) throws Exception {
		child(list, group).findViewById(button).performClick();
		// Peeks while waiting, then gets, so the Intent is consumed only once it exists.
		HostSupport.idleUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
		return shadowOf(list).getNextStartedActivity();
	}

	static View child(PlanListActivity list, int group) {
		// Each plan has one child, at index 0. Passing null builds a new view with the adapter's
		// current state, so its buttons carry fresh listeners.
		return list.adapter.getChildView(group, 0, true, null, list.listView);
	}

	static String applyText(PlanListActivity list, int group) {
		return ((TextView) child(list, group).findViewById(R.id.TextView_apply)).getText().toString();
	}

	@Test
	public void newPlansOfferApplyWhichOpensTheApplyForm() throws Exception {
		PlanListActivity list = openPlanList(1);
		assertEquals(2, list.adapter.getGroupCount());
		// The second group expands on its own; waiting avoids reading it mid-load.
		HostSupport.idleUntil(() -> list.listView.isGroupExpanded(1));
		TextView title = (TextView) list.adapter.getGroupView(1, true, null, list.listView).findViewById(R.id.TextView_title);
		assertEquals(TermsUrls.listPromotions.get(1).title, title.getText().toString());
		// the description comes from the promotion list entry of the same ref id, which lists 902 first
		assertEquals(TermsUrls.feeList.get(0).description, ((TextView) child(list, 1).findViewById(R.id.TextView_detail)).getText().toString());
		for (int group = 0; group < 2; group++) {
			assertEquals("Apply", applyText(list, group));
			assertEquals(View.GONE, child(list, group).findViewById(R.id.RelativeLayout_restart).getVisibility());
		}

		Intent intent = tapApply(list, 1);
		assertEquals(WebFormActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("https://127.0.0.1:8443/lmmMobileAip/apply.jsp", intent.getStringExtra("link"));
		assertTrue(intent.getBooleanExtra("fromPlanApply", false));
		HashMap<?, ?> params = (HashMap<?, ?>) intent.getSerializableExtra("parameters");
		assertEquals("PLOAN02", params.get("product_code"));
		assertEquals("en", params.get("lang"));
		// Only presence is checked; the appkey is generated per application.
		assertTrue(((String) params.get("appkey")).length() > 0);

		WebFormActivity form = Robolectric.buildActivity(WebFormActivity.class, intent).setup().get();
		assertEquals(TermsUrls.listPromotions.get(1).title, ((TextView) form.findViewById(R.id.TextView_headerName)).getText().toString());
	}

	@Test
	public void appliedPlanOffersRestoreAndRestart() throws Exception {
		// The first apply from the list leaves a saved application for plan 0 that later opens
		// pick up.
		HashMap<?, ?> applied = (HashMap<?, ?>) tapApply(openPlanList(0), 0).getSerializableExtra("parameters");

		PlanListActivity list = openPlanList(0);
		assertEquals("Resume", applyText(list, 0));
		assertEquals(View.VISIBLE, child(list, 0).findViewById(R.id.RelativeLayout_restart).getVisibility());
		// Only the applied plan changes; the other still offers Apply.
		assertEquals("Apply", applyText(list, 1));

		Intent intent = tapApply(list, 0);
		assertEquals("https://127.0.0.1:8443/lmmMobileAip/resume.jsp", intent.getStringExtra("link"));
		HashMap<?, ?> params = (HashMap<?, ?>) intent.getSerializableExtra("parameters");
		// Resuming sends the same appkey and token the first apply created.
		assertEquals(applied.get("appkey"), params.get("appkey"));
		assertEquals(applied.get("token"), params.get("token"));

		intent = tap(list, 0, R.id.RelativeLayout_restart);
		assertEquals("https://127.0.0.1:8443/lmmMobileAip/apply.jsp", intent.getStringExtra("link"));
		params = (HashMap<?, ?>) intent.getSerializableExtra("parameters");
		assertEquals("PLOAN01", params.get("product_code"));
		// Restart starts a new application, so the appkey must differ from the saved one.
		assertNotEquals(applied.get("appkey"), params.get("appkey"));
	}

	@Test
	public void offlineApplyOffersTheNetworkSettings() throws Exception {
		PlanListActivity list = openPlanList(0);
		ConnectivityManager network = (ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With neither mobile nor Wi-Fi network info there is no connection at all.
		shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		child(list, 0).findViewById(R.id.RelativeLayout_apply).performClick();
		// The error dialog is created asynchronously by the adapter, so the test waits for it
		// before clicking.
		HostSupport.idleUntil(() -> list.adapter.errorDialog != null);
		list.adapter.errorDialog.findViewById(R.id.TextView_ok).performClick();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(list).getNextStartedActivity().getAction());
		// OK both opens the wireless settings and dismisses the dialog.
		assertFalse(list.adapter.errorDialog.isShowing());
	}
}
