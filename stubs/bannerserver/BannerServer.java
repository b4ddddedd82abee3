// Stand-in for the banner server behind GetBanner.aspx, which can't be had: a small HTTP server on
// 127.0.0.1 that answers with the banners listed in the file "banners" beside it, as the JSON array
// CategoryPage reads, and serves their placeholder images from this folder. Paths match whatever their
// case, since CategoryPage lowercases the image addresses it loads.
package bannerserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class BannerServer {
	static final File HOME = new File("stubs/bannerserver");
	private final HttpServer server;

	public BannerServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::route);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void route(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().toLowerCase();
		if (path.equals("/tebakadmin/getbanner.aspx")) {
			banners(exchange);
		} else if (path.startsWith("/tebakadmin/banner/")) {
			image(exchange);
		} else {
			reply(exchange, 404, "text/plain", new byte[0]);
		}
	}

	/** One object a line of "banners" (image file, redirect address), its image served here. */
	private void banners(HttpExchange exchange) throws IOException {
		String host = exchange.getRequestHeaders().getFirst("Host");
		StringBuilder json = new StringBuilder("[");
		for (String line : Files.readAllLines(new File(HOME, "banners").toPath())) {
			String[] banner = line.split(",", 2);
			if (json.length() > 1) {
				json.append(',');
			}
			json.append("{\"BANNERURL\":").append(quote("http://" + host + "/TebakAdmin/banner/" + banner[0]))
					.append(",\"REDIRECTURL\":").append(quote(banner[1])).append('}');
		}
		reply(exchange, 200, "application/json", json.append(']').toString().getBytes(StandardCharsets.UTF_8));
	}

	private void image(HttpExchange exchange) throws IOException {
		String name = new File(exchange.getRequestURI().getPath()).getName();
		File[] files = HOME.listFiles((dir, each) -> each.equalsIgnoreCase(name) && each.toLowerCase().endsWith(".png"));
		if (files.length == 0 || !files[0].isFile()) {
			reply(exchange, 404, "text/plain", new byte[0]);
			return;
		}
		reply(exchange, 200, "image/png", Files.readAllBytes(files[0].toPath()));
	}

	private static String quote(String value) {
		return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
	}

	private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length > 0 ? body.length : -1);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	public static void main(String[] args) throws IOException {
		BannerServer server = new BannerServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Banner server on 127.0.0.1:" + server.port() + "; Ctrl-C stops it");
	}
}
