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
	// uid -> account, password, phone, realName, idno; token -> uid; phone -> code; order id -> fields
	public static final Map<String, Map<String, String>> users = new HashMap<>();
	public static final Map<String, String> tokens = new HashMap<>();
	public static final Map<String, String> codes = new HashMap<>();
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
		String body = path.equals("/payRequest/payRequest") ? payPage(p) : answer(path, p);
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", (body.startsWith("<") ? "text/html" : "application/json") + "; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	static String answer(String path, Map<String, String> p) {
		String uid = p.getOrDefault("uid", ""), phone = p.get("phone");
		Map<String, String> user = users.get(uid), order = orders.get(p.get("order_id"));
		boolean signedIn = user != null && uid.equals(tokens.get(p.get("token")));
		// a code is good once
		boolean codeOk = p.containsKey("code") && p.get("code").equals(codes.get(phone)) && codes.remove(phone) != null;
		switch (path) {
			case "/user/register":
				return p.getOrDefault("account", "").isEmpty() || find("account", p.get("account")) != null
						? json(1, "This account can't be used") : signIn(newUser(p.get("account"), "password", p.get("password")));
			case "/login/loginRequest":
				user = find("account", p.get("account"));
				return user != null && p.getOrDefault("password", "").equals(user.get("password")) ? signIn(user) : json(1, "Wrong account or password");
			case "/user/sendCode":
				codes.put(phone, String.format("%06d", random.nextInt(1000000)));
				System.out.println("SMS to " + phone + ": your code is " + codes.get(phone));
				return json(0, "The code is sent");
			case "/user/phoneLogin":
				user = find("phone", phone);
				return !codeOk ? json(1, "Wrong code") : signIn(user != null ? user : newUser(phone, "phone", phone));
			case "/validateLogin/index":
				return signedIn ? userAnswer(uid, p.get("token")) : json(1, "Please log in again");
			case "/user/logout":
				return signedIn && tokens.remove(p.get("token")) != null ? json(0, "Logged out") : json(1, "Please log in again");
			case "/user/bindPhone":
				if (!signedIn || !codeOk) {
					return json(1, signedIn ? "Wrong code" : "Please log in again");
				}
				user.put("phone", phone);
				return json(0, "The phone is bound");
			case "/user/realName":
				if (!signedIn || !p.getOrDefault("idno", "").matches("\\d{17}[\\dXx]")) {
					return json(1, signedIn ? "Not a valid ID number" : "Please log in again");
				}
				user.put("realName", p.get("name"));
				user.put("idno", p.get("idno"));
				return json(0, "Authenticated");
			case "/gameCenter":
				if (order == null) {
					return json(1, "Unknown order");
				}
				order.put("paid", "true");
				return "<html><body>Paid. Go back to the game.</body></html>";
			case "/pay/check":
				return order == null ? json(1, "Unknown order") : order.containsKey("paid") ? json(0, "Paid") : json(1, "The order is not paid");
			case "/payNotify/channelPayNotify":
				if (order == null || !p.containsKey("purchase")) {
					return json(1, "Unknown order");
				}
				order.put("paid", p.get("purchase"));
				return json(0, "Paid");
			case "/pay/report":
				reports.add(p);
				return json(0, "Reported");
			default:
				return json(404, "No such call: " + path);
		}
	}

	/** Paying goes on to the game center, which marks the order paid */
	private static String payPage(Map<String, String> p) {
		String id = p.getOrDefault("app_order_id", "");
		orders.putIfAbsent(id, new HashMap<>(p));
		return "<html><body><h3>" + html(p.get("subject")) + "</h3><p>Order " + html(id) + ": " + html(p.get("amount"))
				+ "</p><form method=\"post\" action=\"/gameCenter\"><input type=\"hidden\" name=\"order_id\" value=\""
				+ html(id) + "\"><button>Pay</button></form><p><a href=\"hygoogleplay://pay?productId="
				+ html(p.get("productId")) + "\">Google Play</a></p></body></html>";
	}

	private static Map<String, String> find(String field, String value) {
		for (Map<String, String> user : users.values()) {
			if (value != null && value.equals(user.get(field))) {
				return user;
			}
		}
		return null;
	}

	private static Map<String, String> newUser(String account, String field, String value) {
		Map<String, String> user = new HashMap<>();
		user.put("uid", String.valueOf(100000 + users.size()));
		user.put("account", account);
		user.put(field, value);
		users.put(user.get("uid"), user);
		return user;
	}

	private static String signIn(Map<String, String> user) {
		String token = Long.toHexString(random.nextLong());
		tokens.put(token, user.get("uid"));
		return userAnswer(user.get("uid"), token);
	}

	private static String userAnswer(String uid, String token) {
		return "{\"code\":0,\"msg\":\"Logged in\",\"data\":{\"uid\":" + quote(uid) + ",\"token\":" + quote(token)
				+ ",\"name\":" + quote(users.get(uid).get("account")) + "}}";
	}

	private static String json(int code, String msg) {
		return "{\"code\":" + code + ",\"msg\":" + quote(msg) + "}";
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
