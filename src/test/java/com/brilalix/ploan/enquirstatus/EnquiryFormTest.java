/*
 * Exercises the ID form shared by the enquiry and supporting-document screens. submit fills it
 * through the ID-type dialog and the EditTexts and taps Submit. alert reads the message of the
 * alert the form shows, if one is showing. assertRejects runs a table of bad inputs against a
 * fresh screen each time and expects each to be refused before any screen starts. The enquiry test
 * then checks that a good form starts WebFormActivity with the applicant's details in its
 * parameters map.
 */
package com.brilalix.ploan.enquirstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.brilalix.ploan.HostSupport;
import com.brilalix.ploan.R;
import com.brilalix.ploan.applicationform.WebFormActivity;

@RunWith(RobolectricTestRunner.class)
public class EnquiryFormTest {

	@Before
	public void setUp() throws Exception {
		HostSupport.installSignature();
	}

	/**
	 * Fills the ID form the enquiry and the supporting-document screens share, choosing the ID type
	 * in its dialog (0 = HKID, typed in its three parts; 1 = other ID), and taps Submit.
	 */
	public static void submit(Activity form, int type, String id, String phone, String birthday) {
		form.findViewById(R.id.RelativeLayout_type).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(type);
		if (type == 0) {
			// The last seven characters are the six digits and the final character. For "A1234563"
			// digits is 1, giving "A", "123456" and "3"; a two-letter ID gives digits 2. An ID
			// shorter than seven characters makes substring throw.
			int digits = id.length() - 7;
			type(form, R.id.EditText_hkid_start, id.substring(0, digits));
			type(form, R.id.EditText_hkid_num, id.substring(digits, digits + 6));
			type(form, R.id.EditText_hkid_end, id.substring(digits + 6));
		} else {
			type(form, R.id.EditText_otherid_num, id);
		}
		type(form, R.id.EditText_phone, phone);
		type(form, R.id.EditText_birthday, birthday);
		form.findViewById(R.id.TextView_submit).performClick();
	}

	private static void type(Activity form, int id, String text) {
		((EditText) form.findViewById(id)).setText(text);
	}

	/** The message of the alert the form shows, or null when it shows none. */
	public static String alert(Activity form) throws Exception {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A dialog that exists but is no longer showing counts as no alert, so an earlier
		// dismissed dialog is not read by mistake.
		return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void enquiryOpensTheResultListWithTheApplicant() throws Exception {
		EnquirStatusActivity form = Robolectric.buildActivity(EnquirStatusActivity.class).setup().get();
		submit(form, 0, "A1234563", "91234567", "19800101");
		HostSupport.idleUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
		Intent intent = shadowOf(form).getNextStartedActivity();
		assertEquals(WebFormActivity.class.getName(), intent.getComponent().getClassName());
		// The number, phone and birth date go into the form's parameters exactly as typed, while
		// the ID type goes in under the name "HKID card".
		assertEquals("https://127.0.0.1:8443/lmmMobileAip/aipresultlist.jsp", intent.getStringExtra("link"));
		HashMap<?, ?> params = (HashMap<?, ?>) intent.getSerializableExtra("parameters");
		assertEquals("HKID card", params.get("nidType"));
		assertEquals("A1234563", params.get("nid"));
		assertEquals("91234567", params.get("phone"));
		assertEquals("19800101", params.get("birthDate"));
		Robolectric.buildActivity(WebFormActivity.class, intent).setup();
	}

	/** Submits forms that break each rule the ID form checks, and sees each refused with its message. */
	public static void assertRejects(Class<? extends Activity> screen) throws Exception {
		// Columns are ID type, ID, phone, birth date and the expected message. One rule is broken
		// per row: a wrong last HKID character, an empty other ID, a seven-digit phone and a
		// seven-character date.
		String[][] cases = {
				{ "0", "A1234564", "91234567", "19800101", "Please enter a valid HKID number." },
				{ "1", "", "61234567", "19751231", "Please enter your ID number." },
				{ "1", "K12345678", "6123456", "19751231", "Please enter a mobile number of at least 8 digits." },
				{ "1", "K12345678", "61234567", "1975123", "Please enter your date of birth as YYYYMMDD." } };
		for (String[] c : cases) {
			// A new screen per case, so no text or dialog from the previous case is carried over.
			Activity form = Robolectric.buildActivity(screen).setup().get();
			submit(form, Integer.parseInt(c[0]), c[1], c[2], c[3]);
			assertEquals(c[4], alert(form));
			// Nothing started means the refusal happened before any request.
			assertNull(shadowOf(form).getNextStartedActivity());
		}
	}

	@Test
	public void enquiryRejectsWhatTheFormChecks() throws Exception {
		assertRejects(EnquirStatusActivity.class);
	}
}
