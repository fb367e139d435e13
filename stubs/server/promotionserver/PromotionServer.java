/*
 * Stand-in for the promotion server (www.apps.example), which can't be reached from here. It
 * answers /sharing/android_getapps.php?app_id=... with the app list XML that the app's
 * MyContentHandler reads, built from the small catalogue below, and serves each app's placeholder
 * icon from stubs/server/icons at /icons/<id>.png. See README.md.
 *
 * Start: java stubs/server/promotionserver/PromotionServer.java [port]   (from the project folder)
 */
package promotionserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class PromotionServer {
	/** id, category, name, description */
	static final String[][] CATALOGUE = {
		{"com.fentalix.ebook.coldknowledge1", "电子书", "冷知识1", "58则有趣的冷知识"},
		{"com.fentalix.ebook.coldknowledge2", "电子书", "冷知识2", "又一本冷知识"},
		{"com.fentalix.ebook.jokes", "电子书", "笑话 & 谜语", "每天一笑"},
		{"com.fentalix.game.sudoku", "游戏", "数独", "经典数独游戏"},
	};

	static final Path ICONS = Paths.get("stubs", "server", "icons");

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/sharing/android_getapps.php", PromotionServer::apps);
		server.createContext("/icons/", PromotionServer::icon);
		server.start();
		return server;
	}

	static void apps(HttpExchange exchange) throws IOException {
		String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/icons/";
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Apps>\n");
		for (String[] app : CATALOGUE) {
			xml.append("<App id=\"").append(app[0]).append("\"><category>").append(escape(app[1]))
				.append("</category><name>").append(escape(app[2])).append("</name><description>").append(escape(app[3]))
				.append("</description><icon>").append(base).append(app[0]).append(".png</icon></App>\n");
		}
		xml.append("</Apps>\n");
		send(exchange, 200, "text/xml; charset=UTF-8", xml.toString().getBytes(StandardCharsets.UTF_8));
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;");
	}

	/** Icons go out as application/octet-stream: the JVM gives no InputStream for image/* content. */
	static void icon(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Path file = ICONS.resolve(path.substring(path.lastIndexOf('/') + 1));
		if (Files.isRegularFile(file)) {
			send(exchange, 200, "application/octet-stream", Files.readAllBytes(file));
		} else {
			send(exchange, 404, "text/plain", "no such icon".getBytes(StandardCharsets.UTF_8));
		}
	}

	static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		HttpServer server = start(port);
		System.out.println("Promotion server on http://127.0.0.1:" + server.getAddress().getPort()
				+ "/sharing/android_getapps.php?app_id=");
	}
}
