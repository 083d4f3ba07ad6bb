package com.brilalix.ploan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.cert.CertificateFactory;

import org.robolectric.RuntimeEnvironment;

/**
 * The host's part: installs the app as if signed with the certificate in stubs/keys, which
 * AfsClient.init reads and the backend stand-in keys its SIGN values on.
 */
public final class HostSupport {

	private HostSupport() {
	}

	public static void installSignature() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		byte[] der;
		try (InputStream in = new FileInputStream("stubs/keys/app-signing.pem")) {
			der = CertificateFactory.getInstance("X.509").generateCertificate(in).getEncoded();
		}
		PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
		info.signatures = new Signature[] { new Signature(der) };
	}
}
