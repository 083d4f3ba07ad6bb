/*
 * Stand-in for the lender's loan backend: the mobile API (app keys, applications, afsids) and the
 * file and version server (version check, image keys, document upload), with the promotion feed
 * and its images. State is kept in memory. Every SIGN, in and out, is the app's own scheme:
 * TripleDesCrypto.encrypt(appSig, s), appSig being the lower-case hex SHA-1 of the app's signing
 * certificate. A request whose SIGN doesn't match is answered with code 9999.
 */
package standins;

import com.app.security.Base64Codec;
import com.app.security.RsaDecryptor;
import com.app.security.TripleDesCrypto;
import com.sun.net.httpserver.HttpExchange;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.RSAPublicKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.crypto.Cipher;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * One instance serves both servers, and each handler is synchronized, so the maps and serial
 * change for one request at a time.
 */
class Backend {

	/**
	 * The 62 symbols used for app keys, tokens, image keys and the plain text of image tokens, so
	 * alnum(16) has 62^16 possible values.
	 */
	private static final String ALNUM = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

	/**
	 * What appKeyGen issued: the uid it was for, the token handed out with it, the issue time used
	 * for expiry, and the afsid that getAfsid assigns on the first request and reuses afterwards.
	 */
	private static class AppKey {
		String uid, token, afsid;
		long issuedAt;
	}

	/**
	 * The encrypted time and key last issued for an afsid; openFile, uploadFile and closeFile must
	 * echo both.
	 */
	private static class ImageKey {
		String time, key;
	}

	/**
	 * One opened document: its state goes from open to uploaded once bytes of the declared size
	 * arrive, then to closed, and each step requires the one before it.
	 */
	private static class DocFile {
		String afsid, name, type, state = "open";
		long size;
		byte[] data;
	}

	/**
	 * Lower-case hex SHA-1 of the signing certificate, used as the key for every sign the backend
	 * checks or sends.
	 */
	private final String appSig;
	/**
	 * The RSA public key rebuilt from the private key's modulus and public exponent; image tokens
	 * are encrypted with it so that the app can decrypt them with rsapk.
	 */
	private final PublicKey tokenKey;
	private final Path data;
	/**
	 * Seconds from standins.appKeyTtlSeconds, 1800 by default, turned into milliseconds: 1800
	 * gives 1,800,000.
	 */
	private final long appKeyTtlMillis = 1000L * Long.getLong("standins.appKeyTtlSeconds", 1800);
	private final String latestVersion = System.getProperty("standins.latestVersion", "1.0.0");
	private final String lowestVersion = System.getProperty("standins.lowestVersion", "0.9.0");
	/**
	 * Rows of applications.txt: columns 0 to 3 are the id type, id, phone and birth date, 4 is the
	 * afsid and 5 is the state, open or a decision.
	 */
	private final List<String[]> applications;

	/**
	 * App keys by their value; an entry is removed only when it is found expired.
	 */
	private final Map<String, AppKey> appKeys = new HashMap<>();
	/** afsids that may take documents: the open applications' and those issued for app keys. */
	private final Set<String> afsids = new HashSet<>();
	/**
	 * One entry per afsid, so a new image key replaces the last one, and calls that echo the older
	 * time and key then fail issued().
	 */
	private final Map<String, ImageKey> imageKeys = new HashMap<>();
	/**
	 * Insertion order keeps the files in the order they were opened, which is the order received
	 * lists them in.
	 */
	private final Map<String, DocFile> files = new LinkedHashMap<>();
	private final Set<String> complete = new HashSet<>();
	private final SecureRandom random = new SecureRandom();
	/**
	 * Shared by afsids (AF) and file ids (F), so both come from one sequence: the first getAfsid
	 * gives AF20001 and a file opened next gets F20002.
	 */
	private int serial = 20000;

