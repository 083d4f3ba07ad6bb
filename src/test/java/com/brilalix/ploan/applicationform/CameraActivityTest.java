/*
 * Tests the document camera: a photo taken through the upload screen is stored encrypted with a
 * correctly turned thumbnail, and a two-finger spread zooms the camera. openSession has to run
 * first, because the upload flow relies on the afsid and image token it obtains. It in turn relies
 * on the signature installed in setUp, which AfsClient.init reads. takePhoto builds the camera
 * screen from the upload screen's own Intent, fires the preview and focus callbacks by hand, and
 * returns the camera's result to the upload screen.
 */
package com.brilalix.ploan.applicationform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import com.brilalix.ploan.HostSupport;
import com.brilalix.ploan.R;
import com.brilalix.ploan.util.LanguageManager;
import com.rendalix.apply.AfsClient;

/**
 * The camera screen as the upload screen opens it, on Robolectric's camera, after an upload
 * session opened against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraActivityTest.JpegCamera.class)
public class CameraActivityTest {

	/** Robolectric's camera hands the JPEG callback no bytes; this one hands it a real 40x30 JPEG. */
	@Implements(Camera.class)
	public static class JpegCamera extends ShadowCamera {
		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
			// A blank 40x30 image compressed as JPEG at quality 90.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			// The superclass still drives the callbacks; only the JPEG callback is wrapped, so it
			// receives these bytes.
			super.takePicture(shutter, raw, (data, camera) -> jpeg.onPictureTaken(out.toByteArray(), camera));
		}
	}

	/** As the plan route does: goApply, then goDocument, which issues an afsid and the image token. */
	static void openSession() {
		Application app = RuntimeEnvironment.getApplication();
		AfsClient client = AfsClient.getInstance();
		client.init(app, R.xml.config, R.raw.rsapk);
		client.goApply("PLOAN01", LanguageManager.languageSuffix(app));
		// Fails here, before any screen opens, when the session wasn't granted.
		assertEquals("Success", ((HashMap) client.goDocument().get("result")).get("message"));
	}

	static UploadImageActivity uploadScreen() {
		return Robolectric.buildActivity(UploadImageActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), UploadImageActivity.class)).setup().get();
	}

	/** Taps the slot, takes the photo once the camera has focused, and hands the result back. */
	static void takePhoto(UploadImageActivity upload, int slot) {
		((ViewGroup) upload.findViewById(R.id.LinearLayout_upload_docs)).getChildAt(slot).performClick();
		// Tapping the slot starts the camera; its Intent is kept so the result can be matched to
		// it.
		Intent request = shadowOf(upload).getNextStartedActivity();
		CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, request).setup().get();
		// The fake surface doesn't call back on its own, so surfaceCreated is sent to every
		// registered callback for the preview to start.
		for (SurfaceHolder.Callback callback : shadowOf(camera.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(camera.surfaceView.getHolder());
		}
		// Reports a successful focus, as a device would before the shot.
		shadowOf(camera.camera).invokeAutoFocusCallback(true, camera.camera);
		// checkedPerformClick fails when the button can't be clicked, where performClick would
		// not.
		shadowOf(camera.shootButton).checkedPerformClick();
		assertTrue(camera.isFinishing());
		// The same request Intent goes back, so the upload screen takes the result as the answer
		// to its own request.
		shadowOf(upload).receiveResult(request, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
	}

	@Before
	public void setUp() throws Exception {
		HostSupport.installSignature();
	}

	@Test
	public void photoIsStoredEncryptedAndItsThumbnailDecrypts() throws Exception {
		openSession();
		UploadImageActivity upload = uploadScreen();
		takePhoto(upload, 0);

		byte[] stored = new byte[2];
		// Opens the file under the name the upload screen chose for slot 0.
		try (FileInputStream in = upload.openFileInput(upload.uploadNames[0])) {
			assertEquals(2, in.read(stored));
		}
		// 0xFF 0xD8 begins every JPEG, so a file starting with them was stored unencrypted.
		assertFalse("stored as a plain JPEG", stored[0] == (byte) 0xFF && stored[1] == (byte) 0xD8);
		// decrypted, and turned a quarter as the phone is held upright
		Bitmap thumbnail = ((BitmapDrawable) upload.thumbViews[0].getDrawable()).getBitmap();
		// The 40x30 shot comes back as 30x40.
		assertEquals(30, thumbnail.getWidth());
		assertEquals(40, thumbnail.getHeight());
	}

	@Test
	public void spreadingTwoFingersZoomsIn() {
		CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
		// a camera that zooms in ten steps, as a device reports it
		Camera.Parameters parameters = camera.camera.getParameters();
		parameters.set("max-zoom", 10);
		camera.camera.setParameters(parameters);

		long t = SystemClock.uptimeMillis();
		MotionEvent.PointerProperties[] fingers = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		fingers[1].id = 1;
		// The first finger goes down at (100,100) and stays there.
		camera.surfaceView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		for (int i = 0; i <= 5; i++) {
			MotionEvent.PointerCoords[] at = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
			at[0].x = at[0].y = 100;
			// The second finger moves from (400,400) outward by 60 each step to (700,700), so the
			// gap between the fingers grows from about 424 to 849 pixels.
			at[1].x = at[1].y = 400 + 60 * i;
			// The first event puts the second finger down at pointer index 1; the rest are moves.
			int action = i == 0 ? MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT : MotionEvent.ACTION_MOVE;
			camera.surfaceView.onTouchEvent(MotionEvent.obtain(t, t + 20 * i, action, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
		}
		// Any zoom above 1 passes; the failure message shows the zoom reached.
		assertTrue(String.valueOf(camera.camera.getParameters().getZoom()), camera.camera.getParameters().getZoom() > 1);
	}
}
