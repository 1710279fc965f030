/*
 * Stand-in for the app's backend, which can't be had here: plain HTTP on 127.0.0.1:80 and :81 and
 * HTTPS on :443 (key from -Dstand-in.keystore), routing by path whatever the host, all answered from
 * one in-memory Store seeded from stubs/server/seed.json. The hosts file stubs/server/hosts sends the
 * app's host names here. Tests: start() / stop(), requests() to see what came, store() to seed or check.
 */
package com.cyvaren.standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {
	/** One multipart part that carried a file. */
	public static final class Part { public String name, filename, type; public byte[] bytes; }

	/** One request as received: line is "METHOD path?query"; params hold query, form and multipart fields. */
	public static final class Req {
		public String line, method, path, host;
		public int port;
		public final Map<String, String> params = new LinkedHashMap<>();
		public final Map<String, Part> files = new LinkedHashMap<>();
		@Override public String toString() { return line; }
	}

	private static final List<Req> REQUESTS = Collections.synchronizedList(new ArrayList<Req>());
	private static final List<HttpServer> SERVERS = new ArrayList<>();
	private static ExecutorService pool;
	private static Store store;
	private static byte[] png;

	/** Where stubs/server/hosts (jdk.net.hosts.file) points the app's hosts: 127.0.0.1 as committed. */
	private static final InetAddress ADDRESS = address();

	private static InetAddress address() {
		try {
			return InetAddress.getByName("api.app.example");
		} catch (IOException e) {
			return InetAddress.getLoopbackAddress();
		}
	}

	private StandInServer() {
	}

	/** Starts the servers with a fresh store and an empty request list; does nothing when they run. */
	public static synchronized void start() {
		if (pool != null) return;
		try {
			store = Store.load();
			REQUESTS.clear();
			pool = Executors.newFixedThreadPool(4, r -> {
				Thread t = new Thread(r, "stand-in server");
				t.setDaemon(true);
				return t;
			});
			serve(HttpServer.create(new InetSocketAddress(ADDRESS, 80), 0));
			serve(HttpServer.create(new InetSocketAddress(ADDRESS, 81), 0));
			String ks = System.getProperty("stand-in.keystore");
			if (ks != null) {
				char[] pass = "stand-in".toCharArray();
				KeyStore k = KeyStore.getInstance("PKCS12");
				try (InputStream in = new FileInputStream(ks)) {
					k.load(in, pass);
				}
				KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
				kmf.init(k, pass);
				SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
				ctx.init(kmf.getKeyManagers(), null, null);
				HttpsServer s = HttpsServer.create(new InetSocketAddress(ADDRESS, 443), 0);
				s.setHttpsConfigurator(new HttpsConfigurator(ctx));
				serve(s);
			}
		} catch (Exception e) {
			stop();
			throw new IllegalStateException("stand-in server did not start", e);
		}
	}

	private static void serve(HttpServer s) {
		s.createContext("/", StandInServer::serve);
		s.setExecutor(pool);
		s.start();
		SERVERS.add(s);
	}

	public static synchronized void stop() {
		for (HttpServer s : SERVERS) s.stop(0);
		SERVERS.clear();
		if (pool != null) pool.shutdownNow();
		pool = null;
	}

	/** Every request since start(), oldest first (a synchronized list). */
	public static List<Req> requests() { return REQUESTS; }

	public static Store store() { return store; }

	static synchronized byte[] png() {
		if (png == null) {
			BufferedImage img = new BufferedImage(12, 7, BufferedImage.TYPE_INT_RGB);
			for (int x = 0; x < 12; x++) for (int y = 0; y < 7; y++) img.setRGB(x, y, 0x3399cc);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				ImageIO.write(img, "png", out);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			png = out.toByteArray();
		}
		return png;
	}

	static void serve(HttpExchange x) throws IOException {
		int code = 200;
		byte[] out;
		String type = "application/json; charset=utf-8";
		try {
			URI u = x.getRequestURI();
			Req r = new Req();
			r.method = x.getRequestMethod();
			r.path = u.getPath();
			r.host = x.getRequestHeaders().getFirst("Host");
			r.port = x.getLocalAddress().getPort();
			r.line = r.method + " " + u.getRawPath() + (u.getRawQuery() == null ? "" : "?" + u.getRawQuery());
			form(u.getRawQuery(), r.params);
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			InputStream in = x.getRequestBody();
			for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
			String ct = x.getRequestHeaders().getFirst("Content-Type");
			if (ct != null && ct.toLowerCase().startsWith("multipart/")) multipart(body.toByteArray(), ct.replaceFirst("(?i).*boundary=\"?([^\";]+)\"?.*", "$1"), r);
			else form(body.toString("UTF-8"), r.params);
			REQUESTS.add(r);
			Object o = store.handle(r.path.replaceFirst("^/api/v1/", "").replaceAll("^/+|/+$", ""), r);
			if (o instanceof URI) {
				code = 302;
				x.getResponseHeaders().set("Location", o.toString());
				out = new byte[0];
			} else if (o instanceof String) {
				type = "text/html; charset=utf-8";
				out = ((String) o).getBytes(StandardCharsets.UTF_8);
			} else if (o instanceof byte[]) {
				type = URLConnection.guessContentTypeFromName(r.path);
				type = type == null ? "application/octet-stream" : type;
				out = (byte[]) o;
			} else {
				code = o == null ? 404 : 200;
				out = (o == null ? error(404, "no such path: " + r.path) : o.toString()).getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			e.printStackTrace();
			code = 500;
			out = error(500, String.valueOf(e)).getBytes(StandardCharsets.UTF_8);
		}
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
		try (OutputStream os = x.getResponseBody()) {
			os.write(out);
		}
	}

	static String error(int status, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("status", status);
		o.addProperty("error", msg);
		return o.toString();
	}

	static void form(String s, Map<String, String> m) throws UnsupportedEncodingException {
		if (s == null || s.isEmpty()) return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (!kv.isEmpty()) m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
		}
	}

	static void multipart(byte[] b, String boundary, Req r) {
		byte[] dash = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		for (int at = indexOf(b, dash, 0); at >= 0; ) {
			int start = at + dash.length, head = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			int next = head < 0 ? -1 : indexOf(b, dash, head);
			if (next < 0) break;
			String h = new String(b, start, head - start, StandardCharsets.UTF_8);
			Part p = new Part();
			p.name = attr(h, "name");
			p.filename = attr(h, "filename");
			Matcher m = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(h);
			p.type = m.find() ? m.group(1).trim() : null;
			p.bytes = Arrays.copyOfRange(b, head + 4, next - 2);
			if (p.filename != null) r.files.put(p.name, p);
			else r.params.put(p.name, new String(p.bytes, StandardCharsets.UTF_8));
			at = next;
		}
	}

	static String attr(String h, String a) {
		Matcher m = Pattern.compile("[; ]" + a + "=\"([^\"]*)\"").matcher(h);
		return m.find() ? m.group(1) : null;
	}

	static int indexOf(byte[] b, byte[] w, int from) {
		outer:
		for (int i = from; i <= b.length - w.length; i++) {
			for (int j = 0; j < w.length; j++) if (b[i + j] != w[j]) continue outer;
			return i;
		}
		return -1;
	}
}
