/*
 * Pairs an id with a date, read back by getModuleActivity.
 */
package com.fenrerix.neotrack.dto;

import java.util.Date;

public class ActivityInfo {
  public String id;
  public Date date;
}
