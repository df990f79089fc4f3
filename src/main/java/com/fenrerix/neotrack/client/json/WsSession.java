/*
 * Wraps the session id string that session-taking TrackWS methods receive as a WsSession.
 */
package com.fenrerix.neotrack.client.json;

public class WsSession {
  public String sessionid;
}
