/*
 * Checks the plan detail page reached from the plan list. openDetail opens the list, taps the
 * second plan's detail button and confirms the page shows the matching promotion text from
 * TermsUrls. The tests then tap Apply, which must start the apply form with the plan's product
 * code and title. They also tap Share, whose dialog leads to a chooser that wraps an e-mail Intent
 * with the plan text and a saved banner file. Lists are cleared and the signature installed before
 * each test.
 */
package com.brilalix.ploan.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import java.io.File;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.brilalix.ploan.HostSupport;
import com.brilalix.ploan.R;
import com.brilalix.ploan.branch2.PromotionInfo;
import com.brilalix.ploan.util.TermsUrls;

@RunWith(RobolectricTestRunner.class)
public class PlanDetailTest {

	@Before
	public void setUp() throws Exception {
		HostSupport.installSignature();
		HostSupport.clearLoadedLists();
	}

	/** Opens the detail page of the list's second plan (PLOAN02, ref 902). */
	private static PlanDetailActivity openDetail() throws Exception {
		PlanListActivity list = PlanListTest.openPlanList(1);
		Intent intent = PlanListTest.tap(list, 1, R.id.RelativeLayout_detailpage);
		// the first entry of the reversed promotion list
		assertEquals(0, intent.getIntExtra("position", -1));
		PlanDetailActivity detail = Robolectric.buildActivity(PlanDetailActivity.class, intent).setup().get();
		assertEquals(TermsUrls.feeList.get(0).detail, ((TextView) detail.findViewById(R.id.TextView_detail)).getText().toString());
		return detail;
	}

	@Test
	public void applyOpensTheApplyForm() throws Exception {
		PlanDetailActivity detail = openDetail();
		detail.findViewById(R.id.RelativeLayout_apply).performClick();
		HostSupport.idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
		Intent intent = shadowOf(detail).getNextStartedActivity();
		assertEquals("https://127.0.0.1:8443/lmmMobileAip/apply.jsp", intent.getStringExtra("link"));
		assertEquals("PLOAN02", ((HashMap<?, ?>) intent.getSerializableExtra("parameters")).get("product_code"));
		assertEquals(TermsUrls.feeList.get(0).title, intent.getStringExtra("title"));

		// opened with no list position: the form takes the title the detail page was given
		PlanDetailActivity bare = Robolectric.buildActivity(PlanDetailActivity.class, new Intent()
				.putExtra("product_code", "PLOAN02").putExtra("title", "Cash Loan")).setup().get();
		bare.findViewById(R.id.RelativeLayout_apply).performClick();
		// Waits until transDialog is hidden, meaning the apply request has finished and the start
		// is queued.
		HostSupport.idleUntil(() -> !bare.transDialog.isShowing());
		assertEquals("Cash Loan", shadowOf(bare).getNextStartedActivity().getStringExtra("title"));
	}

	@Test
	public void shareBuildsTheEmailWithTheBannerAttached() throws Exception {
		PlanDetailActivity detail = openDetail();
		PromotionInfo plan = TermsUrls.feeList.get(0);
		String title = TermsUrls.listPromotions.get(1).title;
		detail.findViewById(R.id.ImageView_share).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog names the list title, while the e-mail itself uses the promotion entry's
		// title.
		assertEquals("Share \"" + title + "\" by e-mail?", ((TextView) dialog.findViewById(R.id.TextView_msg)).getText().toString());
		dialog.findViewById(R.id.TextView_ok).performClick();
		HostSupport.idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);

		// The started Intent wraps the e-mail under EXTRA_INTENT, so the e-mail fields are read
		// from that inner Intent.
		Intent email = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, email.getAction());
		assertEquals("mailto:", email.getDataString());
		assertEquals(plan.title, email.getStringExtra(Intent.EXTRA_SUBJECT));
		String text = email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		// Only the first line of the detail is checked, since the body starts with the description
		// and may lay out the detail differently.
		assertTrue(text.startsWith(plan.description) && text.contains(plan.detail.split("\n")[0]));
		Uri banner = email.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("file:///sdcard/GHM_event/planphoto/banner_902.png", banner.toString());
		File photo = new File(banner.getPath());
		assertTrue(photo.length() > 0);
		// Deleted so the saved banner does not carry over into other tests.
		photo.delete();
	}
}