	Backend(Path signingCert, Path rsaKey, Path data) throws Exception {
		try (InputStream in = new FileInputStream(signingCert.toFile())) {
			byte[] der = CertificateFactory.getInstance("X.509").generateCertificate(in).getEncoded();
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-1").digest(der)) {
				hex.append(String.format("%02x", b));
			}
			appSig = hex.toString();
		}
		// the public half of the app's res/raw/rsapk, read by the app's own loader
		StringBuilder pem = new StringBuilder();
		for (String line : Files.readAllLines(rsaKey)) {
			// Drops the PEM armour lines, which start with a dash, and leaves the Base64 body for
			// the loader.
			if (!line.startsWith("-")) {
				pem.append(line);
			}
		}
		RSAPrivateCrtKey key = (RSAPrivateCrtKey) RsaDecryptor.loadPrivateKey(pem.toString());
		tokenKey = KeyFactory.getInstance("RSA").generatePublic(
				new RSAPublicKeySpec(key.getModulus(), key.getPublicExponent()));
		this.data = data;
		applications = StandIns.rows(data.resolve("applications.txt"));
		// Open applications may take documents from the start; other applications never get an
		// image key.
		for (String[] application : applications) {
			if (application[5].equals("open")) {
				afsids.add(application[4]);
			}
		}
	}

	// ---- the mobile API: /lmmMobileAip/*, lower-case keys ----

	synchronized void mobileApi(HttpExchange exchange) throws IOException {
		// The rest of the path picks the handler: /lmmMobileAip/appkeygen.jsp gives appkeygen.jsp.
		String name = exchange.getRequestURI().getPath().substring("/lmmMobileAip/".length());
		Map<String, String> p = StandIns.params(StandIns.body(exchange), false);
		String sign = p.get("sign");
		String reply;
		switch (name) {
		case "appkeygen.jsp":
			reply = appKeyGen(p, sign);
			break;
		case "checkappkey.jsp":
			// A valid sign is not enough: the app key must also be live, with matching uid and
			// token and within its time limit.
			if (!signed(sign, "UID=" + p.get("uid") + "&TOKEN=" + p.get("token") + "&APPKEY=" + p.get("appkey"))
					|| liveKey(p) == null) {
				reply = "response_code:9999";
			} else {
				reply = "response_code:0000;sign:" + sign("RESPONSE_CODE=0000");
			}
			break;
		case "uploaddoc.jsp":
			reply = uploadDoc(p, sign);
			break;
		case "getafsid.jsp":
			reply = getAfsid(p, sign);
			break;
		default:
			// Unknown pages get 404 and return before logging, so only handled calls are logged.
			StandIns.sendText(exchange, 404, "not found");
			return;
		}
		log(name, reply);
		StandIns.sendText(exchange, 200, reply);
	}

	private String appKeyGen(Map<String, String> p, String sign) {
		if (!signed(sign, "CHANNEL=" + p.get("channel") + "&UID=" + p.get("uid")
				+ "&PRODUCT_CODE=" + p.get("product_code"))) {
			return "response_code:9999";
		}
		AppKey key = new AppKey();
		key.uid = p.get("uid");
		key.token = alnum(16);
		key.issuedAt = System.currentTimeMillis();
		String appKey = alnum(16);
		appKeys.put(appKey, key);
		// signed() compares by recomputing over the exact string, so TOKEN, APPKEY and
		// RESPONSE_CODE must appear in this order.
		return "response_code:0000;token:" + key.token + ";appkey:" + appKey + ";sign:"
				+ sign("TOKEN=" + key.token + "&APPKEY=" + appKey + "&RESPONSE_CODE=0000");
	}

	/** The app key named by appkey, uid and token if it is issued and not expired, else null. */
	private AppKey liveKey(Map<String, String> p) {
		AppKey key = appKeys.get(p.get("appkey"));
		if (key == null || !key.uid.equals(p.get("uid")) || !key.token.equals(p.get("token"))) {
			return null;
		}
		// Expiry is checked when the key is used: an expired key is removed at that point, so
		// every later call with it fails the null check.
		if (System.currentTimeMillis() - key.issuedAt > appKeyTtlMillis) {
			appKeys.remove(p.get("appkey"));
			return null;
		}
		return key;
	}

	private String uploadDoc(Map<String, String> p, String sign) {
		// notfound stays when no row matches all four fields; a matching row that is not open
		// reports its own state instead.
		String status = "notfound";
		if (!signed(sign, "NID_TYPE=" + p.get("nidType") + "&NID=" + p.get("nid") + "&MOBILE="
				+ p.get("phone") + "&BIRTH_DATE=" + p.get("birthDate"))) {
			status = "signerror";
		} else {
			for (String[] a : applications) {
				if (a[0].equals(p.get("nidType")) && a[1].equals(p.get("nid"))
						&& a[2].equals(p.get("phone")) && a[3].equals(p.get("birthDate"))) {
					if (a[5].equals("open")) {
						return "response_code:0000;afsid:" + a[4] + ";sign:"
								+ sign("AFS_ID=" + a[4] + "&RESPONSE_CODE=0000");
					}
					status = a[5];
					break;
				}
			}
		}
		// Every failure, a sign error included, still carries a sign over the code and the status.
		return "response_code:9999;status:" + status + ";sign:"
				+ sign("RESPONSE_CODE=9999&STATUS=" + status);
	}

	private String getAfsid(Map<String, String> p, String sign) {
		AppKey key = null;
		if (signed(sign, "UID=" + p.get("uid") + "&TOKEN=" + p.get("token") + "&APPKEY=" + p.get("appkey"))) {
			key = liveKey(p);
		}
		if (key == null) {
			return "response_code:9999";
		}
		// The first request for a key makes its afsid and adds it to afsids so that it can take
		// image keys; repeat requests get the same afsid.
		if (key.afsid == null) {
			key.afsid = "AF" + (++serial);
			afsids.add(key.afsid);
		}
		return "response_code:0000;afsid:" + key.afsid + ";sign:"
				+ sign("AFS_ID=" + key.afsid + "&RESPONSE_CODE=0000");
	}

	// ---- the file and version server: /PLALMMWEB/*, upper-case keys ----

	synchronized void fileServer(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring("/PLALMMWEB/".length());
		// Images and the feed are served without a SIGN; every other request is checked below.
		if (name.startsWith("images/")) {
			StandIns.sendImage(exchange, name.substring("images/".length()));
			return;
		}
		if (name.matches("promotion/products_(tc|sc|en)\\.xml")) {
			StandIns.send(exchange, 200, "text/xml; charset=utf-8",
					feed(name.substring(19, 21)).getBytes(StandardCharsets.UTF_8));
			return;
		}
		Map<String, String> p = StandIns.params(StandIns.body(exchange), false);
		String sign = p.get("SIGN");
		String reply;
		switch (name) {
		case "CheckVersionServlet.do":
			if (!signed(sign, "VERSION=" + p.get("VERSION") + "&CHANNEL=" + p.get("CHANNEL"))) {
				reply = "RESPONSE_CODE:9999";
			} else {
				String result = versionResult(p.get("VERSION"));
				reply = "RESPONSE_CODE:0000;VERSION_RESULT:" + result + ";SIGN:"
						+ sign("RESPONSE_CODE=0000&VERSION_RESULT=" + result);
			}
			break;
		case "GetImageKeyServlet.do":
			reply = imageKey(p, sign);
			break;
		case "OpenFileServlet.do":
			reply = openFile(p, sign);
			break;
		case "FileUploadServlet.action":
			reply = uploadFile(p, sign);
			break;
		case "CloseFileServlet.do":
			reply = closeFile(p, sign);
			break;
		default:
			StandIns.sendText(exchange, 404, "not found");
			return;
		}
		log(name, reply);
		StandIns.sendText(exchange, 200, reply);
	}

	/** SAME for the latest version, MINOR for an older supported one, MAJOR below the lowest. */
	private String versionResult(String version) {
		// With the defaults 0.9.0 and 1.0.0, version 0.8 gives MAJOR, 0.9.5 gives MINOR, and 1.0.0
		// or 1.2 gives SAME.
		if (compareVersions(version, lowestVersion) < 0) {
			return "MAJOR";
		}
		return compareVersions(version, latestVersion) < 0 ? "MINOR" : "SAME";
	}

	private static int compareVersions(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		// A missing part counts as 0, so 1.0 equals 1.0.0.
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int c = Integer.compare(part(x, i), part(y, i));
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	private static int part(String[] parts, int i) {
		try {
			return i < parts.length ? Integer.parseInt(parts[i]) : 0;
		} catch (NumberFormatException e) {
			// A non-numeric part also counts as 0, so 1.0.beta equals 1.0.0.
			return 0;
		}
	}

	private String imageKey(Map<String, String> p, String sign) {
		String afsid = p.get("AFS_ID");
		// The afsid must belong to an open application or have been issued for an app key.
		if (!signed(sign, "AFS_ID=" + afsid + "&CHANNEL=" + p.get("CHANNEL")) || !afsids.contains(afsid)) {
			return "RESPONSE_CODE:9999";
		}
		String token;
		try {
			// raw RSA with the public half of the app's rsapk, as RsaDecryptor decrypts it
			Cipher cipher = Cipher.getInstance("RSA", new BouncyCastleProvider());
			cipher.init(Cipher.ENCRYPT_MODE, tokenKey);
			// The token is 24 random characters, RSA-encrypted and Base64-encoded; it is not
			// stored, so no later call checks it.
			token = Base64Codec.encode(cipher.doFinal(alnum(24).getBytes(StandardCharsets.US_ASCII)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		ImageKey key = new ImageKey();
		// The time is to the second; together with the key it ties later file calls to this issue.
		key.time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		key.key = alnum(16);
		imageKeys.put(afsid, key);
		return "RESPONSE_CODE:0000;TOKEN:" + token + ";ENCRYTED_TIME:" + key.time + ";ENCRYTED_TIME_KEY:"
				+ key.key + ";SIGN:" + sign("ENCRYTED_TIME=" + key.time + "&ENCRYTED_TIME_KEY=" + key.key
				+ "&TOKEN=" + token + "&RESPONSE_CODE=0000");
	}

	/** Whether the afsid was issued this encrypted time and key. */
	private boolean issued(Map<String, String> p) {
		ImageKey key = imageKeys.get(p.get("AFS_ID"));
		return key != null && key.time.equals(p.get("ENCRYTED_TIME"))
				&& key.key.equals(p.get("ENCRYTED_TIME_KEY"));
	}

	private String openFile(Map<String, String> p, String sign) {
		// The id sent as UID is signed under the name NID.
		if (!signed(sign, "AFS_ID=" + p.get("AFS_ID") + "&NID=" + p.get("UID") + "&FILE_NAME="
				+ p.get("FILE_NAME") + "&FILE_SIZE=" + p.get("FILE_SIZE") + "&FILE_TYPE=" + p.get("FILE_TYPE")
				+ "&ENCRYTED_TIME=" + p.get("ENCRYTED_TIME") + "&ENCRYTED_TIME_KEY="
				+ p.get("ENCRYTED_TIME_KEY") + "&CHANNEL=" + p.get("CHANNEL")) || !issued(p)) {
			return "RESPONSE_CODE:9999";
		}
		DocFile file = new DocFile();
		file.afsid = p.get("AFS_ID");
		file.name = p.get("FILE_NAME");
		file.type = p.get("FILE_TYPE");
		file.size = Long.parseLong(p.get("FILE_SIZE"));
		// File ids come from the same serial as afsids: F20002 follows AF20001.
		String fileId = "F" + (++serial);
		files.put(fileId, file);
		return "RESPONSE_CODE:0000;FILE_ID:" + fileId + ";SIGN:" + sign("FILE_ID=" + fileId + "&RESPONSE_CODE=0000");
	}

	private String uploadFile(Map<String, String> p, String sign) throws IOException {
		String fileId = p.get("FILE_ID");
		String content = p.get("FILE_BASE64_STRING");
		DocFile file = files.get(fileId);
		if (!signed(sign, "AFS_ID=" + p.get("AFS_ID") + "&ENCRYTED_TIME=" + p.get("ENCRYTED_TIME")
				+ "&ENCRYTED_TIME_KEY=" + p.get("ENCRYTED_TIME_KEY") + "&FILE_ID=" + fileId
				+ "&FILE_BASE64_STRING=" + content + "&CHANNEL=" + p.get("CHANNEL"))
				|| !issued(p) || file == null || !file.afsid.equals(p.get("AFS_ID"))
				|| !file.state.equals("open")) {
			return "RESPONSE_CODE:9999";
		}
		byte[] bytes = Base64Codec.decode(content);
		// The decoded content must be exactly FILE_SIZE bytes; a shorter or longer upload is
		// refused and the file stays open for another upload.
		if (bytes.length != file.size) {
			return "RESPONSE_CODE:9999";
		}
		file.data = bytes;
		file.state = "uploaded";
		return "RESPONSE_CODE:0000;FILE_ID:" + fileId + ";SIGN:" + sign("FILE_ID=" + fileId + "&RESPONSE_CODE=0000");
	}

	private String closeFile(Map<String, String> p, String sign) {
		String fileId = p.get("FILE_ID");
		DocFile file = files.get(fileId);
		if (!signed(sign, "AFS_ID=" + p.get("AFS_ID") + "&ENCRYTED_TIME=" + p.get("ENCRYTED_TIME")
				+ "&ENCRYTED_TIME_KEY=" + p.get("ENCRYTED_TIME_KEY") + "&FILE_ID=" + fileId
				+ "&LAST_FILE_FLAG=" + p.get("LAST_FILE_FLAG") + "&CHANNEL=" + p.get("CHANNEL"))
				|| !issued(p) || file == null || !file.afsid.equals(p.get("AFS_ID"))
				|| !file.state.equals("uploaded")) {
			return "RESPONSE_CODE:9999";
		}
		file.state = "closed";
		// Only a close with LAST_FILE_FLAG Y marks the afsid complete, and other files of that
		// afsid may still be open.
		if ("Y".equals(p.get("LAST_FILE_FLAG"))) {
			complete.add(file.afsid);
		}
		return "RESPONSE_CODE:0000;SIGN:" + sign("RESPONSE_CODE=0000");
	}

	/**
	 * GET /standins/received[?afsid=A]: for each afsid (or the one asked), "afsid A complete Y|N",
	 * then a line per file: FILE_ID, name, type, declared size, bytes received, state
	 * (open, uploaded, closed), tab-separated.
	 */
	synchronized void received(HttpExchange exchange) throws IOException {
		String asked = StandIns.params(exchange.getRequestURI().getRawQuery(), false).get("afsid");
		// A TreeSet lists the afsids in sorted order; without afsid in the query, every afsid that
		// has files is shown.
		Set<String> shown = new TreeSet<>();
		for (DocFile file : files.values()) {
			shown.add(file.afsid);
		}
		StringBuilder out = new StringBuilder();
		for (String afsid : shown) {
			if (asked != null && !asked.equals(afsid)) {
				continue;
			}
			out.append("afsid ").append(afsid).append(" complete ").append(complete.contains(afsid) ? "Y" : "N").append('\n');
			for (Map.Entry<String, DocFile> e : files.entrySet()) {
				DocFile f = e.getValue();
				if (f.afsid.equals(afsid)) {
					// Bytes received is 0 until an upload succeeds, so an open file shows its
					// declared size against 0.
					out.append(e.getKey()).append('\t').append(f.name).append('\t').append(f.type).append('\t')
							.append(f.size).append('\t').append(f.data == null ? 0 : f.data.length).append('\t')
							.append(f.state).append('\n');
				}
			}
		}
		StandIns.sendText(exchange, 200, out.toString());
	}

	/** The promotion feed in one language (tc, sc or en), from feed.txt. */
	private String feed(String lang) throws IOException {
		// feed.txt columns: 0 id, 1 show_at_home, 2 show_at_list, 3 detail_type, 4 detail URL with
		// {lang}, 5 ref_id, 6 image URL, and 7 to 9 the titles in en, tc and sc.
		int title = lang.equals("tc") ? 8 : lang.equals("sc") ? 9 : 7;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<products>\n");
		for (String[] f : StandIns.rows(data.resolve("feed.txt"))) {
			xml.append("<product>");
			element(xml, "id", f[0]);
			element(xml, "title", f[title]);
			element(xml, "image_URL", f[6]);
			element(xml, "detail_type", f[3]);
			element(xml, "detail_URL", f[4].replace("{lang}", lang));
			element(xml, "show_at_home", f[1]);
			element(xml, "ref_id", f[5]);
			element(xml, "show_at_list", f[2]);
			xml.append("</product>\n");
		}
		return xml.append("</products>\n").toString();
	}

	static void element(StringBuilder xml, String name, String value) {
		// Values are escaped, so feed text containing & or < still gives well-formed XML.
		xml.append('<').append(name).append('>').append(StandIns.xmlEscape(value)).append("</").append(name).append('>');
	}

	private String sign(String s) {
		// signed() checks by encrypting the expected string again and comparing, so the parameters
		// must be joined in exactly the order the app joined them.
		return TripleDesCrypto.encrypt(appSig, s);
	}

	private boolean signed(String sign, String s) {
		// A missing sign fails at once.
		return sign != null && sign.equals(sign(s));
	}

	private String alnum(int length) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < length; i++) {
			s.append(ALNUM.charAt(random.nextInt(ALNUM.length())));
		}
		return s.toString();
	}

	private static void log(String name, String reply) {
		// Replies longer than 120 characters are cut to their first 120 followed by ..., which
		// keeps long tokens from filling the console.
		System.out.println(name + " -> " + (reply.length() > 120 ? reply.substring(0, 120) + "..." : reply));
	}
}
