/*
 * Checks home's promotion cover flow. The feed must yield three home banners with their bitmaps
 * and page dots, and tapping a banner must open the right screen. A tap is made as a down and an
 * up at one point of the flow. The selected page is read from which dot's drawable came from the
 * selected-dot shape.
 */
package com.brilalix.ploan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brilalix.ploan.model.BannerItem;
import com.brilalix.ploan.plan.PlanListActivity;
import com.brilalix.ploan.util.TermsUrls;

/** Home (MainActivity): the promotion cover flow and its banners. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends CoreSteps {

	@Test
	public void homeBuildsItsCoverFlowFromTheFeed() throws Exception {
		MainActivity home = home();
		List<String> ids = new ArrayList<String>();
		for (BannerItem item : TermsUrls.homePromotions) {
			ids.add(item.id);
		}
		// The home banners keep the feed's order.
		assertEquals("[HOME01, HOME02, HOME03]", ids.toString());
		assertEquals(3, home.bitmaps.length);
		assertTrue(home.allBitmapsLoaded());
		assertEquals(3, home.dotsLayout.getChildCount());
		assertTrue("dots laid out", home.dotsLayout.getWidth() > 0);
		assertEquals(0, selectedDot(home));

		// a banner captured again, already measured, keeps its size
		View banner = home.layoutInflater.inflate(R.layout.item_home, null);
		banner.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// captureView is called twice on the same view to check that a second capture measures it
		// the same way.
		Bitmap first = home.captureView(banner);
		Bitmap again = home.captureView(banner);
		assertEquals(first.getWidth() + "x" + first.getHeight(), again.getWidth() + "x" + again.getHeight());
	}

	@Test
	public void bannerOpensItsPage() throws Exception {
		MainActivity home = home();
		View flow = home.coverFlowView;
		// The middle of the flow is the front banner; it opens the plan list at the position of
		// PLOAN02 in listPromotions.
		tap(flow, flow.getWidth() / 2f);
		Intent plans = nextIntent();
		assertEquals(PlanListActivity.class.getName(), plans.getComponent().getClassName());
		assertEquals("PLOAN02", TermsUrls.listPromotions.get(plans.getIntExtra(AppConstants.POSITION, -1)).id);

		// A tap near the right edge hits the next banner, which brings it to the front (dot 1)
		// instead of opening it.
		tap(flow, flow.getWidth() - 2f);
		assertEquals(1, selectedDot(home));
		// The middle is now the second banner, which opens a web page.
		tap(flow, flow.getWidth() / 2f);
		WebActivity page = next(WebActivity.class);
		assertEquals("https://mobile.lender.example/lmm/promo/cashrebate_en.html", shadowOf(page.webView).getLastLoadedUrl());
	}

	private static int selectedDot(MainActivity home) {
		for (int i = 0; i < home.dotsLayout.getChildCount(); i++) {
			// Returns the first dot drawn from the selected shape, or -1 when none is.
			if (shadowOf(((ImageView) home.dotsLayout.getChildAt(i)).getDrawable()).getCreatedFromResId() == R.drawable.shape_dot_selected) {
				return i;
			}
		}
		return -1;
	}

	private static void tap(View view, float x) {
		float y = view.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		// Down and up share one timestamp, so the gesture is a tap and not a long press; idling
		// lets the resulting click run.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
