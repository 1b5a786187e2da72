// Stands in for every web server the app names (deals API, sign-in API, config, advert feed,
// recommended apps, feedback, push registration, web site, image and download hosts): one JDK
// HTTP server on 127.0.0.1:80 and HTTPS server on 127.0.0.1:443, dispatching on the Host header.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.io.OutputStreamWriter;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
	static final File STUBS = new File(System.getProperty("stubs.dir", "stubs"));
	/** Where mails, SMS codes and feedback are recorded. */
	static final File OUT = new File(System.getProperty("stubs.out", "target/stubs"));

	static Deals deals;
	static SignIn signIn;
	static Push push;

	public static void main(String[] args) throws Exception {
		deals = new Deals(new File(STUBS, "data/deals.txt"));
		signIn = new SignIn(new File(STUBS, "data/accounts.txt"));
		push = new Push(System.getProperty("stubs.prosody.cfg", "stubs/prosody/prosody.cfg.lua"));
		OUT.mkdirs();
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		KeyStore ks = KeyStore.getInstance("JKS");
		try (FileInputStream in = new FileInputStream(System.getProperty("stubs.keystore", "target/stubs/server.jks"))) {
			ks.load(in, "changeit".toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, "changeit".toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		for (HttpServer s : new HttpServer[] { http, https }) {
			s.createContext("/", StubServer::handle);
			s.setExecutor(Executors.newCachedThreadPool());
			s.start();
		}
		System.out.println("stub server listening on 127.0.0.1:80 and :443");
	}

	static void handle(HttpExchange ex) throws IOException {
		try {
			String host = ex.getRequestHeaders().getFirst("Host");
			// The port is stripped and the name lower-cased, so a Host of "M.API.deals.example:80"
			// matches the same case as "m.api.deals.example".
			host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
			String path = ex.getRequestURI().getPath();
			Map<String, String> p = params(ex.getRequestURI().getRawQuery());
			if ("POST".equals(ex.getRequestMethod()))
				p.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
			System.out.println(ex.getRequestMethod() + " " + host + ex.getRequestURI());
			switch (host + path) {
			case "m.api.deals.example/sub/chain12":
				reply(ex, deals.answer(p), "application/json");
				break;
			case "api.coupon-service.example/mobile_api/android/imovie":
				reply(ex, signIn.answer(p.get("command"), p), "application/json");
				break;
			case "api.coupons.example/api/config":
				data(ex, "config.json");
				break;
			case "api.coupons.example/api/data/ad":
				data(ex, "ad.json");
				break;
			case "w.deals.example/media/recommend/coupons/android.json":
				data(ex, "apps.json");
				break;
			case "w.coupons.example/media/recommend/coupon/android.json":
				file(ex, new File(STUBS, "www/recommend.html"));
				break;
			case "m.api.coupons.example/user/feedback":
				reply(ex, feedback(p), "application/json");
				break;
			case "api.example/push/xmpp":
				reply(ex, push.register(p), "application/json");
				break;
			default:
				if (host.equals("m.coupons.example"))
					file(ex, new File(STUBS, "www" + (path.equals("/") ? "/index.html" : path)));
				else if (host.equals("img.deals.example"))
					file(ex, new File(STUBS, "img" + path));
				else if (host.equals("download.example") && path.startsWith("/dl/"))
					file(ex, new File(STUBS, path));
				else
					send(ex, 404, "not found", "text/plain");
			}
		} catch (IllegalArgumentException e) {
			// NumberFormatException is an IllegalArgumentException, so an unparsable number also
			// lands here with status 400.
			send(ex, 400, String.valueOf(e.getMessage()), "text/plain");
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, String.valueOf(e), "text/plain");
		} finally {
			ex.close();
		}
	}

	/** Decodes a query or form body; values are percent-encoded UTF-8. */
	static Map<String, String> params(String raw) {
		Map<String, String> map = new HashMap<>();
		if (raw == null || raw.isEmpty())
			return map;
		for (String pair : raw.split("&")) {
			int i = pair.indexOf('=');
			String name = i < 0 ? pair : pair.substring(0, i);
			String value = i < 0 ? "" : pair.substring(i + 1);
			map.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return map;
	}

	/** A null answer means the request named nothing this server knows. */
	static void reply(HttpExchange ex, String body, String type) throws IOException {
		if (body == null)
			send(ex, 400, "bad request", "text/plain");
		else
			send(ex, 200, body, type);
	}

	static void send(HttpExchange ex, int status, String body, String type) throws IOException {
		send(ex, status, body.getBytes(StandardCharsets.UTF_8), type + "; charset=utf-8");
	}

	static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		// A length of -1 tells HttpExchange there is no body; 0 would mean a chunked body of
		// unknown length.
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	static void file(HttpExchange ex, File f) throws IOException {
		if (!f.isFile() || f.getPath().contains("..")) {
			send(ex, 404, "not found", "text/plain");
			return;
		}
		String name = f.getName();
		String type = name.endsWith(".png") ? "image/png" : name.endsWith(".html") ? "text/html; charset=utf-8"
				: name.endsWith(".json") ? "application/json; charset=utf-8"
				: name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
		ex.getResponseHeaders().set("Last-Modified", java.time.format.DateTimeFormatter.RFC_1123_DATE_TIME
				.format(java.time.Instant.ofEpochMilli(f.lastModified()).atZone(java.time.ZoneOffset.UTC)));
		send(ex, 200, Files.readAllBytes(f.toPath()), type);
	}

	/** Serves a JSON data file without its "#" comment lines. */
	static void data(HttpExchange ex, String name) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (String line : Files.readAllLines(new File(STUBS, "data/" + name).toPath(), StandardCharsets.UTF_8))
			if (!line.startsWith("#"))
				sb.append(line).append('\n');
		send(ex, 200, sb.toString(), "application/json");
	}

	/** Records the feedback; status 0 when it has content and a contact. */
	static String feedback(Map<String, String> p) throws IOException {
		boolean ok = !p.getOrDefault("content", "").isEmpty() && !p.getOrDefault("contact", "").isEmpty();
		if (ok)
			record("feedback.txt", p.get("contact") + "\t" + p.get("t") + "\t" + p.get("version") + "\t"
					+ p.get("content").replace('\n', ' ') + "\t" + p.get("extinfo"));
		return "{\"status\":" + (ok ? 0 : 1) + "}";
	}

	/** Appends one line to a record file in OUT. */
	static synchronized void record(String file, String line) throws IOException {
		try (Writer w = new OutputStreamWriter(new FileOutputStream(new File(OUT, file), true), StandardCharsets.UTF_8)) {
			w.write(line + "\n");
		}
	}

	/** Writes strings, numbers, booleans, maps and lists as JSON. */
	static String json(Object o) {
		StringBuilder sb = new StringBuilder();
		json(o, sb);
		return sb.toString();
	}

	private static void json(Object o, StringBuilder sb) {
		if (o instanceof Map) {
			sb.append('{');
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				// The comma goes in only when the last character written is not the opening brace;
				// a written value never ends in '{', so this works at every nesting depth.
				if (sb.charAt(sb.length() - 1) != '{')
					sb.append(',');
				json(String.valueOf(e.getKey()), sb);
				sb.append(':');
				json(e.getValue(), sb);
			}
			sb.append('}');
		} else if (o instanceof List) {
			sb.append('[');
			for (Object item : (List<?>) o) {
				if (sb.charAt(sb.length() - 1) != '[')
					sb.append(',');
				json(item, sb);
			}
			sb.append(']');
		} else if (o instanceof Number || o instanceof Boolean) {
			sb.append(o);
		} else {
			sb.append('"');
			for (char c : String.valueOf(o).toCharArray()) {
				if (c == '"' || c == '\\')
					sb.append('\\').append(c);
				else if (c < 0x20)
					sb.append(String.format("\\u%04x", (int) c));
				else
					sb.append(c);
			}
			sb.append('"');
		}
	}
}
