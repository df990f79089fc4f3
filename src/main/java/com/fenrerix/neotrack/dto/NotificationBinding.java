/*
 * Holds dest, level and token strings, as notificationStatus returns them.
 */
package com.fenrerix.neotrack.dto;

public class NotificationBinding {
  public String dest;
  public String level;
  public String token;
}
