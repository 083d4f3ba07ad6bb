/*
 * Stand-in for the lender's servers, which can't be had here (run by stubs/run-standins from the
 * repository's root). It listens on:
 *   https://127.0.0.1:8443  the mobile API of config.xml's IP/PORT (/lmmMobileAip/*, Backend)
 *   https://127.0.0.1:8444  the file and version server of FILE_IP/FILE_PORT (/PLALMMWEB/*,
 *                           Backend), with the promotion feed and its images, and
 *                           /standins/received?afsid=A, which lists what each afsid received
 *   http://127.0.0.1:80     the branch and promotion list APIs of mba.bank.example and
 *                           branches.example (ListApis)
 * TLS key: stubs/keys/server.p12. Data: the small files beside this folder (stubs/server).
 * Settings (-D): standins.appKeyTtlSeconds (default 1800), standins.latestVersion (1.0.0),
 * standins.lowestVersion (0.9.0).
 */
package standins;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandIns {

	static final String HOST = "127.0.0.1";
	static final int API_PORT = 8443;
	static final int FILE_PORT = 8444;
	static final int LIST_PORT = 80;
	/** Where the images are served; the feed's and the plan list's image URLs start with it. */
	static final String IMAGE_BASE = "https://" + HOST + ":" + FILE_PORT + "/PLALMMWEB/images/";

	static final Path DATA = Paths.get("stubs/server");
	static final Path KEYS = Paths.get("stubs/keys");

	public static void main(String[] args) throws Exception {
		Backend backend = new Backend(KEYS.resolve("app-signing.pem"),
				Paths.get("src/main/res/raw/rsapk"), DATA);
		SSLContext ssl = sslContext(KEYS.resolve("server.p12"), "standin".toCharArray());

		HttpsServer api = HttpsServer.create(new InetSocketAddress(HOST, API_PORT), 0);
		api.setHttpsConfigurator(new HttpsConfigurator(ssl));
		api.createContext("/lmmMobileAip/", backend::mobileApi);

		HttpsServer file = HttpsServer.create(new InetSocketAddress(HOST, FILE_PORT), 0);
		file.setHttpsConfigurator(new HttpsConfigurator(ssl));
		file.createContext("/PLALMMWEB/", backend::fileServer);
		file.createContext("/standins/received", backend::received);

		HttpServer lists = HttpServer.create(new InetSocketAddress(HOST, LIST_PORT), 0);
		lists.createContext("/java/bank/", new ListApis(DATA)::handle);

		for (HttpServer server : new HttpServer[] { api, file, lists }) {
			server.setExecutor(Executors.newCachedThreadPool());
			server.start();
		}
		System.out.println("stand-ins up: https " + API_PORT + ", https " + FILE_PORT + ", http " + LIST_PORT);
	}

	private static SSLContext sslContext(Path keyStore, char[] password) throws Exception {
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keyStore.toFile())) {
			ks.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		return ssl;
	}

	/** The data rows of a '|'-separated file: '#' lines are comments, "-" is an empty field. */
	static List<String[]> rows(Path file) throws IOException {
		List<String[]> rows = new ArrayList<>();
		for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] fields = line.split("\\|", -1);
			for (int i = 0; i < fields.length; i++) {
				fields[i] = fields[i].equals("-") ? "" : fields[i];
			}
			rows.add(fields);
		}
		return rows;
	}

	/**
	 * The k=v pairs of a query or form body, split on '&' and the first '='. Values are URL-decoded
	 * unless raw is set.
	 */
	static Map<String, String> params(String text, boolean raw) {
		Map<String, String> params = new LinkedHashMap<>();
		if (text == null || text.isEmpty()) {
			return params;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(key, raw ? value : URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return params;
	}

	static String body(HttpExchange exchange) throws IOException {
		try (InputStream in = exchange.getRequestBody()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
		exchange.close();
	}

	static void sendText(HttpExchange exchange, int status, String text) throws IOException {
		send(exchange, status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
	}

	/** A file of the images folder, or 404. */
	static void sendImage(HttpExchange exchange, String name) throws IOException {
		Path file = DATA.resolve("images").resolve(name).normalize();
		if (!file.startsWith(DATA.resolve("images")) || !Files.isRegularFile(file)) {
			sendText(exchange, 404, "not found");
			return;
		}
		send(exchange, 200, "image/png", Files.readAllBytes(file));
	}

	static String xmlEscape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
