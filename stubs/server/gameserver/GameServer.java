// Stand-in for the game's server, which can't be had here: accounts, tokens, sent codes (printed on
// this console in place of a text message), bound phones, real names, orders with their pay page,
// pay checks and pay reports, all kept in memory.
// Run: java stubs/server/gameserver/GameServer.java [port]   (hy_game.json points at port 8390)
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class GameServer {
	/** uid -> account, password, phone, realName, idno */
	public static final Map<String, Map<String, String>> users = new HashMap<>();
	/** token -> uid */
	public static final Map<String, String> tokens = new HashMap<>();
	/** phone -> the last code sent to it */
	public static final Map<String, String> codes = new HashMap<>();
	/** order id -> the pay page's fields and "paid" */
	public static final Map<String, Map<String, String>> orders = new HashMap<>();
	public static final List<Map<String, String>> reports = new ArrayList<>();
	private static final Random random = new Random();

	public static void main(String[] args) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", args.length > 0 ? Integer.parseInt(args[0]) : 8390), 0);
		server.createContext("/", GameServer::handle);
		server.start();
		System.out.println("game server stand-in at http://localhost:" + server.getAddress().getPort());
	}

	private static synchronized void handle(HttpExchange exchange) throws IOException {
		Map<String, String> p = params(exchange.getRequestURI().getRawQuery());
		p.putAll(params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		String path = exchange.getRequestURI().getPath();
		if (path.equals("/payRequest/confirm") && orders.containsKey(p.get("order_id"))) {
			orders.get(p.get("order_id")).put("paid", "true");
			exchange.getResponseHeaders().set("Location", "/gameCenter");
			exchange.sendResponseHeaders(302, -1);
			exchange.close();
			return;
		}
		String body = path.equals("/payRequest/payRequest") ? payPage(p) : path.equals("/gameCenter") ? gameCenter() : answer(path, p);
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", (body.startsWith("<") ? "text/html" : "application/json") + "; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	static String answer(String path, Map<String, String> p) {
		String uid = p.getOrDefault("uid", "");
		Map<String, String> user = users.get(uid);
		boolean signedIn = user != null && uid.equals(tokens.get(p.get("token")));
		Map<String, String> order = orders.get(p.get("order_id"));
		switch (path) {
			case "/user/register":
				if (p.getOrDefault("account", "").isEmpty() || find("account", p.get("account")) != null) {
					return json(1, "This account can't be used", null);
				}
				return signIn(newUser("account", p.get("account"), "password", p.get("password")));
			case "/login/loginRequest":
				user = find("account", p.get("account"));
				if (user == null || user.get("password") == null || !user.get("password").equals(p.get("password"))) {
					return json(1, "Wrong account or password", null);
				}
				return signIn(user);
			case "/user/sendCode":
				String code = String.format("%06d", random.nextInt(1000000));
				codes.put(p.get("phone"), code);
				System.out.println("SMS to " + p.get("phone") + ": your code is " + code);
				return json(0, "The code is sent", null);
			case "/user/phoneLogin":
				if (!codeMatches(p)) {
					return json(1, "Wrong code", null);
				}
				user = find("phone", p.get("phone"));
				return signIn(user != null ? user : newUser("account", p.get("phone"), "phone", p.get("phone")));
			case "/validateLogin/index":
				return signedIn ? userAnswer(uid, p.get("token")) : json(1, "Please log in again", null);
			case "/user/logout":
			case "/user/bindPhone":
			case "/user/realName":
				if (!signedIn) {
					return json(1, "Please log in again", null);
				}
				if (path.equals("/user/logout")) {
					tokens.remove(p.get("token"));
					return json(0, "Logged out", null);
				}
				if (path.equals("/user/bindPhone")) {
					if (!codeMatches(p)) {
						return json(1, "Wrong code", null);
					}
					user.put("phone", p.get("phone"));
					return json(0, "The phone is bound", null);
				}
				if (!p.getOrDefault("idno", "").matches("\\d{17}[\\dXx]")) {
					return json(1, "Not a valid ID number", null);
				}
				user.put("realName", p.get("name"));
				user.put("idno", p.get("idno"));
				return json(0, "Authenticated", null);
			case "/pay/check":
				if (order == null) {
					return json(1, "Unknown order", null);
				}
				return order.containsKey("paid") ? json(0, "Paid", null) : json(1, "The order is not paid", null);
			case "/payNotify/channelPayNotify":
				if (order == null || p.get("purchase") == null) {
					return json(1, "Unknown order", null);
				}
				order.put("paid", "true");
				order.put("purchase", p.get("purchase"));
				return json(0, "Paid", null);
			case "/pay/report":
				reports.add(p);
				return json(0, "Reported", null);
			default:
				return json(404, "No such call: " + path, null);
		}
	}

	/** The order's pay page: confirming pays it and goes on to the game center */
	private static String payPage(Map<String, String> p) {
		String id = p.getOrDefault("app_order_id", "");
		orders.putIfAbsent(id, new HashMap<>(p));
		return "<html><body><h3>" + html(p.get("subject")) + "</h3><p>Order " + html(id) + ": " + html(p.get("amount"))
				+ "</p><form method=\"post\" action=\"/payRequest/confirm\"><input type=\"hidden\" name=\"order_id\" value=\""
				+ html(id) + "\"><button>Pay</button></form><p><a href=\"hygoogleplay://pay?productId="
				+ html(p.get("productId")) + "\">Google Play</a></p></body></html>";
	}

	private static String gameCenter() {
		return "<html><body><p>Paid. Go back to the game.</p></body></html>";
	}

	private static Map<String, String> find(String field, String value) {
		for (Map<String, String> user : users.values()) {
			if (value != null && value.equals(user.get(field))) {
				return user;
			}
		}
		return null;
	}

	private static Map<String, String> newUser(String... fields) {
		Map<String, String> user = new HashMap<>();
		user.put("uid", String.valueOf(100000 + users.size()));
		for (int i = 0; i < fields.length; i += 2) {
			user.put(fields[i], fields[i + 1]);
		}
		users.put(user.get("uid"), user);
		return user;
	}

	/** A code is good once */
	private static boolean codeMatches(Map<String, String> p) {
		String code = codes.get(p.get("phone"));
		return code != null && code.equals(p.get("code")) && codes.remove(p.get("phone")) != null;
	}

	private static String signIn(Map<String, String> user) {
		String token = Long.toHexString(random.nextLong());
		tokens.put(token, user.get("uid"));
		return userAnswer(user.get("uid"), token);
	}

	private static String userAnswer(String uid, String token) {
		Map<String, String> data = new HashMap<>();
		data.put("uid", uid);
		data.put("token", token);
		data.put("name", users.get(uid).get("account"));
		return json(0, "Logged in", data);
	}

	private static String json(int code, String msg, Map<String, String> data) {
		StringBuilder json = new StringBuilder("{\"code\":" + code + ",\"msg\":" + quote(msg));
		if (data != null) {
			String separator = ",\"data\":{";
			for (Map.Entry<String, String> field : data.entrySet()) {
				json.append(separator).append(quote(field.getKey())).append(':').append(quote(field.getValue()));
				separator = ",";
			}
			json.append('}');
		}
		return json.append('}').toString();
	}

	private static String quote(String text) {
		return "\"" + String.valueOf(text).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static String html(String text) {
		return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}

	private static Map<String, String> params(String query) {
		Map<String, String> params = new HashMap<>();
		for (String pair : query == null || query.isEmpty() ? new String[0] : query.split("&")) {
			String[] kv = pair.split("=", 2);
			params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		return params;
	}
}
