/*
 * Tests HttpGetRequest against a loopback HTTPS server whose /card handler echoes the raw query
 * and the X-Key header, so the response shows how parameters are encoded and headers sent. The
 * default HTTPS socket factory is swapped to trust the server's certificate, then restored and the
 * server stopped.
 */
package http;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpGetRequestTest {

	@Test
	public void getReturnsStatusAndBody() throws Exception {
		// A loopback HTTPS server whose self-signed certificate (for 127.0.0.1) the client trusts.
		final char[] password = "loopback".toCharArray();
		// The same PKCS12 store serves as the server's key and as the client's trust anchor.
		final KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = getClass().getResourceAsStream("/loopback.p12")) {
			keys.load(in, password);
		}
		final KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, password);
		final TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trustManagers.init(keys);
		final SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
		// Port 0 lets the system pick a free port, read back through getAddress; backlog 0 takes
		// the default.
		final HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/card", exchange -> {
			final byte[] body = (exchange.getRequestURI().getRawQuery() + " " + exchange.getRequestHeaders().getFirst("X-Key"))
					.getBytes(StandardCharsets.UTF_8);
			// Status 201 rather than 200 shows the response code is taken from the server, not
			// assumed.
			exchange.sendResponseHeaders(201, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		final SSLSocketFactory defaultFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
		// Replaced process-wide, so the finally block must restore it for later tests.
		HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
		try {
			final HttpResponse response = new HttpGetRequest("https://127.0.0.1:" + server.getAddress().getPort() + "/card",
					Map.of("id", "a b")).addHeader("X-Key", "k1").execute();
			assertEquals(201, response.statusCode);
			// The space in "a b" arrives as "+", form-style encoding, followed by the echoed
			// header.
			assertEquals("id=a+b k1", response.body);
		} finally {
			HttpsURLConnection.setDefaultSSLSocketFactory(defaultFactory);
			server.stop(0);
		}
	}
}
