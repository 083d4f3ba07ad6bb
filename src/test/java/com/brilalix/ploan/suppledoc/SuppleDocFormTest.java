/*
 * Submits the supplementary-document form through EnquiryFormTest's shared helper and checks where
 * the app goes next: an open application leads to the upload screen and a decided one to its
 * result page. The form's input rejections are checked by the same helper that the enquiry form's
 * test uses. submit waits until an activity has been started and the progress dialog has closed,
 * so the intent it returns is the final one.
 */
package com.brilalix.ploan.suppledoc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.brilalix.ploan.HostSupport;
import com.brilalix.ploan.applicationform.UploadImageActivity;
import com.brilalix.ploan.applicationform.WebFormActivity;
import com.brilalix.ploan.enquirstatus.EnquiryFormTest;

@RunWith(RobolectricTestRunner.class)
public class SuppleDocFormTest {

	@Before
	public void setUp() throws Exception {
		// Runs before each test, so the client signs its requests with the signature the backend
		// checks against.
		HostSupport.installSignature();
	}

	private static Intent submit(String hkid, String phone, String birthday) throws Exception {
		SuppleDocActivity form = Robolectric.buildActivity(SuppleDocActivity.class).setup().get();
		EnquiryFormTest.submit(form, 0, hkid, phone, birthday);
		HostSupport.idleUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
		// Waiting only for the started activity could leave the dialog still open, so the second
		// wait lets the form finish handling the reply.
		HostSupport.idleUntil(() -> !form.transDialog.isShowing());
		return shadowOf(form).getNextStartedActivity();
	}

	@Test
	public void openApplicationReachesTheUploadScreen() throws Exception {
		Intent upload = submit("A1234563", "91234567", "19800101");
		assertEquals(UploadImageActivity.class.getName(), upload.getComponent().getClassName());
		// Building the upload screen from the intent checks that the intent carries what that
		// screen needs to start.
		Robolectric.buildActivity(UploadImageActivity.class, upload).setup();
	}

	@Test
	public void decidedApplicationOpensItsResultPage() throws Exception {
		Intent result = submit("B765432A", "92345678", "19900215");
		assertEquals(WebFormActivity.class.getName(), result.getComponent().getClassName());
		// A decided application's intent carries the backend's redirect link and its parameters,
		// with status approved among them.
		assertEquals("https://127.0.0.1:8443/lmmMobileAip/showresult.jsp", result.getStringExtra("link"));
		assertEquals("approved", ((HashMap<?, ?>) result.getSerializableExtra("parameters")).get("status"));
		Robolectric.buildActivity(WebFormActivity.class, result).setup();
	}

	@Test
	public void rejectsWhatTheFormChecks() throws Exception {
		EnquiryFormTest.assertRejects(SuppleDocActivity.class);
	}
}
