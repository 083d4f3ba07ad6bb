/*
 * Calls each AfsClient job directly against the backend and checks the HashMap replies, whose
 * result.code is 1 on success, -1 when the job is refused or fails, -2 with no network and -3 for
 * an empty id field. AfsClient is a singleton that setUp inits again before every test with the
 * config and the rsapk key, so a test that inits it differently, with no key or an unknown
 * signature, affects only itself. Jobs depend on one another: goDocument follows getApplyStatus or
 * goApply, and encryptImage and submitDocument follow goDocument.
 */
package com.rendalix.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import com.brilalix.ploan.HostSupport;
import com.brilalix.ploan.R;

/**
 * Each AfsClient job against the backend stand-in, called with the arguments the screens pass.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({ "rawtypes", "unchecked" })
public class AfsClientTest {

	private static final String LANG = "en";

	private Application app;
	private AfsClient client;

	@Before
	public void setUp() throws Exception {
		HostSupport.installSignature();
		app = RuntimeEnvironment.getApplication();
		client = AfsClient.getInstance();
		client.init(app, R.xml.config, R.raw.rsapk);
	}

	// Every reply nests its status under result, and code there is a string such as "1".
	private static HashMap result(HashMap back) {
		return (HashMap) back.get("result");
	}

	private static String code(HashMap back) {
		return (String) result(back).get("code");
	}

	/** A 640x480 photo in one colour through encryptImage, as the camera screen hands it on: its paths. */
	private HashMap encryptPhoto(int color) {
		// The size is checked again after decryptImage; the thumbnail from the same call is
		// 200x150, which keeps the 4:3 shape.
		Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		photo.eraseColor(color);
		HashMap back = client.encryptImage(photo);
		assertEquals("1", code(back));
		// path holds the stored file names: upload for the full image and thumbnnail, spelt that
		// way, for the small one.
		return (HashMap) back.get("path");
	}

	@Test
	public void checkVersionReportsTheManifestVersionAsLatest() {
		// The backend answers SAME when the sent version is not below its latest version, which is
		// 1.0.0 unless standins.latestVersion is set, so the app's manifest version must reach
		// that.
		assertEquals("SAME", client.checkVersion());
	}

	@Test
	public void getContentReadsThePromotionFeed() {
		HashMap params = new HashMap();
		params.put("content_type", "promotionlist");
		HashMap back = client.getContent(LANG, params);

		assertEquals("1", code(back));
		List<HashMap> promotions = (List<HashMap>) back.get("promotion");
		List<String> ids = new ArrayList<>();
		for (HashMap p : promotions) {
			ids.add((String) p.get("id"));
		}
		// The ids come back in feed order, with home and loan promotions mixed.
		assertEquals(List.of("HOME01", "PLOAN01", "HOME02", "PLOAN02", "HOME03"), ids);
		HashMap home02 = promotions.get(2);
		assertEquals("Cash rebate for new customers", home02.get("title"));
		// The backend replaces {lang} in the feed's detail URL with the language asked for, here
		// en.
		assertEquals("https://mobile.lender.example/lmm/promo/cashrebate_en.html", home02.get("detail_URL"));
		assertEquals("https://127.0.0.1:8444/PLALMMWEB/images/home_cashrebate.png", home02.get("image_URL"));
		assertEquals("T", home02.get("show_at_home"));
		assertEquals("901", promotions.get(1).get("ref_id"));
	}

	@Test
	public void goApplyKeepsAnAppKeyThatGetProductStatusShowsInProgress() {
		HashMap apply = client.goApply("PLOAN01", LANG);
		assertEquals("1", code(apply));
		HashMap approve = (HashMap) apply.get("approve");
		assertEquals("https://127.0.0.1:8443/lmmMobileAip/apply.jsp", approve.get("redirect_URL"));
		HashMap parameters = (HashMap) approve.get("parameters");
		// appkey is sixteen random letters and digits from the backend, so only its length is
		// fixed.
		assertEquals(16, ((String) parameters.get("appkey")).length());
		assertEquals("PLOANANDROID01", parameters.get("uid"));

		// Products are asked for by comma-separated codes and come back in that order.
		HashMap status = client.getProductStatus(LANG, null, "PLOAN01,PLOAN02");
		assertEquals("1", code(status));
		Vector products = (Vector) status.get("apply");
		// PLOAN01 now has a stored app key, so it is in progress; PLOAN02 has none and is new.
		assertEquals("progress", ((HashMap) products.get(0)).get("status"));
		assertEquals("PLOAN01", ((HashMap) products.get(0)).get("product_code"));
		assertEquals("new", ((HashMap) products.get(1)).get("status"));
	}

	@Test
	public void getApplyStatusFindsTheOpenApplicationAndGoDocumentGetsItsImageKey() {
		HashMap status = client.getApplyStatus(LANG, "passport", "K12345678", "61234567", "19751231");
		assertEquals("1", code(status));
		// This identity matches an open application, so the backend gives its afsid with no
		// redirect, and goDocument then uses that afsid.
		assertNull(((HashMap) status.get("apply")).get("redirect_URL"));

		HashMap document = client.goDocument();
		assertEquals("1", code(document));
		assertEquals("Success", result(document).get("message"));
	}

	@Test
	public void theApplicantsIdentityStaysOutOfTheLogs() throws Exception {
		// The client's log file for today; only what this test appends after length before is
		// checked.
		File log = new File("/tmp/ploan/100/ploan" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".log");
		long before = log.length();
		assertEquals("1", code(client.getApplyStatus(LANG, "passport", "K12345678", "61234567", "19751231")));
		client.getHttpPostDetails(LANG, "passport", "K12345678", "61234567", "19751231");

		byte[] all = Files.readAllBytes(log.toPath());
		// Starting at the old length leaves out lines written by earlier tests.
		String logged = new String(all, (int) before, all.length - (int) before, StandardCharsets.UTF_8);
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			logged += item.msg + "\n";
		}
		// The logged id type proves that the log caught these calls; the number, phone and
		// birthday must appear neither in the file nor in logcat.
		assertTrue(logged, logged.contains("paperwork_type:passport"));
		for (String value : new String[] { "K12345678", "61234567", "19751231" }) {
			assertFalse(value, logged.contains(value));
		}
	}

	@Test
	public void aTokenThatCannotBeDecryptedFailsGoDocument() {
		client.init(app, R.xml.config, 0); // no key to decrypt the image token with
		// getApplyStatus still succeeds without the key, so only goDocument fails, with code -1
		// and Fail.
		assertEquals("1", code(client.getApplyStatus(LANG, "HKID card", "A1234563", "91234567", "19800101")));

		HashMap document = client.goDocument();
		assertEquals("-1", code(document));
		assertEquals("Fail", result(document).get("message"));
	}

	@Test
	public void getApplyStatusOfADecidedApplicationRedirectsToItsResult() {
		HashMap status = client.getApplyStatus(LANG, "HKID card", "B765432A", "92345678", "1990-02-15");
		// A decided application gives code -1 yet still carries a redirect to its result page,
		// with the decision among the parameters.
		assertEquals("-1", code(status));
		HashMap apply = (HashMap) status.get("apply");
		assertEquals("https://127.0.0.1:8443/lmmMobileAip/showresult.jsp", apply.get("redirect_URL"));
		assertEquals("approved", ((HashMap) apply.get("parameters")).get("status"));
	}

	@Test
	public void encryptImageStoresTheJpegEncryptedAndDecryptImageGivesItBack() throws Exception {
		assertEquals("1", code(client.getApplyStatus(LANG, "HKID card", "A1234563", "91234567", "19800101")));
		assertEquals("Success", result(client.goDocument()).get("message"));
		HashMap path = encryptPhoto(Color.BLUE);
		String upload = (String) path.get("upload");
		// The name is digits, then MAX.jpg, and the digits change each millisecond.
		assertTrue(upload.matches("\\d+MAX\\.jpg"));

		byte[] stored = Files.readAllBytes(app.getFileStreamPath(upload).toPath());
		// A JPEG starts with the bytes FF D8; the stored file must not start that way, because it
		// is kept encrypted.
		assertFalse("stored as a plain JPEG", (stored[0] & 0xff) == 0xff && (stored[1] & 0xff) == 0xd8);

		Bitmap full = client.decryptImage(upload);
		assertEquals(640, full.getWidth());
		assertEquals(480, full.getHeight());
		int pixel = full.getPixel(320, 240);
		// JPEG is lossy, so the centre pixel only has to be mostly blue, not exactly Color.BLUE.
		assertTrue(Integer.toHexString(pixel), Color.blue(pixel) > 200 && Color.red(pixel) < 50);

		Bitmap thumbnail = client.decryptImage((String) path.get("thumbnnail"));
		assertEquals(200, thumbnail.getWidth());
		assertEquals(150, thumbnail.getHeight());
	}

	@Test
	public void submitDocumentUploadsAndClosesBothFiles() throws Exception {
		assertEquals("1", code(client.goApply("PLOAN02", LANG)));
		assertEquals("Success", result(client.goDocument()).get("message"));
		String id = (String) encryptPhoto(Color.RED).get("upload");
		Thread.sleep(2); // photos are named by the millisecond
		// Each pair is a document type and the stored file name that the client uploads.
		String[][] docs = { { "ID", id }, { "INCOME", (String) encryptPhoto(Color.GREEN).get("upload") } };
		Vector uploadDocs = new Vector();
		for (String[] doc : docs) {
			HashMap map = new HashMap();
			map.put("doc_type", doc[0]);
			map.put("document", doc[1]);
			uploadDocs.add(map);
		}

		// The afsid for these documents comes from the app key that goApply stored.
		HashMap back = client.submitDocument(LANG, null, uploadDocs);
		assertEquals("1", code(back));
		assertEquals("success", ((HashMap) back.get("document")).get("submit_status"));

		// the stand-in's record of this afsid: its block holds our two files, closed and whole
		String block = null;
		// In the backend's received report each block starts at "afsid ", so splitting just before
		// that text and keeping the block that names our first file finds this upload.
		for (String b : HostSupport.received().split("(?=afsid )")) {
			if (b.contains(docs[0][1])) {
				block = b;
			}
		}
		// AF starts every afsid made for an app key, and complete Y means the client closed its
		// last file with LAST_FILE_FLAG Y.
		assertTrue(block, block.startsWith("afsid AF") && block.contains(" complete Y\n"));
		for (String[] doc : docs) {
			long size = app.getFileStreamPath(doc[1]).length();
			// Each file line holds the id, name, type, declared size, bytes received and state;
			// equal sizes mean the whole file arrived.
			assertTrue(block, block.contains("\t" + doc[1] + "\t" + doc[0] + "\t" + size + "\t" + size + "\tclosed\n"));
		}
	}

	@Test
	public void aWrongSignatureIsRefused() throws Exception {
		HostSupport.installUnknownSignature();
		// init runs again so the client signs with the newly installed signature, which the
		// backend's sign no longer matches.
		client.init(app, R.xml.config, R.raw.rsapk);

		assertEquals("Fail", client.checkVersion());
		HashMap status = client.getApplyStatus(LANG, "HKID card", "A1234563", "91234567", "19800101");
		assertEquals("-1", code(status));
		assertEquals("Fail", result(status).get("message"));
		assertNull(((HashMap) status.get("apply")).get("redirect_URL"));
	}

	@Test
	public void anExpiredAppKeyMakesTheProductNewAgain() throws Exception {
		assertEquals("1", code(client.goApply("PLOAN01", LANG)));
		File products = app.getFileStreamPath("product_status.xml");
		String xml = new String(Files.readAllBytes(products.toPath()), StandardCharsets.UTF_8);
		// Swapping the stored app key for one the backend never issued makes the next status check
		// fail on that key.
		Files.write(products.toPath(), xml.replaceAll("<appkey>[^<]*</appkey>", "<appkey>EXPIRED000000000</appkey>")
				.getBytes(StandardCharsets.UTF_8));

		HashMap status = client.getProductStatus(LANG, null, "PLOAN01");
		assertEquals("1", code(status));
		assertEquals("new", ((HashMap) ((Vector) status.get("apply")).get(0)).get("status"));
		// Besides reporting new, the client removes PLOAN01's entry from the stored file.
		assertFalse(new String(Files.readAllBytes(products.toPath()), StandardCharsets.UTF_8).contains("PLOAN01"));
	}

	@Test
	public void noNetworkGivesConnectionErrors() {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

		// With no active network the client reports a time-out, or -2, without reaching the
		// backend.
		assertEquals("CONN_TIME_OUT", client.checkVersion());
		assertEquals("-2", code(client.getApplyStatus(LANG, "HKID card", "A1234563", "91234567", "19800101")));
		assertEquals("-2", code(client.goApply("PLOAN01", LANG)));
	}

	@Test
	public void anEmptyIdFieldIsAnInternalError() {
		// An empty id type or id number gives -3, apart from the backend's refusals, which give
		// -1.
		assertEquals("-3", code(client.getApplyStatus(LANG, "", "A1234563", "91234567", "19800101")));
		assertEquals("-3", code(client.getHttpPostDetails(LANG, "HKID card", "", "91234567", "19800101")));
	}
}
