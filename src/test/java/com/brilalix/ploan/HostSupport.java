/*
 * Host-side helpers for the tests. They set the installed package's signature, read what the local
 * file server has received, reset the app's static lists, and pump the main looper while
 * background threads work. The signature has to be installed before anything in the app reads it,
 * which is why CoreSteps does it in freshStart.
 */
package com.brilalix.ploan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateFactory;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import com.brilalix.ploan.util.TermsUrls;

/**
 * The host's part: installs the app as if signed with the certificate in stubs/keys, which
 * AfsClient.init reads and the backend stand-in keys its SIGN values on.
 */
public final class HostSupport {

	private HostSupport() {
	}

	public static void installSignature() throws Exception {
		byte[] der;
		try (InputStream in = new FileInputStream("stubs/keys/app-signing.pem")) {
			// The PEM is parsed as an X.509 certificate and re-encoded as DER, which is the form
			// of the bytes a package Signature holds.
			der = CertificateFactory.getInstance("X.509").generateCertificate(in).getEncoded();
		}
		install(new Signature(der));
	}

	/** Signs the app with a certificate that the backend stand-in doesn't know. */
	public static void installUnknownSignature() {
		install(new Signature(new byte[] { 1, 2, 3 }));
	}

	private static void install(Signature signature) {
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
		// Replaces the whole array, so the app sees exactly one signature.
		info.signatures = new Signature[] { signature };
	}

	/** What the file server stand-in has received so far: a block per afsid, a line per file. */
	public static String received() throws Exception {
		try (InputStream in = new URL("https://127.0.0.1:8444/standins/received").openStream()) {
			// Reads the whole body and decodes it as UTF-8.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/**
	 * The app keeps what it loaded in static lists, which outlive a test in Robolectric's
	 * sandbox; a test that needs a fresh process calls this first.
	 */
	public static void clearLoadedLists() {
		TermsUrls.allPromotions.clear();
		TermsUrls.homePromotions.clear();
		TermsUrls.listPromotions.clear();
		TermsUrls.feeList.clear();
		TermsUrls.pendingList = null;
		TermsUrls.nearbyBranches = null;
		TermsUrls.otherBranches = null;
		TermsUrls.branchSearchResults = null;
		TermsUrls.selectedBranches = null;
		TermsUrls.currentIndex = 0;
	}

	/**
	 * Runs the main looper, as the device's UI thread would, while the app's background threads
	 * talk to the stand-ins, until the condition holds; fails after ten seconds.
	 */
	public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		// Each round advances the looper's clock 100 ms and also sleeps 100 ms of real time, so
		// background threads make progress. The loop ends as soon as the condition holds; 100
		// rounds come to about ten seconds.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
		}
		// Checked once more, so a condition that became true during the last round still passes.
		assertTrue("timed out", condition.getAsBoolean());
	}
}
