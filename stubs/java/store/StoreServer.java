/*
 * GET /store with a guid gives one details element for each catalog row whose first field matches.
 * With a page parameter it gives the rows i where i / 4 + 1 equals the page: for seven rows, page
 * 2 gets rows 4 to 6 and page 3 gets "<root/>". POST bodies are only recorded. /files/ answers any
 * .bin name with generated text, serves only .png files that exist, and gives 404 for anything
 * else.
 */
package store;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the game store's server, on this machine, JDK only. It pages the catalog of
 * stubs/store/catalog.tsv (guid, name, size, rate, submit date, update date, description), serves
 * each game's details, a placeholder rom and its pictures, and records the new-game requests.
 * Run from the project root: java -cp target/classes store.StoreServer [port]
 */
public class StoreServer {
	public static final int PAGE_SIZE = 4;
	/** The new-game requests received, as "name email". */
	public static final List<String> requests = new CopyOnWriteArrayList<>();
	private static final String DIR = "stubs/store/";

	public static HttpServer start(int port) throws IOException {
		List<String[]> games = new ArrayList<>();
		for (String line : Files.readAllLines(Paths.get(DIR + "catalog.tsv")))
			games.add(line.split("\t"));
		String files = "http://localhost:" + port + "/files/";
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/store", exchange -> {
			if (exchange.getRequestMethod().equals("POST")) {
				Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
				requests.add(form.get("name") + " " + form.get("email"));
				System.out.println("new game request: " + form.get("name") + " from " + form.get("email"));
				reply(exchange, "ok".getBytes());
				return;
			}
			Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
			StringBuilder xml = new StringBuilder();
			for (int i = 0; i < games.size(); i++) {
				String[] game = games.get(i);
				if (game[0].equals(query.get("guid"))) {
					xml.append("<Application><Describtion>").append(game[6]).append("</Describtion><Screen>")
							.append(files).append("screen.png</Screen><SubmitDate>").append(game[4])
							.append("</SubmitDate><UpdateDate>").append(game[5]).append("</UpdateDate></Application>");
				} else if (query.containsKey("page") && i / PAGE_SIZE + 1 == Integer.parseInt(query.get("page"))) {
					xml.append("<Application><Guid>").append(game[0]).append("</Guid><Url>").append(files)
							.append(game[0]).append(".bin</Url><Name>").append(game[1]).append("</Name><Icon>")
							.append(files).append(game[0]).append(".png</Icon><Size>").append(game[2])
							.append("</Size><Rate>").append(game[3]).append("</Rate></Application>");
				}
			}
			reply(exchange, (xml.length() == 0 ? "<root/>" : "<root>" + xml + "</root>").getBytes(StandardCharsets.UTF_8));
		});
		server.createContext("/files/", exchange -> {
			String name = exchange.getRequestURI().getPath().substring("/files/".length());
			if (name.endsWith(".bin")) {
				reply(exchange, ("placeholder rom " + name).getBytes());
			} else if (name.matches("[\\w-]+\\.png") && Files.exists(Paths.get(DIR + name))) {
				reply(exchange, Files.readAllBytes(Paths.get(DIR + name)));
			} else {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
			}
		});
		server.start();
		return server;
	}

	private static Map<String, String> parse(String form) {
		Map<String, String> values = new HashMap<>();
		for (String pair : form == null ? new String[0] : form.split("&")) {
			String[] parts = pair.split("=", 2);
			values.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
					parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
		}
		return values;
	}

	private static void reply(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
		System.out.println("store stand-in at http://localhost:" + (args.length > 0 ? args[0] : "8765") + "/store");
	}
}
