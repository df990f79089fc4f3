/*
 * A date and a user name for one user log entry.
 */
package com.fenrerix.neotrack.dto;

import java.util.Date;

public class UserLog {
  public Date date;
  public String user;
}
