/*
 * Stand-in for every outside server the app calls: the backend of com.brivelor.cloud, the app's own
 * servers, the promotion server and the outside web APIs. It listens on this machine (HTTPS on 443 and
 * 41001, HTTP on 80); stubs/hosts maps the host names the code calls here, and the build makes the
 * self-signed certificate (target/stub-keystore.p12) that the test and start JVMs trust.
 * Requests are handed to the handler registered for their Host header.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * start builds one instance per JVM and registers a handler for each host name; several hosts can
 * share one handler object. Names must be registered in lower case, because dispatch lowercases
 * the Host header before the lookup. listen then opens plain HTTP on 80 and HTTPS on 443 and 41001
 * with the key store, and sends every request to dispatch. dispatch drops the port from the Host
 * header and answers 404 for an unknown host. When a handler throws, it answers 500 with the
 * exception text, and it closes the exchange in every case.
 */
public class StubServer {

	public static final String KEYSTORE = System.getProperty("stub.keystore", "target/stub-keystore.p12");
	/** The loopback address to listen on; the build maps the host names of stubs/hosts to it. */
	public static final String ADDRESS = System.getProperty("stub.address", "127.0.0.1");
	public static final char[] PASSWORD = "changeit".toCharArray();

	private static StubServer running;

	private final Map<String, HttpHandler> handlers = new HashMap<String, HttpHandler>();
	private final List<HttpServer> servers = new ArrayList<HttpServer>();

	/** Starts the server once per JVM and returns it. */
	public static synchronized StubServer start() throws Exception {
		if (running == null) {
			StubServer server = new StubServer();
			BackendHandler backend = new BackendHandler();
			server.register("api-jp.brivelor.com", backend);
			AppServer.useBackend(backend);
			server.register("api.brivelor.com", new BackendHandler());
			server.register("api-cn2.brivelor.com", new BackendHandler());
			server.register("facebook.example", new FacebookHandler());
			PromoHandler promo = new PromoHandler();
			server.register("api.example", promo);
			server.register("launch.example", promo);
			AppServer app = new AppServer();
			server.register("app.service.example", app);
			server.register("service.example", app);
			server.register("config.example", app);
			server.register("push.example", new PushServer());
			server.register("contact.example", new ContactMailServer());
			server.register("app.example", new RegistMailServer());
			server.register("review.example", new ReviewPageServer());
			server.register("illust.example", new IllustServer());
			SharePages share = new SharePages();
			server.register("share.example", share);
			server.register("share-host.example", share);
			server.register("photo-share.example", share);
			LocalSearchServer local = new LocalSearchServer();
			server.register("search.olp.yahooapis.jp", local);
			server.register("placeinfo.olp.yahooapis.jp", local);
			server.register("gws.gnavi.co.jp", new GnaviServer());
			UrlShortener shortener = new UrlShortener();
			server.register("api.j.mp", shortener);
			server.register("j.mp", shortener);
			MixiServer mixi = new MixiServer();
			server.register("mixi.jp", mixi);
			server.register("secure.mixi-platform.com", mixi);
			server.register("api.mixi-platform.com", mixi);
			server.register("graph.facebook.com", new FacebookServer());
			server.register("api.twitter.com", new TwitterServer());
			server.listen();
			running = server;
		}
		return running;
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("stub server listening on 80, 443 and 41001");
	}

	StubServer() {
	}

	/** Hands every request whose Host header (without port) is host to handler. */
	public void register(String host, HttpHandler handler) {
		handlers.put(host, handler);
	}

	private void listen() throws Exception {
		SSLContext ssl = sslContext();
		HttpHandler dispatch = new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				dispatch(exchange);
			}
		};
		servers.add(HttpServer.create(new InetSocketAddress(ADDRESS, 80), 50));
		for (int port : new int[] { 443, 41001 }) {
			HttpsServer https = HttpsServer.create(new InetSocketAddress(ADDRESS, port), 50);
			https.setHttpsConfigurator(new HttpsConfigurator(ssl));
			servers.add(https);
		}
		for (HttpServer server : servers) {
			server.createContext("/", dispatch);
			server.setExecutor(Executors.newCachedThreadPool());
			server.start();
		}
	}

	private static SSLContext sslContext() throws Exception {
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		InputStream in = new FileInputStream(KEYSTORE);
		try {
			keyStore.load(in, PASSWORD);
		} finally {
			in.close();
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore, PASSWORD);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);
		return context;
	}

	private void dispatch(HttpExchange exchange) throws IOException {
		try {
			String host = exchange.getRequestHeaders().getFirst("Host");
			if (host != null && host.indexOf(':') >= 0) {
				host = host.substring(0, host.indexOf(':'));
			}
			HttpHandler handler = host == null ? null : handlers.get(host.toLowerCase());
			if (handler == null) {
				send(exchange, 404, "text/plain", "no stand-in for host " + host);
				return;
			}
			handler.handle(exchange);
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", String.valueOf(e));
		} finally {
			exchange.close();
		}
	}

	public static byte[] readBody(HttpExchange exchange) throws IOException {
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	public static String readText(HttpExchange exchange) throws IOException {
		return new String(readBody(exchange), StandardCharsets.UTF_8);
	}

	public static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
		send(exchange, status, contentType, body.getBytes(StandardCharsets.UTF_8));
	}

	public static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
		if (contentType != null) {
			exchange.getResponseHeaders().set("Content-Type", contentType);
		}
		// A zero-length body passes -1, which tells HttpExchange that no body follows; 0 would
		// mean a chunked body of unknown length. The redirects, which are sent with "", therefore
		// go out with no body.
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
	}
}
