// Stands in for the app's backend, which can't be had: on 127.0.0.1 it answers the actions at /api, with json=<URL-encoded JSON>
// as the form body of a POST or the query of a GET (uploads: the query, and a multipart POST with the part image), and serves uploaded files at /up/ and the files of stubs/server/files at /files/.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class BackendServer {
	private static final File HOME = new File("stubs/server");
	private final HttpServer http;
	private final File upDir;
	private final Backend backend;

	private BackendServer(int port) throws Exception {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		upDir = Files.createTempDirectory("backend").toFile();
		backend = new Backend("http://127.0.0.1:" + port(), HOME, upDir);
		http.createContext("/", this::handle);
		http.start();
	}

	/** Starts a fresh backend on 127.0.0.1 at the port (0 = a free one); run from the project folder. */
	public static BackendServer start(int port) throws Exception {
		return new BackendServer(port);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		for (File f : upDir.listFiles()) f.delete();
		upDir.delete();
	}

	public static void main(String[] args) throws Exception {
		BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
		Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
		System.out.println("Backend on http://127.0.0.1:" + server.port() + "/api?json= (Ctrl-C stops it)");
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath(), type = "application/json; charset=utf-8";
		byte[] out;
		if (path.startsWith("/files/") || path.startsWith("/up/")) {
			File f = new File(path.startsWith("/up/") ? upDir : new File(HOME, "files"), path.substring(path.lastIndexOf('/') + 1));
			if (!f.isFile()) {
				ex.sendResponseHeaders(404, -1);
				ex.close();
				return;
			}
			out = Files.readAllBytes(f.toPath());
			type = URLConnection.guessContentTypeFromName(f.getName());
		} else {
			String query = ex.getRequestURI().getRawQuery(), form = ex.getRequestHeaders().getFirst("Content-Type");
			byte[] body = ex.getRequestBody().readAllBytes();
			if (form != null && form.startsWith("application/x-www-form-urlencoded"))
				query = new String(body, StandardCharsets.ISO_8859_1);
			String json = query == null ? "" : URLDecoder.decode(query.substring(query.indexOf('=') + 1), "UTF-8");
			out = backend.answer(json, form != null && form.startsWith("multipart/") ? imagePart(body, form) : null).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	/** The data of the part named image of a multipart/form-data body, or null. */
	private static byte[] imagePart(byte[] body, String form) {
		String s = new String(body, StandardCharsets.ISO_8859_1), end = "\r\n--" + form.substring(form.indexOf("boundary=") + 9).split(";")[0].replace("\"", "");
		int at = s.indexOf("name=\"image\"");
		if (at < 0) return null;
		int from = s.indexOf("\r\n\r\n", at) + 4;
		return Arrays.copyOfRange(body, from, s.indexOf(end, from));
	}
}
