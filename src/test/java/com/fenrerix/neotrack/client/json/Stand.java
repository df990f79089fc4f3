package com.fenrerix.neotrack.client.json;

import com.fenrerix.neotrack.stub.StubServer;

/**
 * The stand-in server of stubs/, started once for all tests, and a client trusting its key.
 */
class Stand {
  static final StubServer SERVER;

  static {
    try {
      SERVER = new StubServer(0, 0, "demo:secret");
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
    System.setProperty("javax.net.ssl.trustStore", StubServer.KEYSTORE);
    System.setProperty("javax.net.ssl.trustStorePassword", StubServer.PASSWORD);
  }

  static String https() {
    return "localhost:" + SERVER.httpsPort;
  }

  static NeoTrackJsonClient client() {
    NeoTrackJsonClient client = new NeoTrackJsonClient(NeoTrackJsonConnector.connectWs(https(), null));
    client.login("demo", "secret", null, null, null);
    return client;
  }
}
