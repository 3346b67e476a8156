/*
 * Replacement for the app's back-end server, which can't be had (the app names it at 203.0.113.x,
 * ports 9995 and 8000), and for the outside services behind it (IP location, SMS gateway).
 * It keeps its state in memory, seeded from the data files in stubs/resources/backend/, and
 * answers each endpoint with the JSON the app parses. It routes by port and path only: the app
 * reaches it through the JVM's proxy properties (http.proxyHost/http.proxyPort), so every
 * 203.0.113.x host, and any other, lands here and no address in the app changes.
 * The SMS codes it would send go to its outbox: a line "[sms] <phone>: <text>" on standard output.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class Backend {

	/** One endpoint: answers a request with an object sent as JSON, a byte[] sent as is, or a Status. */
	public interface Api {
		Object answer(Request request) throws Exception;
	}

	/** An HTTP status other than 200, with its text. */
	public static class Status {
		final int code;
		final String text;

		public Status(int code, String text) {
			this.code = code;
			this.text = text;
		}
	}

	/** What the app sent: the query, the form or multipart body, the headers. */
	public static class Request {
		public final String method;
		public final String path;
		public final String remote;
		final Map<String, String> query = new HashMap<String, String>();
		final Map<String, String> form = new HashMap<String, String>();
		final Map<String, byte[]> files = new HashMap<String, byte[]>();
		final Map<String, String> headers = new HashMap<String, String>();

		Request(String method, String path, String remote) {
			this.method = method;
			this.path = path;
			this.remote = remote;
		}

		/** A body field, else a query field; null when neither was sent. */
		public String param(String name) {
			return form.containsKey(name) ? form.get(name) : query.get(name);
		}

		public String query(String name) {
			return query.get(name);
		}

		public String header(String name) {
			return headers.get(name.toLowerCase());
		}

		public byte[] file(String name) {
			return files.get(name);
		}
	}

	private final HttpServer server;
	private final Map<String, Api> routes = new HashMap<String, Api>();
	final Gson gson = new Gson();
	/** The SMS gateway's outbox: every text it was asked to send, oldest first. */
	public final List<String> outbox = Collections.synchronizedList(new ArrayList<String>());
	/** The pictures the users uploaded, served at /img/upload?n=index. */
	private final List<byte[]> uploads = new ArrayList<byte[]>();
	public final Accounts accounts;
	public final Home home;
	public final Devices devices;
	public final Videos videos;
	public final Doctors doctors;

	private Backend(HttpServer server) {
		this.server = server;
		on(9995, "/img/upload", r -> {
			synchronized (uploads) {
				int n = number(r.query("n"), -1);
				return n >= 0 && n < uploads.size() ? uploads.get(n) : new Status(404, "no such picture");
			}
		});
		accounts = new Accounts(this);
		home = new Home(this);
		devices = new Devices(this);
		new Search(this);
		videos = new Videos(this);
		doctors = new Doctors(this);
	}

	/** Starts the server on a free loopback port. */
	public static Backend start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		Backend backend = new Backend(server);
		server.createContext("/", backend::serve);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		return backend;
	}

	/** Points the JVM's HTTP proxy at this server, so that the app's requests reach it. */
	public Backend useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port()));
		return this;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	void on(int port, String path, Api api) {
		routes.put(port + path, api);
	}

	/** Keeps an uploaded picture; answers the address it is served at. */
	String keep(byte[] picture) {
		synchronized (uploads) {
			uploads.add(picture);
			return "http://203.0.113.10:9995/img/upload?n=" + (uploads.size() - 1);
		}
	}

	void sms(String phone, String text) {
		outbox.add(phone + ": " + text);
		System.out.println("[sms] " + phone + ": " + text);
	}

	/** The reply shape every endpoint shares: {code, msg, data}. */
	static Map<String, Object> reply(String code, String msg, Object data) {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("code", code);
		reply.put("msg", msg);
		reply.put("data", data);
		return reply;
	}

	static Map<String, Object> ok(Object data) {
		return reply("200", "", data);
	}

	static Map<String, Object> fail(String msg) {
		return reply("300", msg, null);
	}

	/** A map built from name, value pairs, in order. */
	static Map<String, Object> map(Object... pairs) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < pairs.length; i += 2) {
			map.put((String) pairs[i], pairs[i + 1]);
		}
		return map;
	}

	/** A data file shipped with the server, parsed. */
	static JsonElement data(String name) {
		InputStream in = Backend.class.getResourceAsStream("/backend/" + name);
		return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
	}

	/** The values of a JSON list field sent as text, e.g. {"id":["1","2"]}. */
	static List<String> strings(String json, String name) {
		List<String> list = new ArrayList<String>();
		JsonElement parsed = json == null ? null : JsonParser.parseString(json);
		if (parsed != null && parsed.isJsonObject() && parsed.getAsJsonObject().has(name)) {
			for (JsonElement each : parsed.getAsJsonObject().getAsJsonArray(name)) {
				list.add(each.isJsonNull() ? null : each.getAsString());
			}
		}
		return list;
	}

	static int number(String text, int otherwise) {
		try {
			return Integer.parseInt(text);
		} catch (Exception e) {
			return otherwise;
		}
	}

	/** Page pageindex (from 1) of pagecount rows. */
	static <T> List<T> page(List<T> all, String pageindex, String pagecount) {
		int count = number(pagecount, 10);
		int from = (number(pageindex, 1) - 1) * count;
		return from < 0 || from >= all.size() ? new ArrayList<T>()
				: new ArrayList<T>(all.subList(from, Math.min(all.size(), from + count)));
	}

	private void serve(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		int port = uri.getPort() == -1 ? 80 : uri.getPort();
		Request request = new Request(exchange.getRequestMethod(), uri.getPath(),
				exchange.getRemoteAddress().getAddress().getHostAddress());
		parseForm(uri.getRawQuery(), request.query);
		for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
			request.headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
		}
		byte[] body = exchange.getRequestBody().readAllBytes();
		String type = request.header("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), request);
		} else {
			parseForm(new String(body, StandardCharsets.UTF_8), request.form);
		}
		Object answer;
		Api api = routes.get(port + request.path);
		InputStream picture = api == null && request.path.startsWith("/img/")
				? Backend.class.getResourceAsStream("/backend" + request.path) : null;
		try {
			if (picture != null) {
				answer = picture.readAllBytes();
			} else {
				answer = api == null ? new Status(404, "no such endpoint") : api.answer(request);
			}
		} catch (Exception e) {
			e.printStackTrace();
			answer = new Status(500, String.valueOf(e));
		}
		int status = 200;
		byte[] out;
		if (answer instanceof Status) {
			status = ((Status) answer).code;
			out = ((Status) answer).text.getBytes(StandardCharsets.UTF_8);
		} else if (answer instanceof byte[]) {
			out = (byte[]) answer;
		} else {
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
		}
		exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(out);
		}
	}

	private static void parseForm(String text, Map<String, String> into) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
			} catch (IllegalArgumentException | IOException e) {
				into.put(name, value);
			}
		}
	}

	private static void parseMultipart(byte[] body, String boundary, Request request) {
		byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int at = indexOf(body, mark, 0);
		while (at >= 0) {
			int start = at + mark.length + 2;
			int next = indexOf(body, mark, start);
			if (next < 0) {
				break;
			}
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			ByteArrayOutputStream content = new ByteArrayOutputStream();
			content.write(body, headEnd + 4, next - 2 - (headEnd + 4));
			String name = between(head, "name=\"");
			if (head.contains("filename=\"")) {
				request.files.put(name, content.toByteArray());
			} else {
				request.form.put(name, new String(content.toByteArray(), StandardCharsets.UTF_8));
			}
			at = next;
		}
	}

	private static String between(String text, String before) {
		int from = text.indexOf(before) + before.length();
		return text.substring(from, text.indexOf('"', from));
	}

	private static int indexOf(byte[] data, byte[] part, int from) {
		outer: for (int i = from; i <= data.length - part.length; i++) {
			for (int j = 0; j < part.length; j++) {
				if (data[i + j] != part[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
