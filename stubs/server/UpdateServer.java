/*
 * A small stand-in for the festival's update server. It serves the files of a folder (version.xml,
 * rack.xml, images) and accepts push registrations, on localhost only. It runs in tests, or alone
 * with: java stubs/server/UpdateServer.java <folder> [port]
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * GET /name answers the file folder/name, or 404. POST /register takes a form-encoded regId and
 * festivalId and keeps the regId.
 */
public class UpdateServer {

	private static final int DEFAULT_PORT = 8765;

	private final File folder;
	private final int port;
	private final List<String> registeredIds = new CopyOnWriteArrayList<String>();
	private final List<String> requestedPaths = new CopyOnWriteArrayList<String>();
	private HttpServer server;

	public UpdateServer(File folder, int port) {
		this.folder = folder;
		this.port = port;
	}

	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/**
	 * Returns a copy of the regId values received so far, in arrival order.
	 */
	public List<String> getRegisteredIds() {
		return new ArrayList<String>(registeredIds);
	}

	/**
	 * Returns a copy of the paths requested so far, in arrival order.
	 */
	public List<String> getRequestedPaths() {
		return new ArrayList<String>(requestedPaths);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String method = exchange.getRequestMethod();
		String path = exchange.getRequestURI().getPath();
		requestedPaths.add(path);
		if ("POST".equals(method) && "/register".equals(path)) {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			for (String pair : body.split("&")) {
				int equals = pair.indexOf('=');
				if (equals > 0 && "regId".equals(pair.substring(0, equals))) {
					registeredIds.add(URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
				}
			}
			send(exchange, 200, "registered");
		} else if ("GET".equals(method)) {
			File file = new File(folder, path.substring(1));
			if (file.isFile()) {
				byte[] content = Files.readAllBytes(file.toPath());
				exchange.sendResponseHeaders(200, content.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(content);
				}
			} else {
				send(exchange, 404, "not found");
			}
		} else {
			send(exchange, 405, "method not allowed");
		}
	}

	private static void send(HttpExchange exchange, int status, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException {
		File folder = new File(args[0]);
		int port = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT;
		new UpdateServer(folder, port).start();
		System.out.println("Serving " + folder.getAbsolutePath() + " at http://localhost:" + port + "/");
	}

}
