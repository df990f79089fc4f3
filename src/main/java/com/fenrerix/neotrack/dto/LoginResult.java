/*
 * Carries a single success flag, which is false after a rejected login.
 */
package com.fenrerix.neotrack.dto;

public class LoginResult {
  public boolean success;
}
