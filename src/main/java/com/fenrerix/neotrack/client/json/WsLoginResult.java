/*
 * Carries what TrackWS.login returns: a WsSession for later calls and a LoginResult.
 */
package com.fenrerix.neotrack.client.json;

import com.fenrerix.neotrack.dto.LoginResult;

public class WsLoginResult {
  public WsSession session;
  public LoginResult result;
}
