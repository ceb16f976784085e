// Stand-in for the app's web servers (config.example, media.example, media-host.example,
// kanji-files.example, kanji-assets.example, downloads.example), which cannot be had here.
// A small HTTP server on 127.0.0.1 serving the files under stubs/server/files/<host>/<path>;
// the JVM's proxy setting (http.proxyHost/http.proxyPort) points the code's URLs at it.
package webstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

public class WebServer {
	public static final File FILES = new File("stubs/server/files");

	private final HttpServer server;

	private WebServer(HttpServer server) {
		this.server = server;
	}

	/** Starts the server on a free port and points the JVM's HTTP proxy at it. */
	public static WebServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", WebServer::serve);
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return new WebServer(server);
	}

	public void stop() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}

	private static void serve(HttpExchange exchange) throws IOException {
		// Proxied requests carry the absolute URL; the host picks the folder.
		URI uri = exchange.getRequestURI();
		String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
		File file = new File(new File(FILES, host), uri.getPath());
		if (file.isFile()) {
			byte[] body = Files.readAllBytes(file.toPath());
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
		} else {
			exchange.sendResponseHeaders(404, -1);
		}
		exchange.close();
	}
}
