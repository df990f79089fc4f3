/*
 * Checks NeoTrackJsonConnector's discovery and connection calls against the local server that
 * Stand starts once for all tests. That server listens on both HTTPS and HTTP. probeCluster and
 * probeUrl are checked by the TrackWS URL they report. connectWs and directConnectWs are checked
 * by logging in with the demo account. A port with nothing listening must give checkService false
 * and connectWs null. The HTTPS calls accept the server's self-signed key because Stand points the
 * trust store at it.
 */
package com.fenrerix.neotrack.client.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenrerix.jsonrpc.JsonRpcClient;

import java.net.ServerSocket;
import java.net.URL;
import java.util.Map;

import org.junit.Test;

public class NeoTrackJsonConnectorTest {
  private final String endpoint = "https://" + Stand.https() + "/ws/TrackWS";

  @Test
  public void probeClusterFindsTheHttpsEndpoint() throws Exception {
    assertEquals(endpoint, NeoTrackJsonConnector.probeCluster(Stand.https(), "TrackWS", false).get("TrackWS").toString());
    // A one-element array serves as an out parameter: the second probeCluster form writes the
    // canonical host name into slot 0, which is then expected to be localhost.
    String[] canonicalname = new String[1];
    assertEquals(endpoint, NeoTrackJsonConnector.probeCluster(Stand.https(), canonicalname).toString());
    assertEquals("localhost", canonicalname[0]);
  }

  @Test
  public void probeUrlReadsTheListing() throws Exception {
    String http = "http://localhost:" + Stand.SERVER.httpPort;
    // The server answers /json/ with one "TrackWS <url>" line, and without "secure" in the query
    // that URL is on the HTTP port, so the map holds only the plain endpoint.
    Map<String, URL> all = NeoTrackJsonConnector.probeUrl(new URL(http + "/json/"), null, true, true);
    assertEquals("{TrackWS=" + http + "/ws/TrackWS}", all.toString());
    // Asked for TrackWS with "secure" in the query, the server replies with the HTTPS URL, so the
    // endpoint switches to HTTPS even though the request went over HTTP.
    Map<String, URL> one = NeoTrackJsonConnector.probeUrl(new URL(http + "/json/TrackWS?secure"), "TrackWS", true, true);
    assertEquals("{TrackWS=" + endpoint + "}", one.toString());
  }

  @Test
  public void connectWsCallsOverHttps() {
    WsLoginResult login = NeoTrackJsonConnector.connectWs(Stand.https(), null).login("demo", "secret", null, null, null);
    assertTrue(login.result.success);
  }

  @Test
  public void directConnectWsFallsBackToHttp() throws Exception {
    assertTrue(NeoTrackJsonConnector.directConnectWs(Stand.https()).login("demo", "secret", null, null, null).result.success);
    // The second address is the plain HTTP listener, so a successful login here shows
    // directConnectWs still reaches a service that speaks no TLS.
    assertTrue(NeoTrackJsonConnector.directConnectWs("localhost:" + Stand.SERVER.httpPort).login("demo", "secret", null, null, null).result.success);
  }

  @Test
  public void nothingListeningIsReportedNotConnected() throws Exception {
    // Binding to port 0 takes a free port, and closing it at once leaves a port number with
    // nothing listening on it.
    ServerSocket socket = new ServerSocket(0);
    socket.close();
    assertFalse(JsonRpcClient.checkService("http://localhost:" + socket.getLocalPort() + "/ws/TrackWS", 1000));
    assertNull(NeoTrackJsonConnector.connectWs("localhost:" + socket.getLocalPort(), null));
  }
}
