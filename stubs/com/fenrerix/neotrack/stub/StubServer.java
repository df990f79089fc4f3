// Stand-in tracking server: serves StubTrackWS over JSON-RPC and the discovery listing, on an
// HTTPS and an HTTP listener on loopback. Not the real server; see README.
package com.fenrerix.neotrack.stub;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fenrerix.neotrack.client.TrackServiceException;
import com.fenrerix.neotrack.client.json.TrackWS;
import com.googlecode.jsonrpc4j.DefaultErrorResolver;
import com.googlecode.jsonrpc4j.ErrorResolver.JsonError;
import com.googlecode.jsonrpc4j.JsonRpcBasicServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
  /** Self-signed key for localhost, made on first start; clients trust it with javax.net.ssl.trustStore. */
  public static final String KEYSTORE = "target/stub-keystore.p12";
  public static final String PASSWORD = "changeit";

  public final int httpsPort;
  public final int httpPort;

  /**
   * Starts both listeners; a port of 0 takes a free one. Accounts are given as user:password.
   */
  public StubServer(int httpsPort, int httpPort, String... accounts) throws Exception {
    Map<String, String> users = new HashMap<>();
    for (String account : accounts)
      users.put(account.substring(0, account.indexOf(':')), account.substring(account.indexOf(':') + 1));
    JsonRpcBasicServer rpc = new JsonRpcBasicServer(new ObjectMapper().disable(SerializationFeature.FAIL_ON_EMPTY_BEANS), new StubTrackWS(users),
        TrackWS.class);
    rpc.setErrorResolver((t, method, arguments) -> {
      // a TrackServiceException, thrown or wrapped, sends its code as the JSON-RPC error code
      Throwable e = t.getCause() instanceof TrackServiceException ? t.getCause() : t;
      JsonError error = DefaultErrorResolver.INSTANCE.resolveError(e, method, arguments);
      return e instanceof TrackServiceException ? new JsonError(((TrackServiceException) e).getCode(), error.message, error.data) : error;
    });
    HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpsPort), 0);
    https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
    HttpServer[] servers = new HttpServer[] { https, HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 0) };
    this.httpsPort = https.getAddress().getPort();
    this.httpPort = servers[1].getAddress().getPort();
    for (HttpServer server : servers) {
      server.createContext("/json/", exchange -> {
        String query = exchange.getRequestURI().getQuery();
        String path = exchange.getRequestURI().getPath();
        String url = (query != null && query.contains("secure") ? "https://localhost:" + this.httpsPort : "http://localhost:" + this.httpPort) + "/ws/TrackWS";
        reply(exchange, path.equals("/json/") ? "TrackWS " + url + "\n" : path.equals("/json/TrackWS") ? url + "\n" : null);
      });
      server.createContext("/ws/TrackWS", exchange -> {
        exchange.sendResponseHeaders(200, 0);
        rpc.handleRequest(exchange.getRequestBody(), exchange.getResponseBody());
        exchange.close();
      });
      server.setExecutor(Executors.newCachedThreadPool());
      server.start();
    }
  }

  private static SSLContext sslContext() throws Exception {
    if (!new File(KEYSTORE).exists()) {
      new File(KEYSTORE).getParentFile().mkdirs();
      new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA", "-alias", "localhost", "-dname", "CN=localhost",
          "-ext", "SAN=dns:localhost,ip:127.0.0.1", "-validity", "3650", "-storetype", "PKCS12", "-keystore", KEYSTORE, "-storepass", PASSWORD)
              .inheritIO().start().waitFor();
    }
    KeyStore keyStore = KeyStore.getInstance("PKCS12");
    try (InputStream in = new FileInputStream(KEYSTORE)) {
      keyStore.load(in, PASSWORD.toCharArray());
    }
    KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    keys.init(keyStore, PASSWORD.toCharArray());
    SSLContext context = SSLContext.getInstance("TLS");
    context.init(keys.getKeyManagers(), null, null);
    return context;
  }

  private static void reply(HttpExchange exchange, String text) throws IOException {
    byte[] body = text == null ? new byte[0] : text.getBytes("UTF-8");
    exchange.sendResponseHeaders(text == null ? 404 : 200, body.length == 0 ? -1 : body.length);
    exchange.getResponseBody().write(body);
    exchange.close();
  }

  /**
   * Arguments: HTTPS port, HTTP port, then accounts as user:password.
   */
  public static void main(String[] args) throws Exception {
    StubServer server = new StubServer(Integer.parseInt(args[0]), Integer.parseInt(args[1]), java.util.Arrays.copyOfRange(args, 2, args.length));
    System.out.println("Stand-in tracking server: https://localhost:" + server.httpsPort + "/json/ and http://localhost:" + server.httpPort + "/json/");
  }

}
