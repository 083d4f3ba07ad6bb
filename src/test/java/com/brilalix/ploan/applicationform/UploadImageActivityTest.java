/*
 * Drives the photo-submit flow end to end. A session is opened and photos are taken into slots
 * through CameraActivityTest's helpers, and submit() taps Submit and builds the result screen from
 * the Intent it starts. The result's intResultCase is then checked, along with what
 * HostSupport.received() reports. HostSupport's signature switches decide whether the sign step
 * succeeds, so each test installs the known or unknown signature before the step it means to pass
 * or fail. Photo names are read from uploadNames straight after each takePhoto, because a retake
 * replaces the name in that slot.
 */
package com.brilalix.ploan.applicationform;

import static com.brilalix.ploan.applicationform.CameraActivityTest.openSession;
import static com.brilalix.ploan.applicationform.CameraActivityTest.takePhoto;
import static com.brilalix.ploan.applicationform.CameraActivityTest.uploadScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Arrays;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import com.brilalix.ploan.HostSupport;
import com.brilalix.ploan.MainActivity;
import com.brilalix.ploan.R;

/**
 * Submitting the photos: UploadThread's open, upload and close with the backend stand-in, and the
 * result screen that UploadResultRunnable opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraActivityTest.JpegCamera.class)
public class UploadImageActivityTest {

	@Before
	public void setUp() throws Exception {
		HostSupport.installSignature();
	}

	/**
	 * Peeks rather than gets while waiting, so the pending Intent stays queued for
	 * getNextStartedActivity, which consumes it. A later submit on the same screen therefore waits
	 * for a fresh start and does not reuse this one.
	 */
	private static UploadResultActivity submit(UploadImageActivity upload) throws Exception {
		upload.findViewById(R.id.TextView_submit).performClick();
		HostSupport.idleUntil(() -> shadowOf(upload).peekNextStartedActivity() != null);
		return Robolectric.buildActivity(UploadResultActivity.class, shadowOf(upload).getNextStartedActivity()).setup().get();
	}

	@Test
	public void twoPhotosAreSentAndTheSetCompleted() throws Exception {
		openSession();
		UploadImageActivity upload = uploadScreen();
		takePhoto(upload, 0);
		takePhoto(upload, 1);
		// Cloned so the names used in the checks below stay fixed, whatever happens to the array
		// later.
		String[] names = upload.uploadNames.clone();

		assertEquals(2, submit(upload).intResultCase);
		String received = HostSupport.received();
		// the block of the afsid this session was issued, found by the photos' unique names
		String set = Arrays.stream(received.split("afsid ")).filter(b -> b.contains(names[0])).findFirst().get();
		// The block must open with one token, then " complete Y" and a line break. (?s) lets .*
		// run over the file lines that follow.
		assertTrue(set, set.matches("(?s)\\S+ complete Y\n.*"));
		for (int i = 0; i < 2; i++) {
			// Each file line is the name, its doc type, a number, then the same number again
			// through the \1 backreference, and "closed". The pattern holds only when the two
			// numbers are equal.
			Pattern file = Pattern.compile(names[i] + "\t" + upload.docTypes[i] + "\t(\\d+)\t\\1\tclosed");
			assertTrue(set, file.matcher(set).find());
		}
	}

	@Test
	public void refusedSignAsksForRetryTwiceThenGivesUpAndRetakesAreSent() throws Exception {
		openSession();
		// the photo is taken while the app signs with a certificate the backend doesn't know
		HostSupport.installUnknownSignature();
		UploadImageActivity upload = uploadScreen();
		takePhoto(upload, 0);
		String replaced = upload.uploadNames[0];
		UploadResultActivity retry = submit(upload);
		// Case 0 is the retry answer, as opposed to 2 for a completed set.
		assertEquals(0, retry.intResultCase);
		// the slot is retaken, and the retake is what reaches the file server
		HostSupport.installSignature();
		takePhoto(upload, 0);
		String retake = upload.uploadNames[0];
		assertEquals(2, submit(upload).intResultCase);
		assertTrue(HostSupport.received().contains(retake));
		// The first name must be absent, so only the retaken photo was uploaded.
		assertFalse(HostSupport.received().contains(replaced));

		HostSupport.installUnknownSignature();
		upload = uploadScreen();
		takePhoto(upload, 0);
		String photo = upload.uploadNames[0];
		// The first two refusals on this fresh screen each leave the photo in place. OK closes the
		// result screen and returns to the upload screen.
		for (int i = 0; i < 2; i++) {
			retry = submit(upload);
			assertEquals(0, retry.intResultCase);
			retry.findViewById(R.id.TextView_ok).performClick();
			assertTrue(retry.isFinishing());
			assertNotNull(upload.thumbViews[0].getDrawable());
		}
		// The third refusal gives up with case 1. The slot's thumbnail is cleared and the photo
		// file is gone from the app's files.
		UploadResultActivity last = submit(upload);
		assertEquals(1, last.intResultCase);
		assertNull(upload.thumbViews[0].getDrawable());
		assertFalse(Arrays.asList(upload.fileList()).contains(photo));
		last.findViewById(R.id.TextView_ok).performClick();
		// OK on the give-up screen leads home to MainActivity.
		assertEquals(MainActivity.class.getName(), shadowOf(last).getNextStartedActivity().getComponent().getClassName());
		// photos taken again on that screen are sent
		HostSupport.installSignature();
		takePhoto(upload, 1);
		String again = upload.uploadNames[1];
		assertEquals(2, submit(upload).intResultCase);
		assertTrue(HostSupport.received().contains(again));
	}

	@Test
	public void submitWithoutPhotoIsRefused() {
		// No openSession here: the missing photo is refused before anything is sent.
		UploadImageActivity upload = uploadScreen();
		upload.findViewById(R.id.TextView_submit).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(upload.getString(R.string.upload_error_no_photo),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The dialog must not be showing, which shows the check stops the submit before any
		// waiting starts.
		assertFalse(upload.transDialog.isShowing());
	}
}
