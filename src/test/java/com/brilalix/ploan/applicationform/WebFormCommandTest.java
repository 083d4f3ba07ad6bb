package com.brilalix.ploan.applicationform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import com.brilalix.ploan.HostSupport;
import com.brilalix.ploan.MainActivity;
import com.brilalix.ploan.R;
import com.brilalix.ploan.plan.PlanListActivity;
import com.brilalix.ploan.plan.PlanListTest;

@RunWith(RobolectricTestRunner.class)
public class WebFormCommandTest {

	@Before
	public void setUp() throws Exception {
		HostSupport.installSignature();
		HostSupport.clearLoadedLists();
	}

	private static WebFormActivity open(Intent intent) {
		return Robolectric.buildActivity(WebFormActivity.class, intent).setup().get();
	}

	/**
	 * The returned Intent is null for commands that start nothing, such as HideCancelButton or a
	 * plain page URL.
	 */
	private static Intent command(WebFormActivity form, String url) {
		WebViewClient client = shadowOf(form.webView).getWebViewClient();
		assertTrue(client.shouldOverrideUrlLoading(form.webView, url));
		return shadowOf(form).getNextStartedActivity();
	}

	@Test
	public void goDocumentOfTheApplyFormReachesTheUploadScreen() throws Exception {
		// The form comes from a real apply tap, so its Intent carries the fromPlanApply flag that
		// goDocument must pass on.
		WebFormActivity form = open(PlanListTest.tapApply(PlanListTest.openPlanList(0), 0));
		command(form, "bocploancommand://goDocument");
		HostSupport.idleUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
		Intent upload = shadowOf(form).getNextStartedActivity();
		assertEquals(UploadImageActivity.class.getName(), upload.getComponent().getClassName());
		assertTrue(upload.getBooleanExtra("fromPlanApply", false));
		// Waits until the form's transDialog is no longer showing before building the upload
		// screen.
		HostSupport.idleUntil(() -> !form.transDialog.isShowing());
		Robolectric.buildActivity(UploadImageActivity.class, upload).setup();
	}

	/** Robolectric's WebView keeps no post body; this one keeps the last. */
	@Implements(WebView.class)
	public static class PostingWebView extends ShadowWebView {
		/**
		 * Null until postUrl runs; later posts overwrite earlier ones.
		 */
		byte[] posted;

		@Implementation
		protected void postUrl(String url, byte[] postData) {
			posted = postData;
		}
	}

	@Test
	@Config(shadows = PostingWebView.class)
	public void formPostsItsParametersUrlEncoded() {
		HashMap<String, String> parameters = new HashMap<String, String>();
		// A value built to need escaping: spaces, '&', '=', '+' and a non-ASCII character.
		parameters.put("address", "Flat A&B = 1+1 陳");
		WebFormActivity form = open(new Intent().putExtra("link", "https://127.0.0.1:8443/lmmMobileAip/apply.jsp").putExtra("parameters", parameters));
		PostingWebView web = Shadow.extract(form.webView);
		// Spaces become %20, not '+'. '&', '=' and '+' are escaped, and the non-ASCII character
		// becomes its three UTF-8 bytes percent-encoded. Every pair ends in '&', even the last.
		// Decoding as US-ASCII is enough because the encoded body holds only ASCII.
		assertEquals("address=Flat%20A%26B%20%3D%201%2B1%20%E9%99%B3&", new String(web.posted, StandardCharsets.US_ASCII));
	}

	@Test
	public void pageCommandsDialOpenTheBrowserAndTheScreens() throws Exception {
		WebFormActivity form = open(new Intent().putExtra("link", "https://127.0.0.1:8443/lmmMobileAip/apply.jsp"));
		assertEquals("tel:21234567", command(form, "bocploancommand://call?tel=21234567").getDataString());
		// Everything after the '?' is taken as the address, opened with ACTION_VIEW.
		Intent browser = command(form, "bocploancommand://openbrowser?https://mobile.lender.example/loan");
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https://mobile.lender.example/loan", browser.getDataString());
		assertEquals(PlanListActivity.class.getName(), command(form, "bocploancommand://goPlanList").getComponent().getClassName());
		// Both spellings of the plan-list command open the same screen.
		assertEquals(PlanListActivity.class.getName(), command(form, "bocploancommand://ShowPlanList").getComponent().getClassName());
		command(form, "bocploancommand://HideCancelButton");
		assertEquals(View.GONE, form.backLayout.getVisibility());
		// A non-command URL is still taken over, then loaded into the WebView itself.
		command(form, "https://127.0.0.1:8443/lmmMobileAip/next.jsp");
		assertEquals("https://127.0.0.1:8443/lmmMobileAip/next.jsp", shadowOf(form.webView).getLastLoadedUrl());
		// Run last because backToMain also finishes the form.
		assertEquals(MainActivity.class.getName(), command(form, "bocploancommand://backToMain").getComponent().getClassName());
		assertTrue(form.isFinishing());
	}

	@Test
	public void cancelAsksToGoToTheLoanSiteHomeOrStay() throws Exception {
		WebFormActivity form = open(new Intent().putExtra("link", "https://127.0.0.1:8443/lmmMobileAip/apply.jsp"));
		// The cancel row and the back key both raise the same dialog with three choices.
		form.backLayout.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.TextView_cancel).performClick();
		assertFalse(dialog.isShowing());
		// Cancel only dismisses the dialog; the form stays open.
		assertFalse(form.isFinishing());

		form.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.TextView_ok).performClick();
		assertEquals("https://mobile.lender.example/loan", shadowOf(form).getNextStartedActivity().getDataString());

		form.onBackPressed();
		// This choice starts MainActivity and finishes the form.
		ShadowDialog.getLatestDialog().findViewById(R.id.TextView_nobackmain).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
		assertTrue(form.isFinishing());
	}
}
